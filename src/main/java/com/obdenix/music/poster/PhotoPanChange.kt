package com.obdenix.music.poster

/** Moves the photo along one axis; [axis] 0 is horizontal, anything else vertical. */
internal class PhotoPanChange(
    @JvmField val axis: Byte,
    @JvmField val state: PosterState,
    @JvmField val model: PosterViewModel,
) : Function1<Float, Unit> {

    override fun invoke(value: Float) {
        when (axis.toInt()) {
            // Only one axis changes; the other keeps its current value from state.
            0 -> model.setPan(value, state.photoPanY)
            else -> model.setPan(state.photoPanX, value)
        }
    }
}
