package com.obdenix.music.models

import coil3.util.toMediaItem
import com.obdenix.music.playback.queues.ListQueue
import java.io.Serializable

/** The queue as saved in filesDir/persistent_queue.data (and the automix in persistent_automix.data). */
data class PersistQueue(
    val title: String?,
    val items: List<MediaMetadata>,
    val mediaItemIndex: Int,
    val position: Long,
    /** The shuffle permutation over [items], null when shuffle was off or unknown. */
    val shuffleOrder: IntArray? = null,
) : Serializable {
    fun toQueue() = ListQueue(title, items.map { it.toMediaItem() }, mediaItemIndex, position)
}

/** The player's state as saved in filesDir/persistent_player_state.data. */
data class PersistPlayerState(
    val playWhenReady: Boolean,
    val repeatMode: Int,
    val shuffleModeEnabled: Boolean,
    val volume: Float,
    val currentPosition: Long,
    val currentMediaItemIndex: Int,
    /** When the state was taken (System.currentTimeMillis()). */
    val timestamp: Long,
) : Serializable
