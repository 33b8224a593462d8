package com.obdenix.music.poster

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.compose.ui.graphics.Color
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Draws a star's glint: a core with four wing rays, optionally over a soft shadow. Each variant is
 * rasterised once into a sprite, keyed by a log-spaced size step, colour and style, and cached
 * under a pixel budget; the sprite is then drawn with a per-star alpha.
 */
internal class GlintSprites {
    /**
     * ADD sums the glint onto what is below, so overlapping glints brighten instead of covering
     * each other.
     */
    private val light = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD) }
    // SRC_OVER twin, used for the shadow sprite and for non-additive glints.
    private val over = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * The paints, this rect and the cache are reused on every call without locking, so one
     * instance should be drawn from one thread.
     */
    private val rect = RectF()

    // Pixel-bounded and access-ordered: on overflow the least recently used sprites are dropped,
    // never the one just inserted, so the caller can still draw it.
    data class Key(val step: Int, val tint: Int, val shadow: Boolean, val bold: Boolean)
    val cache = LinkedHashMap<Key, Bitmap>(16, 0.75f, true)
    var pixels = 0L

    /** One star glint, rotated by [angleDeg] about its centre, over its shadow when [coreBoost] is visible. */
    fun draw(
        canvas: Canvas, x: Float, y: Float, lenPx: Float, scale: Float, alpha: Float,
        tint: Color, angleDeg: Float, coreBoost: Float, srcOver: Boolean = false, bold: Boolean = false,
    ) {
        val a = alpha.coerceIn(0f, 1f)
        // Below 0.004 the alpha would round to at most 1 of 255.
        if (a <= 0.004f) return
        val actualLen = lenPx * scale
        if (actualLen < 2f) return
        // Sizes are quantised in 9% steps from 6 px. For example, actualLen 12 gives ln 2 / ln
        // 1.09 ≈ 8.04, which is step 8. Lengths under 6 share step 0, and anything past step 41
        // (about 205 px) is stretched.
        val step = (ln(actualLen.coerceAtLeast(6f) / 6f) / ln(1.09f)).roundToInt().coerceIn(0, 41)
        canvas.save()
        if (angleDeg != 0f) canvas.rotate(angleDeg, x, y)
        val dst = rect
        // The shadow is drawn first so the glint lands on top of it.
        val isEarly = coreBoost > 0.004f
        if (isEarly) {
            val shadow = sprite(step, tint, forShadow = true, bold = false)
            val boostShadow = coreBoost.coerceIn(0f, 1f)
            // Stretches the cached radius to the requested one; since actualLen already includes
            // scale, this equals lenPx / r.
            val s = actualLen / (1.09f.pow(step) * 6f) / scale
            val half = shadow.width / 2f * s
            dst.set(x - half, y - half, x + half, y + half)
            over.alpha = (boostShadow * 255f).roundToInt()
            canvas.drawBitmap(shadow, null, dst, over)
        }

        val bitmap = sprite(step, tint, forShadow = false, bold = bold)

        // Scaled into a float rect so the sprite keeps its sub-pixel position; rotation comes from
        // the canvas, not from the sprite.
        val s = actualLen / (1.09f.pow(step) * 6f) / scale
        val half = bitmap.width / 2f * s
        dst.set(x - half, y - half, x + half, y + half)
        val p = if (srcOver) over else light
        p.alpha = (a * 255f).roundToInt()
        canvas.drawBitmap(bitmap, null, dst, p)
        canvas.restore()
    }

    private fun sprite(step: Int, tint: Color, forShadow: Boolean, bold: Boolean): Bitmap {
        // Shadows ignore tint and bold, so every shadow at a step shares one sprite.
        val key = Key(step, if (forShadow) 0 else tint.value.toLong().hashCode(), forShadow, bold && !forShadow)
        cache[key]?.let { if (!it.isRecycled) return it }
        val r = 1.09f.pow(step) * 6f
        // The radius plus a 4 px margin is doubled plus one so the sprite has a centre pixel; for
        // example, step 0 gives r = 6, size 21, c = 10.
        val size = ceil(r + 4f).toInt() * 2 + 1
        val c = size / 2
        val argb = IntArray(size * size)
        val wingDirs = Array(4) { i ->
            // Wing rays at 20/65/110/155deg.
            val a = Math.toRadians((i * 45f + 20f).toDouble())
            floatArrayOf(cos(a).toFloat(), sin(a).toFloat())
        }
        val wingBold = if (bold) 1.45f else 1f
        // Transverse width of the wing rays.
        val diagBeamW = if (forShadow) (0.020f * r + 2.2f) else ((0.0055f * r + 0.55f) * wingBold)
        // Width of the central Gaussian.
        val centerW = if (forShadow) (0.040f * r + 3.0f) else ((0.012f * r + 0.7f) * (if (bold) 1.25f else 1f))
        val auraW = if (forShadow) (0.09f * r + 4.0f) else (0.05f * r + 1.2f)
        val core = 0.2f * r
        val centerK = if (forShadow) 0.60f else 1.6f
        val auraK = if (forShadow) 0.30f else 0.45f
        val tr = tint.red; val tg = tint.green; val tb = tint.blue

        // Point-symmetric: only the top half (and the left half of the centre row) is computed, and
        // each pixel is mirrored through the centre.
        for (y in 0..c) {
            val dy = y - c
            // The centre row stops at c; its right half comes from the mirror.
            val maxX = if (y == c) c else size - 1
            for (x in 0..maxX) {
                val dx = x - c
                val d2 = dx * dx + dy * dy
                val dist = kotlin.math.sqrt(d2.toFloat())
                // The cut-offs at 5 widths here and 8 below skip exp where the term would be
                // negligible.
                var cov = if (d2 < 25f * centerW * centerW) centerK * exp(-d2.toFloat() / (centerW * 2f * centerW)) else 0f
                // Concentric aura.
                if (dist < 8f * auraW) cov += auraK * exp(-dist / auraW)
                if (!forShadow && dist < core * 3f) cov += 0.09f * exp(-(d2.toFloat()) / (core * core))
                // Four wing rays: the even ones (20/110deg) are full length and brighter, the odd
                // ones shorter and narrower.
                for (w in wingDirs.indices) {
                    val cardinal = w % 2 == 0
                    val len = if (cardinal) r else 0.42f * r
                    val ax = wingDirs[w][0]; val ay = wingDirs[w][1]
                    val along = dx * ax + dy * ay
                    if (along.absoluteValue >= len) continue
                    val perp = (dx * ay - dy * ax).absoluteValue
                    val t = along.absoluteValue / len // 0 at the centre, 1 at the tip
                    val aperture = if (cardinal) diagBeamW else 0.75f * diagBeamW
                    // The ray widens toward the tip.
                    val mt = (t * 0.5f + 1f) * aperture
                    val psf = mt * mt + 0.09f
                    val mAlong = mt * 3f + 1.2f
                    if (perp > 4.5f * mAlong) continue
                    // Brightness falls off along the ray toward the tip.
                    val fall = (1f - t).pow(1.6f) / (1f + t * 3f)
                    cov += (if (cardinal) 1.25f else 0.60f) * fall *
                        exp(-(perp * perp) / (2f * psf))
                    if (cardinal) {
                        cov += 0.22f * fall * exp(-(perp * perp) / (2f * mAlong * mAlong))
                    }
                }
                // Pixels below this stay transparent, since the array starts zeroed.
                if (cov < 0.002f) continue
                val pixel = if (forShadow) {
                    // The shadow is black; only its alpha carries coverage.
                    val a = (min(1f, 0.9f * cov) * 255f).roundToInt()
                    (a shl 24)
                } else {
                    // Tint strength rises from 0.2 at the core to 1 at half the radius (smoothstep).
                    val tk = ((dist / r - 0.04f) / 0.46f).coerceIn(0f, 1f)
                    // Each channel blends from white toward the tint by shade, so the core stays
                    // near white.
                    val shade = (3f - tk * 2f) * (tk * tk) * 0.8f + 0.2f
                    val er = min(
                        1f,
                        ((tr - 1f) * shade + 1f) * cov,
                    )
                    val eg = min(
                        1f,
                        ((tg - 1f) * shade + 1f) * cov,
                    )
                    val eb = min(
                        1f,
                        ((tb - 1f) * shade + 1f) * cov,
                    )
                    // Straight alpha: the brightest channel becomes the alpha and the colour is
                    // normalised to it.
                    val eMax = max(er, max(eg, eb))
                    val a = (eMax * 255f).roundToInt()
                    // A pixel whose alpha rounds to 0 stays transparent, which also avoids
                    // dividing by a zero eMax.
                    if (a == 0) 0 else (a shl 24) or
                        ((er / eMax * 255f).roundToInt() shl 16) or
                        ((eg / eMax * 255f).roundToInt() shl 8) or
                        (eb / eMax * 255f).roundToInt()
                }
                // Mirror through the centre.
                argb[y * size + x] = pixel
                argb[(size - 1 - x) + (size - 1 - y) * size] = pixel
            }
        }
        // The ints are unpremultiplied ARGB, as this createBitmap expects.
        val bmp = Bitmap.createBitmap(argb, size, size, Bitmap.Config.ARGB_8888)
        cache[key] = bmp
        pixels += size.toLong() * size
        // Access-ordered map: eviction walks oldest-first and skips the new entry, so bmp stays
        // valid for the caller.
        val it = cache.entries.iterator()
        // cache.size > 1 keeps the new sprite even when it alone exceeds the budget.
        while (pixels > MAX_PIXELS && cache.size > 1 && it.hasNext()) {
            val e = it.next(); if (e.key != key) { pixels -= e.value.width.toLong() * e.value.height; it.remove() }
        }
        return bmp
    }

    companion object {
        private const val MAX_PIXELS = 1_500_000L // ~6 MB of ARGB_8888
    }
}
