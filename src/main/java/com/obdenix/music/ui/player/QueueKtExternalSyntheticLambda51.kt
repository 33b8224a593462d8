/*
 * Clears a Compose boolean state, then either calls start on the service's sleep timer or trims
 * the player queue down to its current item, depending on classId. Cases 0 and 1 do the same
 * thing.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.SleepTimer

class QueueKtExternalSyntheticLambda51(
    val connection: PlayerConnection,
    val state: MutableState<Boolean>,
    val classId: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                state.value = false
                val sleepTimer: SleepTimer? = connection.service.sleepTimer
                if (sleepTimer != null) {
                    // The timer is started only when the service has one; a null sleepTimer leaves
                    // just the state change.
                    sleepTimer.start(-1, false, false)
                }
            }
            1 -> {
                state.value = false
                val sleepTimer: SleepTimer? = connection.service.sleepTimer
                if (sleepTimer != null) {
                    sleepTimer.start(-1, false, false)
                }
            }
            else -> {
                state.value = false
                // Keeps only the current item in the queue.
                val playerSafe = connection.playerSafe
                val currentMediaItemIndex = playerSafe.currentMediaItemIndex
                // A negative index skips the trimming entirely.
                if (currentMediaItemIndex >= 0) {
                    val nextIndex = currentMediaItemIndex + 1
                    if (nextIndex < playerSafe.mediaItemCount) {
                        // The tail is removed before the head so currentMediaItemIndex still
                        // points at the kept item; e.g. with 5 items and current 2, removing [3,5)
                        // leaves 3, then removing [0,2) leaves one.
                        playerSafe.removeMediaItems(nextIndex, playerSafe.mediaItemCount)
                    }
                    if (currentMediaItemIndex > 0) {
                        playerSafe.removeMediaItems(0, currentMediaItemIndex)
                    }
                }
            }
        }
    }
}
