/*
 * Draws decorative layers onto a poster canvas in fixed pixel coordinates 1080 wide: soft glow
 * spots, and a centered brand badge with its label near the bottom. glowColor turns any color into
 * a bounded tint through HSL, and glow spreads given colors as radial gradients. backdropFall
 * reads a precomputed falloff table.
 */
package com.obdenix.music.poster

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object PosterFx {

    // HSL (hue in degrees) to an opaque RGB color.
    fun color(h: Float, s: Float, l: Float): Color {
        // Uses the usual HSL formulas and expects a hue in [0, 360). For example, h=200, s=0.5,
        // l=0.5 gives c=0.5, x≈0.333 and m=0.25, and sector 3 then yields (0.25, 0.583, 0.75).
        val c = (1f - abs(2f * l - 1f)) * s
        val x = c * (1f - abs(((h / 60f) % 2f) - 1f))
        val m = l - c / 2f
        val (r, g, b) = when ((h / 60f).toInt() % 6) {
            0 -> Triple(c, x, 0f)
            1 -> Triple(x, c, 0f)
            2 -> Triple(0f, c, x)
            3 -> Triple(0f, x, c)
            4 -> Triple(x, 0f, c)
            else -> Triple(c, 0f, x)
        }
        return Color(
            red = (r + m).coerceIn(0f, 1f),
            green = (g + m).coerceIn(0f, 1f),
            blue = (b + m).coerceIn(0f, 1f),
            alpha = 1f,
        )
    }

    // Center x, center y and radius of each glow spot.
    val gelSpots = listOf(
        Triple(170f, 360f, 820f),
        Triple(930f, 1500f, 760f),
    )

    fun glow(scope: CanvasDrawScope, colors: List<Color>, strength: Float) {
        // Skipping an empty palette here keeps every colors index below valid.
        if (strength <= 0.01f || colors.isEmpty()) return
        gelSpots.forEachIndexed { index, (x, y, r) ->
            val base = colors[if (index == 0) 0 else colors.size / 2 % colors.size]
            // Peak alpha grows with strength and caps at 1, so strength above about 4.5 stops
            // brightening. The stops then fade it toward zero at the rim.
            val a = (0.22f * strength).coerceAtMost(1f)
            scope.drawCircle(
                brush = Brush.radialGradient(
                    0f to base.copy(alpha = a),
                    0.45f to base.copy(alpha = a * 0.42f),
                    0.75f to base.copy(alpha = a * 0.12f),
                    1f to base.copy(alpha = 0f),
                    center = Offset(x, y),
                    radius = r,
                ),
                radius = r,
                center = Offset(x, y),
            )
        }
    }

    // Keeps the hue, clamps saturation and lightness; near-gray colors become a neutral gray.
    fun glowColor(base: Color): Color {
        val rMax = max(base.red, max(base.green, base.blue))
        val rMin = min(base.red, min(base.green, base.blue))
        val l = (rMax + rMin) / 2f
        val c = rMax - rMin
        val s = if (c <= 0.0001f) 0f else c / (1f - abs(2f * l - 1f))
        val h = if (c <= 0.0001f) 0f else {
            // The largest channel picks the hue formula. With red on top and blue above green the
            // value comes out negative, and adding 360 wraps it.
            60f * when (rMax) {
                base.red -> ((base.green - base.blue) / c) % 6f
                base.green -> ((base.blue - base.red) / c) + 2f
                else -> ((base.red - base.green) / c) + 4f
            }
        }.let { if (it < 0f) it + 360f else it }
        val sOut = s.coerceIn(0f, 1f)
        val chroma = max(base.red, max(base.green, base.blue)) - min(base.red, min(base.green, base.blue))
        // Colors whose channel spread is below 0.08 become gray. Others get saturation raised 10%
        // and clamped to 0.18–0.62, with lightness held to 0.5–0.6. Pure red (1,0,0) becomes
        // color(0, 0.62, 0.5), about (0.81, 0.19, 0.19).
        return if (chroma < 0.08f) color(0f, 0f, l.coerceIn(0.5f, 0.6f))
        else color(h, (sOut * 1.10f).coerceIn(0.18f, 0.62f), l.coerceIn(0.5f, 0.6f))
    }

    /**
     * Maps distance 0..6 linearly onto indices 0..1024, so distance 3 reads index 512, and caps
     * longer distances at 1024. fall needs at least 1025 entries, and distance must not be
     * negative.
     */
    fun backdropFall(fall: FloatArray, distance: Float): Float =
        fall[minOf(1024, (distance * 1024f / 6f).toInt())]

    // Draws the brand badge and its label centered near the bottom of the poster.
    fun mark(scope: CanvasDrawScope, logo: ImageBitmap?, text: TextLayoutResult) {
        val badgeSize = 58f
        // The badge, a 16-pixel gap and the text form one block centered across the 1080-wide
        // poster. Text 200 wide gives blockW 274 and blockX 403.
        val blockW = badgeSize + 16f + text.size.width
        val blockX = (1080f - blockW) / 2f
        val ink = Color(0xFF000000)
        val paper = Color(0xFFF2F4F7)
        scope.drawRoundRect(
            ink.copy(alpha = 0.3f),
            topLeft = Offset(blockX - 3f, 1798f + 3f),
            size = Size(64f, 64f),
            cornerRadius = CornerRadius(17f),
        )
        scope.drawRoundRect(
            Brush.verticalGradient(listOf(Color(0xFF0B2236), Color(0xFF050E17)), startY = 1799f, endY = 1857f),
            topLeft = Offset(blockX, 1799f),
            size = Size(badgeSize, badgeSize),
            cornerRadius = CornerRadius(15f),
        )
            // A supplied logo is scaled to fill the badge; without one, PosterBrand's stripedSun
            // is drawn inside it.
            if (logo != null) {
                scope.drawImage(
                    logo,
                    dstOffset = IntOffset(blockX.toInt(), 1799),
                    dstSize = IntSize(badgeSize.toInt(), badgeSize.toInt()),
                    filterQuality = FilterQuality.High,
                )
            } else {
                with(PosterBrand) { scope.stripedSun(
                    blockX + 9f, 1798f + 13f, 40f,
                    Color(0xFF6AD1F2), Color(0xFF2F8FE0), paper, 1f,
                ) }
            }
            // The rim stroke is inset by half its 1.2 width so it stays inside the badge edge, and
            // it is drawn after the content.
            scope.drawRoundRect(
                Color.White.copy(alpha = 0.1f),
                topLeft = Offset(blockX + 0.6f, 1799f + 0.6f),
                size = Size(badgeSize - 1.2f, badgeSize - 1.2f),
                cornerRadius = CornerRadius(14.4f),
                style = Stroke(1.2f),
            )
        val textX = blockX + badgeSize + 16f
        // 1828 is the badge's vertical center (1799 plus 29), so the label lines up with the
        // badge's middle.
        val textY = 1828f - text.size.height / 2f
        // The dark copy, shifted 1.5 right and 3 down, is drawn first so the light text covers it
        // as a drop shadow.
        scope.drawText(text, color = ink.copy(alpha = 0.34f), topLeft = Offset(textX + 1.5f, textY + 3f))
        scope.drawText(text, color = paper.copy(alpha = 0.97f), topLeft = Offset(textX, textY))
    }
}
