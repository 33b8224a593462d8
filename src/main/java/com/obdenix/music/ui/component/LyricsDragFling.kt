package com.obdenix.music.ui.component

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState

/**
 * Coasts the lyrics list after a drag: the offset decays from [velocity] and stops at the list's
 * ends ([rowsState]'s dragMin..dragMax); every frame counts as the user still looking.
 */
suspend fun VolumeControlFling(
    velocity: Float,
    decaySpec: DecayAnimationSpec<Float>,
    userManualOffset: MutableFloatState,
    rowsState: LyricsRowsState,
    lastPreviewTime: MutableLongState,
) {
    AnimationState(userManualOffset.floatValue, velocity).animateDecay(decaySpec) {
        val clamped = value.coerceIn(rowsState.dragMin, rowsState.dragMax)
        userManualOffset.floatValue = clamped
        lastPreviewTime.longValue = System.currentTimeMillis()
        if (clamped != value) cancelAnimation()
    }
}
