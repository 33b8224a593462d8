/*
 * Sets a graphics layer from a progress value. It fades the layer in, scales it from 0.9 toward
 * 1.0, and moves the transform origin to the compact pill's position, so the content grows out of
 * where the compact pill sits.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.dp

internal class DynamicIslandPillSheenLambda(
    private val progress: State<Float>,
    private val state: DynamicIslandUiState,
    private val originX: Float,
    private val originY: Float,
    private val shiftX: Float,
    private val shiftY: Float,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        val p = this.progress.value
        // When collapsed, alpha rises from 0 at p = 0.38 to 1 at 0.78, so p = 0.5 gives 0.3; when
        // expanded, it rises from 0 at 0.42 to 1 at 0.80.
        scope.alpha = (if (!this.state.expanded) (p - 0.38f) / 0.4f else (p - 0.42f) / 0.38f).coerceIn(0.0f, 1.0f)
        val s = mix(0.9f, 1.0f, p.coerceIn(0.0f, 1.0f))
        scope.scaleX = s
        scope.scaleY = s
        val sx_px = with(scope) { (originX + 0.0f).dp.toPx() }
        val sy_px = with(scope) { (originY + 0.0f).dp.toPx() }
        val tx_px = with(scope) { (shiftX + 0.0f).dp.toPx() } / 2.0f + this.state.compactShiftX
        val ty_px = with(scope) { (shiftY + 0.0f).dp.toPx() } / 2.0f + this.state.compactShiftY
        // Scale from the center of the shifted compact pill, as a fraction of the full area.
        scope.transformOrigin = TransformOrigin(
            if (sx_px > 0.0f) (tx_px / sx_px).coerceIn(0.0f, 1.0f) else 0.5f,
            if (sy_px > 0.0f) (ty_px / sy_px).coerceIn(0.0f, 1.0f) else 0.0f,
        )
    }
}
