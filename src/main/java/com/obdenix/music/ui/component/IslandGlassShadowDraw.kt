/*
 * Draws the island's shadow as a cross-fade driven by a smoothstep of the expand progress, which
 * is read from state on every draw. At low progress, three stroked rounded rects carry the shadow;
 * each is grown outward by its spread and shifted down. As progress rises, these rects fade out
 * while the skin's expanded shadow bitmap fades in over the whole draw area. Nothing is drawn
 * while the skin is null.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntSize

import kotlin.math.roundToInt

/** Island shadow: stroked compact shadow passes fading out as the expand progress grows,
 * cross-faded with the skin's pre-rendered expanded shadow image. */
internal class IslandGlassShadowDraw(
    private val skinState: State<IslandGlassSkin?>,
    private val progressState: State<Float>,
    private val inset: Float,
    private val shape: IslandShape,
    private val spread: Float,
    private val stroke: Stroke,
    private val alphaScale: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val waterSkin = skinState.value
            if (waterSkin != null) {
                val curve = IslandGlass.Linear
                // Smoothstep of the clamped expand progress.
                val k = progressState.value.coerceIn(0f, 1f).let { it * it * (3f - 2f * it) }
                // The smoothstep keeps k in 0..1. At progress 0.5, k = 0.25 × 2 = 0.5, so the
                // rings draw at half their alpha and the bitmap at 0.5. The rings are skipped once
                // their fade factor 1 - k drops below 0.001.
                if (k < 0.999f) {
                    val w = size.width
                    val h = size.height
                    val innerW = w - 2f * inset
                    val innerH = h - 2f * inset
                    // An inset of half the width or height or more leaves no inner rect, so no
                    // ring is drawn.
                    if (innerW > 0f && innerH > 0f) {
                        val r = shape.cornerPx(innerH, scope)
                        // Each pass is shifted down by this amount.
                        val widen = spread * 0.4f
                        for (i in 0 until 3) {
                            // Pass i grows outward by its spread factor times spread, and the
                            // corner radius grows by the same amount so each ring stays concentric
                            // with the pill.
                            val off = VolumeMath.COMPACT_SHADOW_SPREADS[i] * spread
                            val l = inset - off
                            val t = l + widen
                            val pw = innerW + 2f * off
                            val ph = innerH + 2f * off
                            val ro = r + off
                            drawRoundRect(
                                color = Color.Black,
                                topLeft = Offset(l, t),
                                size = Size(pw, ph),
                                cornerRadius = CornerRadius(ro),
                                alpha = (alphaScale * VolumeMath.COMPACT_SHADOW_ALPHAS[i] * (1f - k))
                                    .coerceIn(0f, 1f),
                                style = stroke,
                            )
                        }
                    }
                }
                if (k > 0.001f) {
                    // The bitmap is stretched to the rounded draw size, kept at 1 px or more per
                    // side so that a tiny area still yields a valid destination size.
                    val bitmapW = size.width.roundToInt().coerceAtLeast(1)
                    val bitmapH = size.height.roundToInt().coerceAtLeast(1)
                    val dst = IntSize(bitmapW, bitmapH)
                    drawImage(
                        image = waterSkin.shadowExpanded,
                        dstSize = dst,
                        alpha = k,
                        filterQuality = FilterQuality.Low,
                    )
                }
            }
        }
    }
}
