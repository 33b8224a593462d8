/*
 * Draws a pill-shaped progress bar whose height follows the expansion state. It draws a background
 * of full padded width, then a fill proportional to dragFraction, then a dot at the fill's end
 * that appears and grows with expansion. Both states are read during drawing, so changes to either
 * one trigger a redraw.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class DynamicIslandProgressDrawLambda(
    private val expansion: State<Float>,
    private val collapsedHeight: Float,
    private val expandedHeight: Float,
    private val horizontalPadding: Float,
    private val backgroundColor: Color,
    private val alpha: Float,
    private val dragFraction: MutableState<Float>,
    private val trackColor: Color,
    private val dotColor: Color,
    private val dotRadius: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val exp = expansion.value
        // The height blends linearly: collapsed 4, expanded 12 and expansion 0.5 give a bar 8
        // high.
        val barHeight = collapsedHeight + (expandedHeight - collapsedHeight) * exp
        val width = scope.size.width - horizontalPadding * 2f
        // When the padding exceeds half the canvas width, the width would be negative, so it is
        // clamped to 0.
        val barWidth = (width.takeIf { it >= 0f } ?: 0f)
        val top = (scope.size.height - barHeight) / 2f
        // A radius of half the height gives fully rounded ends.
        val cornerRadius = CornerRadius(barHeight / 2f, barHeight / 2f)

        scope.drawRoundRect(
            color = backgroundColor,
            topLeft = Offset(horizontalPadding, top),
            size = Size(barWidth, barHeight),
            cornerRadius = cornerRadius,
            alpha = alpha,
        )

        val fillWidth = barWidth * dragFraction.value.coerceIn(0f, 1f)
        // A fill under half a pixel is skipped, so nothing is drawn at or near zero progress.
        if (fillWidth > 0.5f) {
            // A small fill is widened to the bar height, capped at the full width, so its rounded
            // ends still form a circle. For example, width 200, height 8 and fraction 0.01 give a
            // fill of 2 that is drawn 8 wide.
            val minFillWidth = barHeight.coerceAtMost(barWidth)
            scope.drawRoundRect(
                color = trackColor,
                topLeft = Offset(horizontalPadding, top),
                size = Size(fillWidth.coerceAtLeast(minFillWidth), barHeight),
                cornerRadius = cornerRadius,
                alpha = alpha,
            )
        }

        // The dot stays hidden while the bar is nearly collapsed, and its radius scales with
        // expansion. It sits at the unwidened fill end, centred vertically.
        if (exp > 0.01f) {
            scope.drawCircle(
                color = dotColor,
                radius = dotRadius * exp,
                center = Offset(horizontalPadding + fillWidth, scope.size.height / 2f),
            )
        }
    }
}
