package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

/** Measures the child at the interpolated pill size, reports that size clamped to the
 * incoming maximums and places the child at an offset interpolated by the same progress. */
internal class PillSizeClampMeasure(
    private val progress: State<Float>,
    private val sh: Float,
    private val eh: Float,
    private val sv: Float,
    private val ev: Float,
    private val cv: Float,
    private val ch: Float,
    private val cv0: Float,
    private val ch0: Float,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult = with(scope) {
        // Uses the same overshoot bounds as PillSizeMeasure.
        val p = progress.value.coerceIn(-0.08f, 1.08f)
        val w = mix(sh, eh, p).dp.roundToPx().coerceAtLeast(0)
        val h = mix(sv, ev, p).dp.roundToPx().coerceAtLeast(0)
        val placeable = measurable.measure(Constraints.fixed(w, h))
        // The child is still measured at the full w by h, so it can extend past the clamped
        // bounds. An unbounded maximum leaves w and h unchanged.
        layout(
            width = w.coerceAtMost(constraints.maxWidth),
            height = h.coerceAtMost(constraints.maxHeight),
        ) {
            // The offsets are mixed as raw pixels. Unlike the sizes, they get no dp conversion.
            placeable.place(mix(cv, ch, p).roundToInt(), mix(cv0, ch0, p).roundToInt())
        }
    }
}
