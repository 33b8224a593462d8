package com.obdenix.music.ui.component

import androidx.compose.runtime.withFrameNanos

/**
 * Follows the player's position once a frame and passes it to [onTick] with whether it jumped.
 * Between the player's readings the position runs on from the last one at the playback speed;
 * a new reading, or a new seek counted by the source, re-anchors [clock]. While paused the
 * position is the slider's.
 */
suspend fun runLyricsPlayhead(
    playhead: LyricsPlayheadSource,
    clock: LyricsClock,
    sliderPosition: () -> Long,
    onTick: (Long, Boolean) -> Unit,
) {
    while (true) {
        withFrameNanos { frameNanos ->
            val nowMs = frameNanos / 1_000_000.0
            val playing = playhead.isPlaying()
            val reading = if (playing) playhead.positionMs() else sliderPosition()
            val jumps = playhead.jumps()
            if (reading != clock.lastReading || jumps != clock.lastJumps || !playing) {
                clock.hold(reading)
                clock.jumped = clock.jumped || jumps != clock.lastJumps
                clock.lastJumps = jumps
                clock.anchorMs = reading.toDouble()
                clock.anchorAtMs = nowMs
            } else {
                clock.jumped = false
                clock.positionMs = clock.anchorMs + (nowMs - clock.anchorAtMs) * playhead.speed()
            }
            clock.lastNowMs = nowMs
            clock.lastSpeed = playhead.speed().toDouble()
            onTick(clock.positionMs.toLong(), clock.jumped)
        }
    }
}
