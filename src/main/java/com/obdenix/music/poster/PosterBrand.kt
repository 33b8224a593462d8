package com.obdenix.music.poster

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath

/**
 * The striped sun brand mark.
 */
internal object PosterBrand {
    /** Stripe bands (top y, bottom y) in the 380-unit viewport. */
    val stripes = listOf(0f to 100f, 108f to 128f, 140f to 154f, 170f to 176f)

    /** Draws the sun at [x],[y] on a [size] square: gradient stripes clipped to the circle, and a bar beneath them. */
    fun CanvasDrawScope.stripedSun(
        x: Float,
        y: Float,
        size: Float,
        topColor: Color,
        bottomColor: Color,
        barColor: Color,
        alpha: Float,
    ) {
        // Converts viewport units to pixels; for example, size 190 gives s = 0.5, so the top
        // stripe spans 0 to 50 px.
        val s = size / 380f
        val circlePath = Path().apply {
            addOval(Rect(Offset(x, y), Size(size, size)), Path.Direction.CounterClockwise)
        }
        // The gradient ends at 176, the bottom of the last stripe, so the colours span only the
        // stripes.
        val fillBrush = Brush.verticalGradient(
            listOf(topColor.copy(alpha = alpha), bottomColor.copy(alpha = alpha)),
            startY = y,
            endY = 176f * s + y,
        )
        clipPath(circlePath) {
            for ((top, bottom) in stripes) {
                val aTop = top * s + y
                drawRect(fillBrush, topLeft = Offset(x, aTop), size = Size(size, (bottom - top) * s))
            }
        }
        // The bar is drawn outside the clip, at 196 to 204 units, below the stripes, from 18% to
        // 82% of the width.
        drawRoundRect(
            color = barColor.copy(alpha = alpha),
            topLeft = Offset(0.18f * size + x, 196f * s + y),
            size = Size(0.64f * size, 8f * s),
            cornerRadius = CornerRadius(s * 4f),
        )
    }
}
