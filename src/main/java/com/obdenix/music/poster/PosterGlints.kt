/*
 * Decides where sparkle glints fit on a canvas and paints their horizontal light streaks. crosses
 * probes a glint's rays through the hit predicate, and placeOk and fit use it to reject or shrink
 * a glint. streak splits a streak into left and right halves, each clipped to its own side and
 * drawn as three additive bands, while streakReach measures how far a streak may run.
 */
@file:JvmName("PosterGlints")

package com.obdenix.music.poster

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

val EDGE_POINTS = listOf(0.30f to 0.45f, 0.55f to 0.30f, 0.80f to 0.20f)

val ringCos = FloatArray(16) { cos(it * PI / 8.0).toFloat() }
val ringSin = FloatArray(16) { sin(it * PI / 8.0).toFloat() }

// Each entry is (dx, dy, reach factor relative to the glint size).
val dirs: Array<FloatArray> by lazy { buildDirs() }

/**
 * Returns true if the centre or any point along a ray, in either direction, hits. Each ray reaches
 * d[2] * size + 6 and is sampled every 8 px from 6, then once at its exact end. With d[2] = 1 and
 * size 12 the reach is 18, so samples fall at 6, 14 and 18.
 */
fun crosses(x: Float, y: Float, size: Float, hit: (Float, Float) -> Boolean): Boolean {
    if (hit(x, y)) return true
    for (d in dirs) {
        val half = d[2] * size + 6f
        var t = 6f
        while (t <= half + 0.1f) {
            if (hit(x + d[0] * t, y + d[1] * t) || hit(x - d[0] * t, y - d[1] * t)) return true
            t += 8f
        }
        if (hit(x + d[0] * half, y + d[1] * half) || hit(x - d[0] * half, y - d[1] * half)) return true
    }
    return false
}

fun Glint.placeOk(minGap: Float, placed: ArrayList<Glint>, hit: (Float, Float) -> Boolean): Boolean =
    rank > 0.010f && placeFree(minGap, placed) && !crosses(x, y, 12f, hit)

fun Glint.placeFree(minGap: Float, placed: ArrayList<Glint>): Boolean {
    for (p in placed) if (hypot(p.x - x, p.y - y) < minGap) return false
    return true
}

/**
 * Shrinks from maxSize by a factor of 0.84 per try until no ray crosses. From 20 the tries are 20,
 * 16.8 and about 14.1, then 12 as a last check. A result of 0 means no size fits.
 */
fun fit(x: Float, y: Float, maxSize: Float, hit: (Float, Float) -> Boolean): Float {
    var size = maxSize
    while (size >= 12f) {
        if (!crosses(x, y, size, hit)) return size
        size *= 0.84f
    }
    return if (!crosses(x, y, 12f, hit)) 12f else 0f
}

fun DrawScope.streak(
    x: Float,
    y: Float,
    up: Float,
    down: Float,
    tilt: Float,
    color: Color,
) {
    val t = tilt.coerceIn(0f, 1f)
    if (t <= 0.01f) return
    val tilted = Offset(x, y)
    streakHalf(t, color, tilted, up, x - up - 1f, x)
    streakHalf(t, color, tilted, down, x, x + down + 1f)
}

fun DrawScope.streakHalf(t: Float, color: Color, tilted: Offset, len: Float, clipLeft: Float, clipRight: Float) {
    if (len <= 4f) return
    withTransform({
        clipRect(clipLeft, 0f, clipRight, 1920f)
    }) {
        // Band heights come to 13.2, 3.3 and 1.32 px over len, capped at 1. With len 132, the
        // outer band is squashed to a tenth of its width.
        val ly = min(1f, 1320f * 0.01f / len)
        streakBand(tilted, len, ly, t * 0.10f, color)
        streakBand(tilted, len, min(1f, 1320f * 0.0025f / len), t * 0.42f, color)
        streakBand(tilted, len, min(1f, 1320f * 0.0010f / len), t * 0.55f, Color.White)
    }
}

fun DrawScope.streakBand(tilted: Offset, len: Float, lenY: Float, peak: Float, color: Color) {
    withTransform({ scale(1f, lenY, pivot = tilted) }) {
        drawCircle(
            Brush.radialGradient(
                0f to color.copy(alpha = peak),
                0.30f to color.copy(alpha = peak * 0.45f),
                1f to color.copy(alpha = 0f),
                center = tilted,
                radius = len,
            ),
            len,
            tilted,
            blendMode = BlendMode.Plus,
        )
    }
}

fun streakReach(len: Float, start: Glint, mask: SubjectCoverage, step: Float): Float {
    var g = 0f
    // Walks along x in 8 px steps, checking rows 10 px above, on and below the start. A stop backs
    // off 32 px, so a stop at g = 40 returns 8, while a clear run returns len.
    while (g < len) {
        val px = start.x + step * g
        if (px < 0f || px > 1080f) break
        for (dy in floatArrayOf(-10f, 0f, 10f)) {
            val py = start.y + dy
            val bounds = mask.head
            // Stops at a busy sample or at one inside the bounds rectangle (left, top, right, bottom).
            if (mask.at(px, py) > 32 ||
                (bounds != null && px >= bounds[0] && px <= bounds[2] && py >= bounds[1] && py <= bounds[3])
            ) return max(0f, g - 32f)
        }
        g += 8f
    }
    return len
}

/** The star's rays: the horizontal and vertical wings at full reach, the diagonals at half. */
fun buildDirs(): Array<FloatArray> {
    val d = 0.70710677f
    return arrayOf(floatArrayOf(1f, 0f, 1f), floatArrayOf(0f, 1f, 1f), floatArrayOf(d, d, 0.5f), floatArrayOf(d, -d, 0.5f))
}
