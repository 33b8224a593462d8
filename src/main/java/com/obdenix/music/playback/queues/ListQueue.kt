package com.obdenix.music.playback.queues

import androidx.media3.common.MediaItem
import com.obdenix.music.models.MediaMetadata

/** A fixed list of songs, started at [startIndex] and [position] (ms). */
class ListQueue(
    val title: String? = null,
    val items: List<MediaItem>,
    val startIndex: Int = 0,
    val position: Long = 0L,
) : Queue {
    override val preloadItem: MediaMetadata? = null

    override suspend fun getInitialStatus() = Queue.Status(title, items, startIndex, position)

    override fun hasNextPage() = false

    override suspend fun nextPage() = emptyList<MediaItem>()

    companion object {
        /** The songs in a random order, started at the first of them. */
        fun shuffled(title: String?, items: List<MediaItem>) = ListQueue(title, items.shuffled())
    }
}
