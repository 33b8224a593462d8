/*
 * Turns a pointer change into a 0..1 position along a track and stores it in the shared float ref.
 * It then passes that value to the callback currently held in the state and consumes the change.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.input.pointer.PointerInputChange

import kotlin.jvm.internal.Ref

class DynamicIslandBarSliderLambda(
    private val partsRef: Ref.FloatRef,
    private val trackWidth: Float,
    private val trackStart: Float,
    private val onValueChangeState: androidx.compose.runtime.MutableState<*>,
) : Function1<PointerInputChange, Unit> {
    override fun invoke(change: PointerInputChange) {
        // With trackStart 20 and trackWidth 200, a pointer at x 120 gives 0.5 and x 300 clamps to
        // 1. A zero or negative width yields 0 instead of dividing by it.
        val ratio = if (trackWidth <= 0f) 0f else {
            ((change.position.x - trackStart) / trackWidth).coerceIn(0f, 1f)
        }
        partsRef.element = ratio
        @Suppress("UNCHECKED_CAST")
        val lambdaRef = onValueChangeState.value as Function1<Float, Unit>
        lambdaRef.invoke(partsRef.element)
        change.consume()
    }
}
