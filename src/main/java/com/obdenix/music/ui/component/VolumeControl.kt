package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A volume slider with a mute button. [value] is read for the outside level (0..1); every change
 * by finger, key or the mute button goes to [onChange]; [onFinished] runs when a gesture or key
 * press ends. [sizes] holds the track's dp sizes (VolumeControlDefaults.Menu or .Player).
 */
@Composable
fun VolumeControl(
    value: () -> Float,
    onChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    sizes: MutableRect,
    memory: VolumeMuteMemory = VolumeControlMathKt.PlayerGainMuteMemory,
    activeTint: Color = MaterialTheme.colorScheme.primary,
    inactiveTint: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    onFinished: (() -> Unit)? = null,
) {
    val state = remember { mutableFloatStateOf(value().coerceIn(0f, 1f)) }
    val jobs = remember { arrayOfNulls<Job>(1) }
    val pressed = remember { mutableStateOf(false) }
    val changeNow = remember { mutableStateOf(onChange) }.apply { this.value = onChange }
    val finishedNow = remember { mutableStateOf(onFinished) }.apply { this.value = onFinished }
    val valueNow = remember { mutableStateOf(value) }.apply { this.value = value }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current

    // An outside change glides the handle to it, unless a finger holds it; after a release the
    // handle settles on the outside value (which may be a coarser system step).
    val outside = value().coerceIn(0f, 1f)
    // (volumeCommitGlide in VolumeFlingCoroutines.kt, which stays out of the build, does the same.)
    LaunchedEffect(outside) {
        if (!pressed.value) {
            memory.commit(outside)
            jobs[0]?.cancel()
            glideTo(state, outside)
        }
    }
    LaunchedEffect(pressed.value) { volumeDelayedGlide(pressed.value, valueNow, state) }

    val muted = state.floatValue <= 0f
    val pulse = remember { Animatable(1f) }
    val skipFirstPulse = remember { booleanArrayOf(true) }
    LaunchedEffect(muted) { volumePulse(skipFirstPulse, muted, pulse) }

    val pressProgress = animateFloatAsState(if (pressed.value) 1f else 0f, label = "volumePress")
    val gestures = VolumeGestureHandler(enabled, sizes, pressed, jobs, state, haptic, changeNow, memory, finishedNow)
    val measurer = rememberTextMeasurer()
    val colors = MaterialTheme.colorScheme
    val labelStyle = MaterialTheme.typography.labelMedium

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = {
                fromCommand(state, jobs, scope, changeNow, if (muted) memory.level else 0f)
                finishedNow.value?.invoke()
            },
            modifier = Modifier.graphicsLayer { scaleX = pulse.value; scaleY = pulse.value },
            enabled = enabled,
        ) {
            VolumeIconLambda(enabled, activeTint, inactiveTint)(muted)
        }
        Box(
            Modifier
                .weight(1f)
                // The touch target height.
                .height(VolumeControlDefaults.Target.dp)
                .progressSemantics(state.floatValue)
                .onKeyEvent(VolumeKeyHandler(enabled, state, jobs, scope, changeNow, finishedNow))
                .focusable(enabled)
                .pointerInput(enabled, sizes) { gestures.tap(this) }
                .pointerInput(enabled, sizes) { gestures.drag(this) }
                .drawBehind(
                    VolumeDrawLambda(
                        state, sizes, activeTint, inactiveTint.copy(alpha = 0.3f), measurer, labelStyle,
                        pressProgress, colors.inverseSurface, colors.inverseOnSurface,
                    ),
                ),
        )
    }
}

/** A finger put the handle at [value]: show it at once and report it. */
internal fun fromFinger(
    state: MutableFloatState,
    haptic: HapticFeedback,
    changeNow: MutableState<(Float) -> Unit>,
    value: Float,
) {
    val previous = state.floatValue
    if (value == previous) return
    state.floatValue = value
    // A tick when the finger reaches either end.
    if (value == 0f || value == 1f) haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    changeNow.value(value)
}

/** A key or button asked for [target]: report it and glide the handle there. */
internal fun fromCommand(
    state: MutableFloatState,
    jobs: Array<Job?>,
    scope: CoroutineScope,
    changeNow: MutableState<(Float) -> Unit>,
    target: Float,
) {
    jobs[0]?.cancel()
    jobs[0] = scope.launch { glideTo(state, target) }
    changeNow.value(target)
}

/** The gesture ended: remember the level for unmuting and run the finished callback. */
internal fun commitFinish(memory: VolumeMuteMemory, state: MutableFloatState, finished: MutableState<(() -> Unit)?>) {
    memory.commit(state.floatValue)
    finished.value?.invoke()
}

/** Animates the slider state to [target]. */
suspend fun glideTo(state: MutableFloatState, target: Float) {
    animate(state.floatValue, target, animationSpec = spring(stiffness = Spring.StiffnessMediumLow)) { v, _ ->
        state.floatValue = v
    }
}
