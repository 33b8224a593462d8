/*
 * Writes a slider's new value into one PosterState field chosen by kind, wrapping the shadow
 * angle.
 */
package com.obdenix.music.poster

/** Slider callbacks that write a new value into [state]. */
internal class PosterSliderChange(
    val state: PosterState,
    val kind: Byte
) : Function1<Float, Unit> {

    override fun invoke(value: Float): Unit {
        return when (kind) {
            0.toByte() -> {
                // Keep the angle within [0, 360)
                val wrapped = value % 360f
                // For example, -30 gives 330 and 725 gives 5.
                state.shadowAngle = if (wrapped < 0f) wrapped + 360f else wrapped
            }
            1.toByte() -> state.dim = value
            2.toByte() -> state.blur = value
            else -> state.glow = value
        }
    }
}
