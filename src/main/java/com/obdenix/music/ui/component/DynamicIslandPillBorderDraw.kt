/*
 * Draws the pill's content, then layers decorations over it in a fixed order: a tilted sheen band
 * while the progress animation is strictly between 0 and 1 and the sheen color is visible, a glass
 * edge highlight for glass colors that are not liquid, and a rim stroke when the stroke has width.
 * Each later layer paints over the earlier ones.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.dp

internal class DynamicIslandPillBorderDraw(
    private val progress: Animatable<Float, *>,
    private val colors: IslandColors,
    private val sweepWidth: Float,
    private val glowWidth: Float,
    private val shape: IslandShape,
    private val stroke: Stroke,
    private val brush: Brush,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            drawContent()
            val v = progress.value
            if (v > 0.0f && v < 1.0f && colors.sheen.alpha > 0.0f) {
                // Sheen band sweeps from left of the pill to past its right edge, tilted by 18 degrees.
                val x = v * (size.width + sweepWidth * 3.0f) - sweepWidth * 2.0f
                // With sweepWidth 40 and width 200, v = 0 gives x = -80 and v = 1 gives x = 240,
                // so the 40-wide band starts and ends fully outside the pill.
                translate(x, 0.0f) {
                    rotate(18.0f, Offset(sweepWidth / 2.0f, size.height / 2.0f)) {
                        // The band is three heights tall and starts one height above the top, so
                        // the rotated strip still covers the full height.
                        drawRect(brush, Offset(0.0f, -size.height), Size(sweepWidth, size.height * 3.0f))
                    }
                }
            }
            if (colors.glass && !colors.liquid && glowWidth > 0.0f) {
                val cornerPx = shape.cornerPx(size.height, this)
                val lineWidth = 2.6f.dp.toPx()
                val strength = glowWidth
                // glowWidth acts as an alpha multiplier here: at 1.0 the top-left corner is white
                // at 0.34 alpha and the bottom-right black at 0.28, with a clear middle.
                val fade = Brush.linearGradient(
                    0.0f to Color.White.copy(alpha = strength * 0.34f),
                    0.4f to Color.Transparent,
                    0.62f to Color.Transparent,
                    1.0f to Color.Black.copy(alpha = strength * 0.28f),
                    start = Offset.Zero,
                    end = Offset(size.width, size.height),
                )
                // A stroke is centered on its path, so the rect is inset by half the line width
                // and the radius shrinks by the same amount, clamped at zero, to keep the line
                // inside the bounds.
                drawRoundRect(
                    brush = fade,
                    topLeft = Offset(lineWidth / 2.0f, lineWidth / 2.0f),
                    size = Size(size.width - lineWidth, size.height - lineWidth),
                    cornerRadius = CornerRadius((cornerPx - lineWidth / 2.0f).coerceAtLeast(0.0f)),
                    style = Stroke(width = lineWidth),
                )
                val topGlowInset = cornerPx * 0.7f
                // With a 20 px corner the inset is 14 px, so the top line is drawn only when the
                // width exceeds 33.6 px, and it runs from x = 14 to width - 14.
                if (size.width > topGlowInset * 2.4f) {
                    val lineY = 1.6f.dp.toPx()
                    val topGlowColors = listOf(Color.Transparent, Color.White.copy(alpha = strength * 0.6f), Color.Transparent)
                    drawLine(
                        Brush.horizontalGradient(topGlowColors, topGlowInset, size.width - topGlowInset),
                        Offset(topGlowInset, lineY),
                        Offset(size.width - topGlowInset, lineY),
                        1.1f.dp.toPx(),
                    )
                }
            }
            if (stroke.width > 0.0f) {
                val widthInset = stroke.width / 2.0f
                val rim = colors.rim
                val x2 = stroke.width / 2.0f
                val width = size.width - stroke.width
                val y = size.height - stroke.width
                // Same half-stroke inset as the glass edge, applied to the caller's stroke.
                val cornerRadius = CornerRadius((shape.cornerPx(size.height, this) - widthInset).coerceAtLeast(0.0f))
                drawRoundRect(
                    brush = rim,
                    topLeft = Offset(x2, widthInset),
                    size = Size(width, y),
                    cornerRadius = cornerRadius,
                    style = stroke,
                )
            }
        }
    }
}
