/*
 * Key handler for the volume control. On key down, arrow keys step the float state by 5%, Page Up
 * and Page Down by 10%, and Home and End jump to 0 and 1. The new value goes through fromCommand,
 * then the current finish callback runs. It returns true only for those keys, so other keys pass
 * on, and nothing is consumed while disabled or on key up.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.math.roundToInt

internal class VolumeKeyHandler(
    private val enabled: Boolean,
    private val state: MutableFloatState,
    private val jobs: Array<Job?>,
    private val scope: CoroutineScope,
    private val changeNow: MutableState<(Float) -> Unit>,
    private val finishedNow: MutableState<(() -> Unit)?>,
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (!enabled || event.type != KeyEventType.KeyDown) return false
        val current = state.floatValue
        // Each step clamps to 0..1 and then rounds to whole hundredths, so repeated steps do not
        // drift. For example, 0.333 up gives 0.38, and 0.97 up gives 1.0.
        val next = when (native.keyCode) {
            Key.DirectionRight.nativeKeyCode, Key.DirectionUp.nativeKeyCode ->
                ((current + 0.05f).coerceIn(0f, 1f) * 100f).roundToInt() / 100f
            Key.DirectionLeft.nativeKeyCode, Key.DirectionDown.nativeKeyCode ->
                ((current - 0.05f).coerceIn(0f, 1f) * 100f).roundToInt() / 100f
            Key.PageUp.nativeKeyCode ->
                ((current + 0.1f).coerceIn(0f, 1f) * 100f).roundToInt() / 100f
            Key.PageDown.nativeKeyCode ->
                ((current - 0.1f).coerceIn(0f, 1f) * 100f).roundToInt() / 100f
            Key.MoveHome.nativeKeyCode -> 0f
            Key.MoveEnd.nativeKeyCode -> 1f
            else -> return false
        }
        fromCommand(state, jobs, scope, changeNow, next)
        // The callback is read at event time so the latest one runs, and a null one is skipped.
        finishedNow.value?.invoke()
        return true
    }
}
