package com.obdenix.music.video

/**
 * Namespace object only; Decision is a plain data value with generated equality.
 */
object VideoSyncLogic {
    /** One sync step for the video: play state, playback rate and an optional seek target. */
    data class Decision(val play: Boolean, val rate: Float, val seekToMs: Long?)
}
