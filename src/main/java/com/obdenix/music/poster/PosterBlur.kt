package com.obdenix.music.poster

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import java.util.IdentityHashMap
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** The poster's pixel passes (blur, light field and grade, bloom, grain) and sticker drawing. */
object PosterBlur {
    /**
     * Gaussian-like blur of ARGB [px] (three box passes per axis). [opaque] keeps alpha at 255;
     * otherwise colour is blurred premultiplied so transparent pixels add no dark fringe.
     */
    fun blur(px: IntArray, w: Int, h: Int, sigma: Float, opaque: Boolean, scratch: IntArray?) {
        if (sigma < 0.35f || w < 2 || h < 2) return
        val n = w * h
        val tmp = scratch?.takeIf { it.size >= n } ?: IntArray(n)
        if (!opaque) for (i in 0 until n) px[i] = premultiply(px[i])
        // Three boxes of width r*2+1 approximate a Gaussian of this sigma.
        val r = max(1, ((sqrt(4f * sigma * sigma + 1f) - 1f) / 2f).roundToInt())
        repeat(3) {
            boxRows(px, tmp, w, h, r)
            boxCols(tmp, px, w, h, r)
        }
        if (opaque) for (i in 0 until n) px[i] = px[i] or (0xFF shl 24)
        else for (i in 0 until n) px[i] = unpremultiply(px[i])
    }

    private fun premultiply(c: Int): Int {
        val a = c ushr 24
        if (a == 255) return c
        return (a shl 24) or (((c shr 16 and 255) * a / 255) shl 16) or (((c shr 8 and 255) * a / 255) shl 8) or ((c and 255) * a / 255)
    }

    private fun unpremultiply(c: Int): Int {
        val a = c ushr 24
        if (a == 255 || a == 0) return if (a == 0) 0 else c
        return (a shl 24) or (min(255, (c shr 16 and 255) * 255 / a) shl 16) or
            (min(255, (c shr 8 and 255) * 255 / a) shl 8) or min(255, (c and 255) * 255 / a)
    }

    private fun boxRows(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int) {
        val div = 2 * r + 1
        for (y in 0 until h) {
            val row = y * w
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (k in -r..r) {
                val c = src[row + k.coerceIn(0, w - 1)]
                a += c ushr 24; rr += c shr 16 and 255; g += c shr 8 and 255; b += c and 255
            }
            for (x in 0 until w) {
                dst[row + x] = ((a / div) shl 24) or ((rr / div) shl 16) or ((g / div) shl 8) or (b / div)
                val out = src[row + (x - r).coerceIn(0, w - 1)]
                val inc = src[row + (x + r + 1).coerceIn(0, w - 1)]
                a += (inc ushr 24) - (out ushr 24)
                rr += (inc shr 16 and 255) - (out shr 16 and 255)
                g += (inc shr 8 and 255) - (out shr 8 and 255)
                b += (inc and 255) - (out and 255)
            }
        }
    }

    private fun boxCols(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int) {
        val div = 2 * r + 1
        for (x in 0 until w) {
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (k in -r..r) {
                val c = src[k.coerceIn(0, h - 1) * w + x]
                a += c ushr 24; rr += c shr 16 and 255; g += c shr 8 and 255; b += c and 255
            }
            for (y in 0 until h) {
                dst[y * w + x] = ((a / div) shl 24) or ((rr / div) shl 16) or ((g / div) shl 8) or (b / div)
                val out = src[(y - r).coerceIn(0, h - 1) * w + x]
                val inc = src[(y + r + 1).coerceIn(0, h - 1) * w + x]
                a += (inc ushr 24) - (out ushr 24)
                rr += (inc shr 16 and 255) - (out shr 16 and 255)
                g += (inc shr 8 and 255) - (out shr 8 and 255)
                b += (inc and 255) - (out and 255)
            }
        }
    }

