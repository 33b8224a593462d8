/*
 * Builds callbacks that delete poster working files; the four-file variant also swallows any error
 * the deletes throw.
 */
package com.obdenix.music.poster

import java.io.File

/** Deletes the poster's working files, ignoring any failure. */
internal fun PosterViewModel.clearOnExit(first: File, second: File, third: File, fourth: File): () -> Unit = {
    try {
        first.delete()
        second.delete()
        third.delete()
        fourth.delete()
    } catch (e: Throwable) {
    }
}

/**
 * Unlike clearOnExit, nothing here catches, so an exception from the first delete skips the
 * second.
 */
internal fun clearFiles(first: File, second: File): () -> Unit = {
    first.delete()
    second.delete()
}
