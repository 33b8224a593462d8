/*
 * Runs one selection action on the player, chosen by classId, and brackets it with onStart and
 * onFinish. 0 removes the given timeline windows, 1 plays the items as a new queue, 2 plays them
 * shuffled, and any other value appends them to the current queue. The four-argument constructor
 * always picks removal.
 */
package com.obdenix.music.ui.menu

import androidx.media3.common.Timeline
import android.os.Looper
import coil3.util.toMediaItem
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue

class SelectionSongsMenuKtLambda30(
    private val onStart: () -> Unit,
    private val connection: PlayerConnection,
    private val items: List<*>,
    private val onFinish: () -> Unit,
    private val classId: Byte
) : Function0<Unit> {
    constructor(
        onStart: () -> Unit,
        items: List<*>,
        onFinish: () -> Unit,
        connection: PlayerConnection
    ) : this(onStart, connection, items, onFinish, 0)
    
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                onStart()
                // Every removal shifts the later items down by one
                var removed = 0
                // Windows are removed in list order, so the subtraction hits the right item only
                // when the list ascends by firstPeriodIndex. For example, windows at 2 and 5
                // remove index 2, then index 5 − 1 = 4.
                for (window in items as Iterable<Timeline.Window>) {
                    val player = connection.playerSafe
                    // check throws IllegalStateException when this runs off the player's
                    // application looper, before this window is removed.
                    check(Looper.myLooper() == player.applicationLooper)
                    // 20: command to change the media items
                    if (player.availableCommands.contains(20)) {
                        (connection.playerSafe).removeMediaItem(window.firstPeriodIndex - removed)
                        removed++
                    }
                }
                onFinish()
            }
            1.toByte() -> {
                onStart()
                val mediaItems = (items as Iterable<MediaMetadata>).map { it.toMediaItem() }
                connection.playQueue(ListQueue("Selection", mediaItems), true, null)
                onFinish()
            }
            2.toByte() -> {
                onStart()
                val mediaItems = (items as Iterable<MediaMetadata>).map { it.toMediaItem() }
                connection.playQueue(ListQueue.shuffled("Selection", mediaItems), true, null)
                onFinish()
            }
            else -> {
                onStart()
                val mediaItems = (items as Iterable<MediaMetadata>).map { it.toMediaItem() }
                connection.addToQueue(mediaItems)
                onFinish()
            }
        }
    }
}
