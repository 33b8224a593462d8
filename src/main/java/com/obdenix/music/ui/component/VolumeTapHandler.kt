/*
 * Tap callback for the volume track. It stops any running job and turns the tap's x into a 0..1
 * value with the same inset mapping as the drag path. It then applies the value through fromFinger
 * and commits immediately through commitFinish, since a tap has no separate release callback.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job

internal class VolumeTapHandler(
    private val trackWidth: Float,
    private val scope: PointerInputScope,
    private val jobs: Array<Job?>,
    private val state: MutableFloatState,
    private val haptic: HapticFeedback,
    private val changeNow: MutableState<(Float) -> Unit>,
    private val memory: VolumeMuteMemory,
    private val finishedNow: MutableState<(() -> Unit)?>,
) : (Offset) -> Unit {
    override fun invoke(tap: Offset) {
        jobs[0]?.cancel()
        jobs[0] = null
        val usableWidth = scope.size.width.toFloat() - trackWidth
        // A track no wider than twice trackWidth yields 0 instead of dividing by a zero or
        // negative span.
        val value = if (usableWidth <= trackWidth) {
            0f
        } else {
            ((tap.x - trackWidth) / (usableWidth - trackWidth)).coerceIn(0f, 1f)
        }
        fromFinger(state, haptic, changeNow, value)
        commitFinish(memory, state, finishedNow)
    }
}
