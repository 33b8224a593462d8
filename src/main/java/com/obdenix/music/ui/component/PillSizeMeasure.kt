package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/** Measures the child at a fixed size interpolated between the start and end sizes by
 * [progress], and reports that same size. */
internal class PillSizeMeasure(
    private val progress: State<Float>,
    private val sh: Float,
    private val eh: Float,
    private val sv: Float,
    private val ev: Float,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = with(scope) {
        // Progress may overshoot either end by up to 0.08 before it is clamped, so the pill can
        // grow slightly past its end sizes or shrink past its start sizes.
        val p = progress.value.coerceIn(-0.08f, 1.08f)
        // Overshoot can push the size below zero, and Constraints.fixed does not accept negative
        // sizes.
        val w = mix(sh, eh, p).dp.roundToPx().coerceAtLeast(0)
        val h = mix(sv, ev, p).dp.roundToPx().coerceAtLeast(0)
        val placeable = measurable.measure(Constraints.fixed(w, h))
        // The reported size ignores the incoming constraints.
        layout(w, h) {
            placeable.place(0, 0)
        }
    }
}
