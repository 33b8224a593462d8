package com.obdenix.music.video

/** The audio product's running state, as the video mode orchestrates it. */
data class AudioSnapshot(
    val mediaId: String?,
    val positionMs: Long,
    val playing: Boolean,
    val buffering: Boolean,
    val speed: Float,
)
