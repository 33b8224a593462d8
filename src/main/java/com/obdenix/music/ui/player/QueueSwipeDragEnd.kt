/*
 * Decides, when a queue-row drag ends, whether the swipe commits an action, then launches the
 * settle animation on the given scope and stores its job in the shared QueueSwipeState. The lock
 * flag, right action, haptics and callbacks are read through MutableState holders inside the
 * launched coroutine, so they reflect current values when the settle runs, not when this object
 * was built. Width comes from state.widthPx, which QueueSwipeWidthSetter writes from the measured
 * size. During a left removal, QueueSwipeOffsetUpdater drives state.offset.
 */
package com.obdenix.music.ui.player

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.obdenix.music.ui.theme.HorizonMotion
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** (CoroutineScope, Float) -> Unit — drag end decision; launches the settle animation. */
    class QueueSwipeDragEnd(
        private val state: QueueSwipeState,
        private val density: Float,
        private val scope: CoroutineScope,
        private val lockedNow: MutableState<Boolean>,
        private val lockedHintNow: MutableState<() -> Unit>,
        private val rightNow: MutableState<QueueSwipeLogic.RightAction>,
        private val hapticNow: MutableState<HapticFeedback>,
        private val playNextNow: MutableState<() -> Unit>,
        private val rejectedNow: MutableState<(QueueSwipeLogic.RightAction) -> Unit>,
        private val leftNow: MutableState<Boolean>,
        private val removeNow: MutableState<() -> Unit>,
    ) : suspend (CoroutineScope, Float) -> Unit {
        /**
         * floatValue is the release velocity in pixels per second; dividing by density below turns
         * it into dp per second.
         */
        override suspend fun invoke(dragScope: CoroutineScope, floatValue: Float) {
            // Read the recorded travel, not the live offset.
            val travel = state.travel
            // Zero travel counts as rightward here, which only sets the velocity sign; the
            // branches below give zero no action.
            val rightward = travel >= 0f
            // Velocity along the travel direction, divided by density.
            val velocityDpPerSec = (if (rightward) floatValue else -floatValue) / density
            val width = state.widthPx

            // Commit on a long enough drag, or a shorter one with a fast fling.
            var committed = false
            // A zero width means the row has not been measured, so nothing can commit.
            if (width > 0f) {
                val distance = abs(travel)
                // With a width of 1000 px, a 400 px drag commits at any speed, but a 250 px drag
                // needs at least 700 dp/s. && binds tighter than ||.
                if (distance >= 0.4f * width || distance >= width * 0.2f && velocityDpPerSec >= 700f) {
                    committed = true
                }
            }

            state.settle = scope.launch {
                if (lockedNow.value) {
                    // A locked row never commits; the hint fires only for drags of at least a
                    // fifth of the width.
                    if (state.widthPx > 0f && abs(travel) >= state.widthPx * 0.2f) {
                        lockedHintNow.value()
                    }
                    springBack(state)
                } else if (travel > 0f) {
                    if (committed) {
                        // Off ignores the commit, and any other action than PlayNext goes to the
                        // rejected callback.
                        when (val a = rightNow.value) {
                            QueueSwipeLogic.RightAction.PlayNext -> {
                                hapticNow.value.performHapticFeedback(HapticFeedbackType.LongPress)
                                playNextNow.value()
                            }
                            QueueSwipeLogic.RightAction.Off -> Unit
                            else -> rejectedNow.value(a)
                        }
                    }
                    springBack(state)
                } else if (travel < 0f) {
                    // Removal needs both a commit and leftNow; the row first slides fully off to
                    // the left in 150 ms.
                    if (committed && leftNow.value) {
                        hapticNow.value.performHapticFeedback(HapticFeedbackType.LongPress)
                        animate(
                            initialValue = state.offset,
                            targetValue = -state.widthPx,
                            animationSpec = tween(durationMillis = 150, easing = HorizonMotion.Standard),
                            block = QueueSwipeOffsetUpdater(state),
                        )
                        // animate suspends until the slide ends, so removal starts only once the
                        // row is off-screen.
                        removeNow.value()
                        // Hold the off-screen offset while the row is removed, then reset.
                        delay(450L)
                    }
                    // Every branch ends with springBack(state), including the removal path after
                    // its pause.
                    springBack(state)
                } else {
                    // Travel of exactly zero takes no action.
                    springBack(state)
                }
            }
        }
    }
