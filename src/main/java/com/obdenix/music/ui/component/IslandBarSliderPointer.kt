package com.obdenix.music.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Horizontal drag on the island's bar slider: reports the fraction while dragging
 * and the final fraction when the drag ends.
 */
suspend fun AwaitPointerEventScope.islandBarSliderPointer(
    edgePx: Float,
    isEnabled: State<Boolean>,
    active: MutableState<Boolean>,
    onActive: State<(Boolean) -> Unit>,
    onChange: State<(Float) -> Unit>,
    onFinished: State<(Float) -> Unit>,
) {
    // Also accepts a down that another handler already consumed.
    val down = awaitFirstDown(requireUnconsumed = false)
    // When disabled, nothing is marked active and no callback runs.
    if (!isEnabled.value) return@islandBarSliderPointer
    // Only take over once horizontal motion clears touch slop.
    val start = awaitHorizontalTouchSlopOrCancellation(down.id) { change, _ -> change.consume() }
        ?: return@islandBarSliderPointer
    // Example: width 300 px, edgePx 20 gives track 260; x = 150 gives (150 - 20) / 260 = 0.5.
    val track = size.width.toFloat() - edgePx * 2f
    // Position along the track, inset by edgePx on each side, as a 0..1 fraction.
    fun fractionAt(x: Float) =
        if (track <= 0f) 0f else ((x - edgePx) / track).coerceIn(0f, 1f)
    // Starts at the slop-crossing point, so onChange fires once before any drag event.
    val last = Ref.FloatRef().also { it.element = fractionAt(start.position.x) }
    active.value = true
    onActive.value(true)
    onChange.value(last.element)
    try {
        horizontalDrag(start.id) { change ->
            last.element = fractionAt(change.position.x)
            onChange.value(last.element)
        }
    } catch (cancelled: CancellationException) {
        // Cancelled mid-drag: clear the active state before rethrowing.
        active.value = false
        onActive.value(false)
        throw cancelled
    }
    // onFinished runs only when the drag ends normally, never after cancellation.
    active.value = false
    onActive.value(false)
    onFinished.value(last.element)
}
