package com.obdenix.music.poster

/**
 * Position and pose of a single card.
 */
internal data class CardPose(
    val x: Float,
    val y: Float,
    val scale: Float,
    val rotation: Float,
    val tiltX: Float = 0f,
    val tiltY: Float,
    val lift: Float = 0.5f,
)
