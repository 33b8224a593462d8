package com.obdenix.music.playback

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pauses the player after a number of minutes, or at the end of the current song
 * ([start] with -1). With fadeOut the volume glides down over the last [FADE_MS] and is put back
 * after the pause; with stopPlayer the player is stopped instead of paused.
 */
class SleepTimer(
    private val scope: CoroutineScope,
    private val player: Player,
) : Player.Listener {
    private var job: Job? = null
    private var stopPlayer = false

    /** When the timer fires (System.currentTimeMillis()), -1 when it waits for the song's end or is off. */
    var triggerTime = -1L
        private set
    var pauseWhenSongEnd = false
        private set
    val isActive: Boolean get() = triggerTime != -1L || pauseWhenSongEnd

    fun start(minute: Int, fadeOut: Boolean, stopPlayer: Boolean) {
        clear()
        this.stopPlayer = stopPlayer
        if (minute == -1) {
            pauseWhenSongEnd = true
            return
        }
        val total = minute * 60_000L
        triggerTime = System.currentTimeMillis() + total
        job = scope.launch {
            val fade = if (fadeOut) minOf(FADE_MS, total) else 0L
            delay(total - fade)
            val volume = player.volume
            try {
                for (step in 1..FADE_STEPS) {
                    if (fade == 0L) break
                    player.volume = volume * (1f - step.toFloat() / FADE_STEPS)
                    delay(fade / FADE_STEPS)
                }
                fire()
            } finally {
                player.volume = volume
            }
        }
    }

    private fun fire() {
        if (stopPlayer) player.stop() else player.pause()
        clear()
    }

    fun clear() {
        job?.cancel()
        job = null
        pauseWhenSongEnd = false
        triggerTime = -1L
    }

    override fun onMediaItemTransition(mediaItem: androidx.media3.common.MediaItem?, reason: Int) {
        if (pauseWhenSongEnd && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) fire()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (pauseWhenSongEnd && playbackState == Player.STATE_ENDED) fire()
    }

    private companion object {
        const val FADE_MS = 30_000L
        const val FADE_STEPS = 30
    }
}
