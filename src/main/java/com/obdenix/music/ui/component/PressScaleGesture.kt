/*
 * Shrinks a scale to the given value when a pointer goes down, then springs it back to 1 when the
 * pointer lifts or the gesture is cancelled.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun AwaitPointerEventScope.pressScaleGesture(
    coroutineScope: CoroutineScope,
    scale: Animatable<Float, *>,
    down: Float,
    upDamping: Float,
) {
    awaitFirstDown(requireUnconsumed = false)
    // Launched instead of awaited, so the gesture keeps listening for the up event while the
    // shrink animation runs.
    coroutineScope.launch { scale.animateTo(down) }
    waitForUpOrCancellation(PointerEventPass.Main)
    coroutineScope.launch { scale.animateTo(1f, spring(dampingRatio = upDamping)) }
}
