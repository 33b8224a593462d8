/*
 * Strokes a rounded outline around the pill area that remains after removing the inset on each
 * side, with the corner radius taken from the shape at the inner height. In solid mode a single
 * ring is drawn; otherwise three glow rings step outward, each with its own alpha from GlowAlphas.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Strokes the outline of the pill inset by [inset]: one ring when [solid], otherwise
 * three widening glow passes faded by [GlowAlphas]. */
internal class PillGlowStrokeDraw(
    private val inset: Float,
    private val shape: IslandShape,
    private val solid: Boolean,
    private val strokeWidth: Float,
    private val strokeColor: Color,
    private val solidStroke: Stroke,
    private val glowWidth: Float,
    private val glowStroke: Stroke,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val innerW = size.width - inset * 2f
            val innerH = size.height - inset * 2f
            val corner = shape.cornerPx(innerH, scope)
            if (solid) {
                // One ring centered on the pill outline.
                val off = strokeWidth / 2f
                // The rect grows by half the stroke width on every side and the radius grows by
                // the same amount, so the ring stays concentric with the pill.
                drawRoundRect(
                    color = strokeColor,
                    topLeft = Offset(inset - off, inset - off),
                    size = Size(innerW + 2f * off, innerH + 2f * off),
                    cornerRadius = CornerRadius(corner + off),
                    style = solidStroke,
                )
            } else {
                for (i in 0 until 3) {
                    // Offsets are 0.5, 1.7 and 2.9 times glowWidth, so with a glowWidth of 2 the
                    // rings sit 1, 3.4 and 5.8 px outside the outline. GlowAlphas must hold at
                    // least three entries.
                    val off = (i * 1.2f + 0.5f) * glowWidth
                    drawRoundRect(
                        color = strokeColor,
                        topLeft = Offset(inset - off, inset - off),
                        size = Size(innerW + off * 2f, innerH + off * 2f),
                        cornerRadius = CornerRadius(corner + off),
                        style = glowStroke,
                        alpha = GlowAlphas[i],
                    )
                }
            }
        }
    }
}
