/*
 * Turns vertical drags over the lyric list into a manual scroll offset clamped to the rows' drag
 * range, then hands the release velocity to a fling. Each gesture stops auto-scroll, cancels any
 * running fling and stamps lastPreviewTime at both start and end; touching stays true from the
 * first down until the drag ends or slop detection gives up.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LyricsDragGesture(
    private val velocityTracker: VelocityTracker,
    private val rowsState: LyricsRowsState,
    private val scope: CoroutineScope,
    private val touching: MutableState<Boolean>,
    private val flingJob: MutableState<Job?>,
    private val autoScroll: MutableState<Boolean>,
    private val lastPreviewTime: MutableLongState,
    private val userManualOffset: MutableFloatState,
    private val decaySpec: DecayAnimationSpec<Float>,
) {
    suspend fun run(pointerInputScope: PointerInputScope) {
        pointerInputScope.awaitPointerEventScope {
            while (true) {
                // requireUnconsumed = false lets a down already consumed elsewhere still start
                // tracking.
                val down = awaitFirstDown(requireUnconsumed = false)
                touching.value = true
                val overSlop = Ref.FloatRef()
                val slop =
                    awaitVerticalTouchSlopOrCancellation(down.id, LyricsGestureConsume(overSlop, 0))
                // Null means the pointer went up or was consumed before passing touch slop, so
                // offset, fling and auto-scroll are left untouched.
                if (slop == null) {
                    touching.value = false
                    continue
                }
                flingJob.value?.cancel()
                autoScroll.value = false
                lastPreviewTime.longValue = System.currentTimeMillis()
                // One velocity stream for the whole gesture.
                velocityTracker.resetTracking()
                velocityTracker.addPosition(down.uptimeMillis, down.position)
                // The distance moved beyond slop is applied first so no movement is lost: offset
                // 95 plus over-slop 20 with a drag maximum of 100 clamps to 100.
                userManualOffset.floatValue =
                    (userManualOffset.floatValue + overSlop.element).coerceIn(
                        rowsState.dragMin,
                        rowsState.dragMax,
                    )
                velocityTracker.addPosition(slop.uptimeMillis, slop.position)
                // Each change is consumed and its y delta added under the same clamp; the loop
                // ends when the pointer lifts.
                verticalDrag(slop.id) { change ->
                    change.consume()
                    userManualOffset.floatValue =
                        (userManualOffset.floatValue + change.positionChange().y).coerceIn(
                            rowsState.dragMin,
                            rowsState.dragMax,
                        )
                    velocityTracker.addPosition(change.uptimeMillis, change.position)
                }
                // Finger released: keep coasting with the measured velocity.
                touching.value = false
                lastPreviewTime.longValue = System.currentTimeMillis()
                // NaN or infinite velocity fails the takeIf test and becomes 0.
                val velocity =
                    velocityTracker.calculateVelocity().y.takeIf { abs(it) <= Float.MAX_VALUE } ?: 0f
                // Storing the job lets the next gesture or LyricsAnchorReset cancel the fling.
                flingJob.value =
                    scope.launch {
                        VolumeControlFling(
                            velocity,
                            decaySpec,
                            userManualOffset,
                            rowsState,
                            lastPreviewTime,
                        )
                    }
            }
        }
    }
}
