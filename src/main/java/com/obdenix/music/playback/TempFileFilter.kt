/*
 * Picks stale temp files: regular files ending in .tmp, named "prefix.", and older than one
 * minute.
 */
package com.obdenix.music.playback

import java.io.File
import java.io.FileFilter

internal class TempFileFilter(
    private val prefixes: Collection<String>,
    private val nowMillis: Long,
) : FileFilter {

    override fun accept(file: File): Boolean {
        if (!file.isFile ||
            !file.name.endsWith(
                ".tmp",
            )
        ) {
            return false
        }
        // Matches the "name." prefix that write gives its temp files.
        if (prefixes.none { file.name.startsWith("$it.") }) {

            return false
        }
        return nowMillis - file.lastModified() > 60_000L
    }
}