    /** Blurs [bmp] in place; see [blur]. */
    fun blurBitmap(bmp: Bitmap, sigma: Float, opaque: Boolean, scratch: PosterScratch?) {
        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w * h)
        bmp.getPixels(px, 0, w, 0, 0, w, h)
        val tmp = scratch?.let { s -> s.blur?.takeIf { it.size >= w * h } ?: IntArray(w * h).also { s.blur = it } }
        blur(px, w, h, sigma, opaque, tmp)
        bmp.setPixels(px, 0, w, 0, 0, w, h)
    }

    fun blurMask(radius: Float) = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)

    /**
     * A light leak from the lit side (opposite [angle], the shadow direction), warm or per
     * [grade], as additive light per 24-px cell in 1/16 steps; [leak] 0 leaves it empty.
     */
    fun build(w: Int, h: Int, angle: Float, leak: Float, grade: PosterGrade): LightField {
        val cell = 24
        val nx = (w + cell - 1) / cell + 1
        val ny = (h + cell - 1) / cell + 1
        val r = IntArray(nx * ny)
        val g = IntArray(nx * ny)
        val b = IntArray(nx * ny)
        val amount = leak.coerceIn(0f, 1f)
        if (amount > 0.01f) {
            val tint = when (grade) {
                PosterGrade.SEJUK -> Color(0xFF9CC8FF)
                PosterGrade.NEON -> Color(0xFFE08CFF)
                else -> Color(0xFFFFB070)
            }
            val rad = Math.toRadians(angle.toDouble())
            // The source sits beyond the poster edge on the lit side.
            val sx = w / 2f - cos(rad).toFloat() * w
            val sy = h / 2f - sin(rad).toFloat() * h * 0.6f
            val reach = max(w, h) * 0.9f
            for (j in 0 until ny) for (i in 0 until nx) {
                val dx = i * cell - sx
                val dy = j * cell - sy
                val f = (1f - sqrt(dx * dx + dy * dy) / reach).coerceIn(0f, 1f)
                val k = f * f * amount * 0.55f * 4080f
                r[j * nx + i] = (tint.red * k).toInt()
                g[j * nx + i] = (tint.green * k).toInt()
                b[j * nx + i] = (tint.blue * k).toInt()
            }
        }
        return LightField(cell, nx, ny, r, g, b)
    }

    /** Adds [field] (screen blend) to [px] and runs the grade's curves and saturation. */
    fun apply(px: IntArray, w: Int, h: Int, spec: ToneSpec?, field: LightField) {
        val cell = field.cell
        val any = field.r.any { it != 0 } || field.g.any { it != 0 } || field.b.any { it != 0 }
        if (spec == null && !any) return
        for (y in 0 until h) {
            val j = y / cell
            for (x in 0 until w) {
                val i = y * w + x
                val c = px[i]
                var r = c shr 16 and 255
                var g = c shr 8 and 255
                var b = c and 255
                if (any) {
                    val k = j * field.nx + x / cell
                    r += ((255 - r) * field.r[k]) / 4080
                    g += ((255 - g) * field.g[k]) / 4080
                    b += ((255 - b) * field.b[k]) / 4080
                }
                if (spec != null) {
                    r = spec.r[r] / 16; g = spec.g[g] / 16; b = spec.b[b] / 16
                    val l = (r * 77 + g * 150 + b * 29) shr 8
                    r = (l + ((r - l) * spec.sat shr 8)).coerceIn(0, 255)
                    g = (l + ((g - l) * spec.sat shr 8)).coerceIn(0, 255)
                    b = (l + ((b - l) * spec.sat shr 8)).coerceIn(0, 255)
                }
                px[i] = (c and (0xFF shl 24)) or (r shl 16) or (g shl 8) or b
            }
        }
    }

    /**
     * Adds a soft glow of the bright parts of [bmp] onto [out]: pixels above a threshold at a
     * quarter size, blurred and drawn additively with [amount] as alpha.
     */
    fun bloom(out: Canvas, bmp: Bitmap, amount: Float, level: Int, buffers: BloomBuffers) {
        if (amount <= 0.01f) return
        val div = if (level == 0) 4 else 8
        val w = max(2, bmp.width / div)
        val h = max(2, bmp.height / div)
        val small = buffers.levels[0]?.takeIf { it.width == w && it.height == h }
            ?: createBitmap(w, h).also { buffers.levels[0]?.recycle(); buffers.levels[0] = it }
        Canvas(small).drawBitmap(bmp, null, RectF(0f, 0f, w.toFloat(), h.toFloat()), Paint(Paint.FILTER_BITMAP_FLAG))
        val px = buffers.pixels?.takeIf { it.size == w * h } ?: IntArray(w * h).also { buffers.pixels = it }
        small.getPixels(px, 0, w, 0, 0, w, h)
        for (i in px.indices) {
            val c = px[i]
            val l = ((c shr 16 and 255) * 77 + (c shr 8 and 255) * 150 + (c and 255) * 29) shr 8
            // Only the part above 60% brightness glows.
            val k = ((l - 153) * 255 / 102).coerceIn(0, 255)
            px[i] = (0xFF shl 24) or (((c shr 16 and 255) * k / 255) shl 16) or (((c shr 8 and 255) * k / 255) shl 8) or ((c and 255) * k / 255)
        }
        blur(px, w, h, 24f / div, true, buffers.scratch?.takeIf { it.size >= w * h } ?: IntArray(w * h).also { buffers.scratch = it })
        small.setPixels(px, 0, w, 0, 0, w, h)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        paint.alpha = (amount.coerceIn(0f, 1f) * 200f).roundToInt()
        out.drawBitmap(small, null, RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat()), paint)
    }

    /** Film grain: hashed noise of up to ±[amount]·14 per channel, in cells of [scale] px. */
    fun grain(px: IntArray, w: Int, h: Int, amount: Float, scale: Float) {
        val k = amount.coerceIn(0f, 1f) * 14f
        val cell = max(1, scale.roundToInt())
        for (y in 0 until h) for (x in 0 until w) {
            var s = (x / cell) * 374761393 + (y / cell) * 668265263
            s = (s xor (s ushr 13)) * 1274126177
            val n = (((s xor (s ushr 16)) and 255) / 255f - 0.5f) * 2f * k
            val i = y * w + x
            val c = px[i]
            val d = n.roundToInt()
            px[i] = (c and (0xFF shl 24)) or (((c shr 16 and 255) + d).coerceIn(0, 255) shl 16) or
                (((c shr 8 and 255) + d).coerceIn(0, 255) shl 8) or ((c and 255) + d).coerceIn(0, 255)
        }
    }

    /** A coverage cell counts as solid subject above 60%. */
    fun `headBox$solid`(coarse: ByteArray, x: Int, y: Int): Boolean = (coarse[y * 68 + x].toInt() and 255) > 153

    /**
     * Clamps a photo pan so the photo keeps covering the poster (or, when smaller than it, stays
     * inside it); returns the clamped pan.
     */
    fun clampPan(zoom: Float, x: Float, y: Float, w: Int, h: Int): Pair<Float, Float> {
        val fit = max(1080f / max(1, w), 1920f / max(1, h)) * zoom
        val mx = kotlin.math.abs(w * fit - 1080f) / 2f
        val my = kotlin.math.abs(h * fit - 1920f) / 2f
        return x.coerceIn(-mx, mx) to y.coerceIn(-my, my)
    }

    /**
     * Draws one sticker in poster units: a custom image (from [images] by key) over its soft
     * shadow (cached per image in [shadows]), a glint sprite, or the bird.
     */
    internal fun drawSticker(
        scope: CanvasDrawScope,
        sticker: PosterSticker,
        shadowAngle: Float,
        images: Map<*, *>,
        shadows: IdentityHashMap<Any?, Any?>,
        paint: Paint,
        accent: Color,
        sprites: GlintSprites,
        scale: Float,
        scene: () -> Bitmap,
    ) {
        val canvas = scope.drawContext.canvas.nativeCanvas
        when (sticker.kind) {
            StickerKind.KILAU -> sprites.draw(
                canvas, sticker.x, sticker.y, 90f * sticker.scale, 1f, 1f, accent, sticker.rotation, 0f, false, false,
            )
            else -> {
                val image = if (sticker.kind == StickerKind.CUSTOM) images[sticker.imageKey] as Bitmap? ?: return else null
                val aspect = if (image != null) image.height.toFloat() / max(1, image.width) else 0.8f
                val w = 260f * sticker.scale
                val h = w * aspect
                val rad = Math.toRadians(shadowAngle.toDouble())
                val dx = cos(rad).toFloat() * 14f * sticker.scale
                val dy = sin(rad).toFloat() * 14f * sticker.scale
                scope.translate(sticker.x, sticker.y) {
                    rotate(sticker.rotation, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                        scale(if (sticker.flip) -1f else 1f, 1f, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                            val c = drawContext.canvas.nativeCanvas
                            val dst = RectF(-w / 2f, -h / 2f, w / 2f, h / 2f)
                            if (image != null) {
                                @Suppress("UNCHECKED_CAST")
                                val shadow = (shadows[image] as Pair<Bitmap, Any?>?)?.first ?: run {
                                    val sw = max(8, image.width / 8)
                                    val sh = max(8, image.height / 8)
                                    val small = image.scale(sw, sh)
                                    val px = IntArray(sw * sh)
                                    small.getPixels(px, 0, sw, 0, 0, sw, sh)
                                    if (small !== image) small.recycle()
                                    for (i in px.indices) px[i] = px[i] and (0xFF shl 24)
                                    blur(px, sw, sh, 1.5f, false, null)
                                    createBitmap(sw, sh).also { it.setPixels(px, 0, sw, 0, 0, sw, sh); shadows[image] = it to sticker.id }
                                }
                                paint.reset()
                                paint.isFilterBitmap = true
                                paint.alpha = 110
                                c.drawBitmap(shadow, null, RectF(dst.left + dx, dst.top + dy, dst.right + dx, dst.bottom + dy), paint)
                                paint.reset()
                                paint.isFilterBitmap = true
                                c.drawBitmap(image, null, dst, paint)
                            } else {
                                drawBird(c, w, h, dx, dy, paint)
                            }
                            paint.reset()
                        }
                    }
                }
            }
        }
    }

    /** The built-in bird: a dark swallow silhouette over its shadow. */
    private fun drawBird(c: Canvas, w: Float, h: Float, dx: Float, dy: Float, paint: Paint) {
        val path = android.graphics.Path().apply {
            moveTo(-w / 2f, -h * 0.1f)
            quadTo(-w * 0.2f, -h / 2f, 0f, 0f)
            quadTo(w * 0.2f, -h / 2f, w / 2f, -h * 0.1f)
            quadTo(w * 0.15f, -h * 0.05f, w * 0.05f, h * 0.3f)
            lineTo(0f, h * 0.15f)
            lineTo(-w * 0.05f, h * 0.3f)
            quadTo(-w * 0.15f, -h * 0.05f, -w / 2f, -h * 0.1f)
            close()
        }
        paint.reset()
        paint.isAntiAlias = true
        paint.color = android.graphics.Color.argb(90, 0, 0, 0)
        paint.maskFilter = blurMask(8f)
        c.save(); c.translate(dx, dy); c.drawPath(path, paint); c.restore()
        paint.maskFilter = null
        paint.color = android.graphics.Color.rgb(24, 26, 32)
        c.drawPath(path, paint)
    }
}
