/*
 * Two suspend helpers for the volume animations. The first waits 280 ms while inactive and then
 * glides the float state to the clamped current value. The second pops an Animatable up to 1.3 and
 * springs it back to 1 while active.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun volumeDelayedGlide(
    active: Boolean,
    valueNow: MutableState<() -> Float>,
    state: MutableFloatState,
) {
    if (active) return
    delay(280)
    glideTo(state, valueNow.value().coerceIn(0f, 1f))
}

internal suspend fun volumePulse(
    boolArray: BooleanArray,
    active: Boolean,
    animatable: Animatable<Float, *>,
) {
    // The first element is a one-shot skip flag. A call that finds it set clears it and plays
    // nothing, so only the following call pulses.
    if (boolArray[0]) {
        boolArray[0] = false
        return
    }
    if (!active) return
    animatable.animateTo(1.3f, tween(90))
    animatable.animateTo(1f, spring(0.35f, 500f))
}
