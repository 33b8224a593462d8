/*
 * Wraps another queue so playback starts on the audio version in place of the original track.
 * Paging is passed straight through to the inner queue.
 */
package com.obdenix.music.version

import coil3.util.toMediaItem
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.queues.Queue

class AudioFirstQueue(
    private val inner: Queue,
    private val original: MediaMetadata,
    private val audio: MediaMetadata,
) : Queue {
    private val audioItem = audio.toMediaItem()

    override val preloadItem: MediaMetadata? = if (inner.preloadItem != null) audio else null

    override suspend fun getInitialStatus(): Queue.Status {
        val status = inner.getInitialStatus()
        // Uses the inner start index only when it points at the original id. Otherwise it takes
        // the first matching item, or -1 if there is none.
        val index =
            status.mediaItemIndex.takeIf {
                status.items.getOrNull(it)?.mediaId == original.id
            } ?: status.items.indexOfFirst { it.mediaId == original.id }

        // -1 means the original is absent, so the status passes through unchanged.
        if (index < 0) return status

        // Put the audio version in place of the original and drop later copies of it.
        return status.copy(
            items =
                status.items.mapIndexedNotNull { i, item ->
                    when {
                        i == index -> audioItem
                        // For items [O, X, A] starting at 0, this gives [A, X]. Copies of the
                        // audio before the index are kept.
                        i > index && item.mediaId == audio.id -> null
                        else -> item
                    }
                },
        )
    }

    override fun hasNextPage() = inner.hasNextPage()

    override suspend fun nextPage() = inner.nextPage()
}
