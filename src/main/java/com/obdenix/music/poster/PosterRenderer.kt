/*
 * Measures a navigation bar whose side insets and height are interpolated by a fold progress, and
 * declares a renderer's nested types. Those types are a bitmap luminance sampler, data-class keys
 * that compare by field values, and layers whose mutable fields start empty and are filled in
 * later.
 */
package com.obdenix.music.poster

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obdenix.music.ui.component.motion.NavBarFoldState
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Measures a folding navigation bar item: its side insets and height follow the
 * fold progress of [state], growing toward [foldedSize] as the bar folds.
 */
internal fun MeasureScope.measureFoldingNavBar(
    measurable: Measurable,
    constraints: Constraints,
    state: NavBarFoldState?,
    foldedSize: Dp,
): MeasureResult {
    // With no state, progress is 0, so the bar keeps its 12dp insets and a 64dp height.
    val progress = state?.followProgress ?: 0f
    // For example, with foldedSize 48dp and progress 0.5, the start inset is 68 * 0.5 + 12 = 46dp,
    // the end inset is 17dp and the height is 56dp.
    val startPx = ((22.dp + foldedSize + 10.dp - 12.dp) * progress + 12.dp).toPx()
    val endPx = (10.dp * progress + 12.dp).toPx()
    val minHeightPx = 64.dp.toPx()
    val heightPx = ((foldedSize - 64.dp) * progress + 64.dp).toPx().roundToInt()
    // Clamped at zero, so wide insets on a narrow bar measure the child at width 0 instead of a
    // negative width.
    val childWidth = (constraints.maxWidth - startPx - endPx).roundToInt().coerceAtLeast(0)
    val placeable = measurable.measure(Constraints.fixed(childWidth, heightPx))
    // The layout is never shorter than 64dp, even when the child is, so in the 56dp example the
    // bar stays 64dp tall with the child placed at its top.
    val layoutHeight = max(minHeightPx.roundToInt(), heightPx).coerceAtMost(constraints.maxHeight)
    return layout(constraints.maxWidth, layoutHeight) {
        placeable.placeRelative(startPx.roundToInt(), 0)
    }
}

internal class PosterRenderer {
    /**
     * Mean luminance (0..1) of a 7x7 grid of samples centred on (x, y) and spread
     * over the given radius; all three are scaled by [factor] into bitmap pixels.
     * Samples falling outside the bitmap are skipped.
     */
    private class Step(private val source: Bitmap, private val factor: Float) : Function3<Float, Float, Float, Float> {
        override fun invoke(x: Float, y: Float, radius: Float): Float {
            val step = source
            val spacing = radius * factor
            val xc = x * factor
            val yc = y * factor
            var total = 0f
            var count = 0
            for (row in -3..3) {
                for (col in -3..3) {
                    // Offsets run from -spacing to +spacing in thirds, so the outer ring of
                    // samples lies exactly one scaled radius from the centre.
                    val px = (col * spacing / 3f + xc).roundToInt()
                    val py = (row * spacing / 3f + yc).roundToInt()
                    if (px < 0 || py < 0 || px >= step.width || py >= step.height) continue
                    val c = step.getPixel(px, py)
                    // The ARGB int is unpacked with blue in the low byte, and alpha is ignored.
                    // The weights sum to 1, so each sample stays within 0..1.
                    total += ((c and 0xFF) * 0.114f +
                            ((c shr 8 and 0xFF) * 0.587f + (c shr 16 and 0xFF) * 0.299f)) / 255f
                    count++
                }
            }
            // When no sample lands inside the bitmap, this returns 0 rather than dividing by zero.
            return if (count == 0) 0f else total / count
        }
    }

    data class BaseKey(
        val bw: Int, val bh: Int,
        val photo: Int,
        val zoom: Float, val panX: Float, val panY: Float,
        val dim: Float, val blur: Float,
        val glow: Float,
        val colors: List<Int>, val tone: DominantHue?,
        val level: Int,
    )

    data class GlowKey(val bw: Int, val bh: Int, val glow: Float, val colors: List<Int>, val level: Int)

    data class FieldKey(val w: Int, val h: Int, val angle: Float, val spill: Float, val grade: PosterGrade)

    data class CardKey(val song: PosterSong, val cover: Int, val tint: Color?, val pose: CardPose, val style: CardStyle, val w: Int)

    class GlassSplit(val l: Int, val t: Int, val w: Int, val h: Int, val under: IntArray, val see: ByteArray) {
        var box: Bitmap? = null
    }

    class CardLayer(val key: CardKey, val bmp: Bitmap, val x0: Int, val y0: Int) {
        /**
         * Starts at 0 and is only changed by assignment after construction.
         */
        var dof = 0f

        /**
         * Null until a GlassSplit is assigned to this layer.
         */
        var split: GlassSplit? = null

        /** Backdrop index, -1 when none is assigned. */
        var backdrop = -1
    }
}
