package com.obdenix.music.playback.queues

import androidx.media3.common.MediaItem
import com.obdenix.music.models.MediaMetadata

/**
 * A source of songs for the player: its first page (with the song to start at) and, for radios
 * and long lists, further pages fetched when the player nears the end.
 */
interface Queue {
    /** The song to show (and start) before the first page has loaded, if known. */
    val preloadItem: MediaMetadata?

    suspend fun getInitialStatus(): Status

    fun hasNextPage(): Boolean

    suspend fun nextPage(): List<MediaItem>

    data class Status(
        val title: String?,
        val items: List<MediaItem>,
        val mediaItemIndex: Int,
        val position: Long = 0L,
    )
}

/** No queue: nothing to play and nothing to fetch. */
object EmptyQueue : Queue {
    override val preloadItem: MediaMetadata? = null
    override suspend fun getInitialStatus() = Queue.Status(null, emptyList(), -1)
    override fun hasNextPage() = false
    override suspend fun nextPage() = emptyList<MediaItem>()
}
