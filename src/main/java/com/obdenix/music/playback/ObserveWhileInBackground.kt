/*
 * Keeps the controller attached to whichever Player playerFlow emits, and hides the island
 * whenever enabled turns false. collectLatest cancels the previous observePlayer on each new
 * player. observePlayer swaps the listener, resets pause tracking, calls evaluate and then
 * suspends until cancelled.
 */
package com.obdenix.music.playback

import androidx.media3.common.Player
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private suspend fun DynamicIslandController.observePlayer(player: Player?) {
    val listener = playerListener
    val existing = this.player
    // The identity check stops a re-emitted player from getting the listener twice.
    if (existing !== player) {
        existing?.removeListener(listener)
        this.player = player
        player?.addListener(listener)
    }
    pauseJob?.cancel()
    pausedAt = 0L
    wasPlaying = player?.let {
        it.playWhenReady &&
            (it.playbackState == Player.STATE_READY || it.playbackState == Player.STATE_BUFFERING)
    } == true
    evaluate()
    awaitCancellation()
}

// Follows the current player until cancelled; never returns normally.
suspend fun DynamicIslandController.observeWhileInBackground() {
    coroutineScope {
        launch {
            enabled.collect { on -> if (!on) hide() }
        }
        playerFlow.collectLatest { p -> observePlayer(p) }
    }
}
