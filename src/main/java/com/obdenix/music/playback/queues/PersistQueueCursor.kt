package com.obdenix.music.playback.queues

import com.obdenix.music.models.PersistQueue
import java.io.Serializable

/**
 * Where playback stood in the saved queue, written more often than the queue itself
 * (filesDir/persistent_queue_cursor.data): the current song's id, its index and position.
 */
data class PersistQueueCursor(
    val mediaId: String,
    val mediaItemIndex: Int,
    val position: Long,
    val savedAt: Long,
) : Serializable {
    data class Resolved(val mediaItemIndex: Int, val position: Long, val savedAt: Long)

    /**
     * The cursor in [queue]: at its index when the song is still there, else at the song's first
     * place in the queue; null when the queue no longer holds the song.
     */
    fun resolve(queue: PersistQueue): Resolved? {
        val index = mediaItemIndex.takeIf { queue.items.getOrNull(it)?.id == mediaId }
            ?: queue.items.indexOfFirst { it.id == mediaId }.takeIf { it >= 0 }
            ?: return null
        return Resolved(index, position, savedAt)
    }
}
