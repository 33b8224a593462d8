/*
 * Installs tap and horizontal drag detectors for the volume track on a PointerInputScope. Both
 * share the pressed flag, the job slot, the float state, and the change and finish callbacks,
 * which are held in MutableState so the latest ones are read at event time. Finger positions
 * become 0..1 values through the same inset mapping. A tap, or the end of a drag, commits through
 * commitFinish. Both methods return at once when disabled.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job

internal class VolumeGestureHandler(
    private val enabled: Boolean,
    private val sizes: MutableRect,
    private val pressed: MutableState<Boolean>,
    private val jobs: Array<Job?>,
    private val state: MutableFloatState,
    private val haptic: HapticFeedback,
    private val changeNow: MutableState<(Float) -> Unit>,
    private val memory: VolumeMuteMemory,
    private val finishedNow: MutableState<(() -> Unit)?>,
) {
    suspend fun tap(scope: PointerInputScope) {
        if (!enabled) return
        // The inset in px is half of sizes.right dp, the same radius VolumeDrawLambda insets the
        // track ends by. As a result, a finger on the drawn handle centre maps to the value shown
        // there.
        val trackWidth = scope.density * sizes.right / 2f
        scope.detectTapGestures(
            onPress = {
                pressed.value = true
                tryAwaitRelease()
                pressed.value = false
            },
            onTap = VolumeTapHandler(trackWidth, scope, jobs, state, haptic, changeNow, memory, finishedNow),
        )
    }

    suspend fun drag(scope: PointerInputScope) {
        if (!enabled) return
        val trackWidth = scope.density * sizes.right / 2f
        // Cancelling and clearing slot 0 before the first finger value lands keeps an animation in
        // flight from overwriting it.
        scope.detectHorizontalDragGestures(
            onDragStart = { offset ->
                jobs[0]?.cancel()
                jobs[0] = null
                pressed.value = true
                fromFinger(state, haptic, changeNow, positionToValue(scope, trackWidth, offset.x))
            },
            onDragEnd = VolumeCommitAction(pressed, memory, state, finishedNow),
            onDragCancel = VolumeCommitAction(pressed, memory, state, finishedNow),
            onHorizontalDrag = { change: PointerInputChange, _: Float ->
                change.consume()
                fromFinger(state, haptic, changeNow, positionToValue(scope, trackWidth, change.position.x))
            },
        )
    }

    /**
     * Computes (x − inset) / (width − 2·inset), clamped to 0..1. For example, width 300, inset 16
     * and x 150 give 134/268 = 0.5. A track no wider than twice the inset maps every position to
     * 0.
     */
    private fun positionToValue(scope: PointerInputScope, trackWidth: Float, x: Float): Float {
        val usableWidth = scope.size.width.toFloat() - trackWidth
        return if (usableWidth <= trackWidth) {
            0f
        } else {
            ((x - trackWidth) / (usableWidth - trackWidth)).coerceIn(0f, 1f)
        }
    }
}
