/*
 * Holds the poster's CPU pixel work and several helpers around the poster state. Most passes work
 * on ARGB IntArrays in place: blur, the light field built by build and applied by apply with a
 * tone spec, bloom that adds a glow onto a canvas, and grain. Scratch arrays and bitmaps are
 * passed in by callers and grown only when too small, so repeated frames can reuse them. The same
 * object draws stickers, lays out card poses, and copies state to and from undo snapshots,
 * renderer frames and Bundles. It also reads and writes the mask file. pending is a shared mutable
 * slot that is set before the poster route opens.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.obdenix.music.poster

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.persistentHashMapOf
import androidx.compose.runtime.external.kotlinx.collections.immutable.persistentListOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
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
        // Below sigma 0.35 the box radius would round to nothing useful, and a 1-pixel-wide or
        // 1-pixel-high image is left untouched.
        if (sigma < 0.35f || w < 2 || h < 2) return
        val n = w * h
        // The scratch array is used only when it holds at least n ints; otherwise a fresh one is
        // allocated for this call.
        val tmp = scratch?.takeIf { it.size >= n } ?: IntArray(n)
        // Premultiplying first means a transparent pixel adds 0 to every channel sum instead of
        // its hidden colour.
        if (!opaque) for (i in 0 until n) px[i] = premultiply(px[i])
        // Three boxes of width r*2+1 approximate a Gaussian of this sigma.
        val r = max(1, ((sqrt(4f * sigma * sigma + 1f) - 1f) / 2f).roundToInt())
        // Each pass blurs rows into tmp and columns back into px, so the result ends in px. For
        // sigma 4, r = round((√65 − 1)/2) = round(3.53) = 4, which gives boxes 9 px wide.
        repeat(3) {
            boxRows(px, tmp, w, h, r)
            boxCols(tmp, px, w, h, r)
        }
        // Alpha is forced to 255 in opaque mode, so small rounding losses in the averaged alpha
        // never show.
        if (opaque) for (i in 0 until n) px[i] = px[i] or (0xFF shl 24)
        else for (i in 0 until n) px[i] = unpremultiply(px[i])
    }

    /**
     * Integer division truncates: alpha 128 with red 200 gives 200 × 128 / 255 = 100.
     */
    private fun premultiply(c: Int): Int {
        val a = c ushr 24
        if (a == 255) return c
        return (a shl 24) or (((c shr 16 and 255) * a / 255) shl 16) or (((c shr 8 and 255) * a / 255) shl 8) or ((c and 255) * a / 255)
    }

    private fun unpremultiply(c: Int): Int {
        val a = c ushr 24
        // Alpha 0 maps to a fully zero pixel, which avoids a divide by zero; alpha 255 needs no
        // change.
        if (a == 255 || a == 0) return if (a == 0) 0 else c
        // Channels are clamped at 255, because truncation during blurring can leave a colour
        // slightly above its alpha.
        return (a shl 24) or (min(255, (c shr 16 and 255) * 255 / a) shl 16) or
            (min(255, (c shr 8 and 255) * 255 / a) shl 8) or min(255, (c and 255) * 255 / a)
    }

    /**
     * A sliding-window mean along each row. The sum starts over the window −r..r around x = 0,
     * with indices clamped to the row so edge pixels repeat. After each write, the pixel at x − r
     * leaves the window and the one at x + r + 1 enters it, so each pixel costs constant time
     * whatever r is.
     */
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
                // Each channel sum is divided by 2r + 1 and truncated; for r = 4, a sum of 2000
                // gives 222.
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

    /**
     * The same sliding window as boxRows, run down each column with a stride of w; edge rows
     * repeat.
     */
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
        // The scratch array is grown and stored back on PosterScratch, so later calls of the same
        // size reuse it.
        val tmp = scratch?.let { s -> s.blur?.takeIf { it.size >= w * h } ?: IntArray(w * h).also { s.blur = it } }
        blur(px, w, h, sigma, opaque, tmp)
        bmp.setPixels(px, 0, w, 0, 0, w, h)
    }

    /**
     * The radius is in the canvas units of the path it is applied to, and NORMAL blurs both inside
     * and outside the edge.
     */
    fun blurMask(radius: Float) = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)

    /**
     * A light leak from the lit side (opposite [angle], the shadow direction), warm or per
     * [grade], as additive light per 24-px cell in 1/16 steps; [leak] 0 leaves it empty.
     */
    fun build(w: Int, h: Int, angle: Float, leak: Float, grade: PosterGrade): LightField {
        // The field is a coarse grid sampled at cell corners. It has one extra row and column
        // beyond the cells, so 1080×1920 gives 46 × 81 samples.
        val cell = 24
        val nx = (w + cell - 1) / cell + 1
        val ny = (h + cell - 1) / cell + 1
        val r = IntArray(nx * ny)
        val g = IntArray(nx * ny)
        val b = IntArray(nx * ny)
        val amount = leak.coerceIn(0f, 1f)
        if (amount > 0.01f) {
            // SEJUK and NEON each have their own light colour, and every other grade falls back to
            // the warm orange.
            val tint = when (grade) {
                PosterGrade.SEJUK -> Color(0xFF9CC8FF)
                PosterGrade.NEON -> Color(0xFFE08CFF)
                else -> Color(0xFFFFB070)
            }
            val rad = Math.toRadians(angle.toDouble())
            // The source sits beyond the poster edge on the lit side.
            val sx = w / 2f - cos(rad).toFloat() * w
            val sy = h / 2f - sin(rad).toFloat() * h * 0.6f
            // Light fades to nothing at 0.9 × the longer side from the source, so 1728 units for a
            // 1080×1920 poster.
            val reach = max(w, h) * 0.9f
            for (j in 0 until ny) for (i in 0 until nx) {
                val dx = i * cell - sx
                val dy = j * cell - sy
                val f = (1f - sqrt(dx * dx + dy * dy) / reach).coerceIn(0f, 1f)
                // Values are stored as 1/4080 fractions (255 × 16). At amount 1 next to the
                // source, k = 0.55 × 4080 = 2244, and a tint channel of 1.0 adds 55% of the
                // remaining headroom.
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
        // An all-zero field is detected once, so a leak of 0 costs nothing per pixel.
        val any = field.r.any { it != 0 } || field.g.any { it != 0 } || field.b.any { it != 0 }
        // With no grade and no light, px is left unchanged.
        if (spec == null && !any) return
        for (y in 0 until h) {
            // Each pixel takes the sample at the top-left corner of its 24-px cell. There is no
            // interpolation, so the light changes in cell-sized steps.
            val j = y / cell
            for (x in 0 until w) {
                val i = y * w + x
                val c = px[i]
                var r = c shr 16 and 255
                var g = c shr 8 and 255
                var b = c and 255
                if (any) {
                    val k = j * field.nx + x / cell
                    // Screen blend: red 100 with a field value of 2040 becomes 100 + 155 × 2040 /
                    // 4080 = 177. The result never passes 255.
                    r += ((255 - r) * field.r[k]) / 4080
                    g += ((255 - g) * field.g[k]) / 4080
                    b += ((255 - b) * field.b[k]) / 4080
                }
                if (spec != null) {
                    // The curve tables are indexed by 0..255 and hold values at 16× scale, so they
                    // must have 256 entries each.
                    r = spec.r[r] / 16; g = spec.g[g] / 16; b = spec.b[b] / 16
                    // Luma weights 77, 150 and 29 sum to 256, so the shift by 8 gives a 0..255
                    // brightness.
                    val l = (r * 77 + g * 150 + b * 29) shr 8
                    // sat is in 1/256 steps: 256 keeps the colour, 0 gives grey, and above 256
                    // pushes channels away from the luma until clamped. For example, sat 128 moves
                    // red 200 with luma 100 to 150.
                    r = (l + ((r - l) * spec.sat shr 8)).coerceIn(0, 255)
                    g = (l + ((g - l) * spec.sat shr 8)).coerceIn(0, 255)
                    b = (l + ((b - l) * spec.sat shr 8)).coerceIn(0, 255)
                }
                // Alpha passes through untouched; only the colour channels are lit and graded.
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
        // At level 0 the glow is worked at a quarter of the size, and at any other level at an
        // eighth, which is cheaper and softer.
        val div = if (level == 0) 4 else 8
        val w = max(2, bmp.width / div)
        val h = max(2, bmp.height / div)
        // The small bitmap and the pixel array are kept in buffers and replaced, with the old
        // bitmap recycled, only when the poster size or level changes.
        val small = buffers.levels[0]?.takeIf { it.width == w && it.height == h }
            ?: createBitmap(w, h).also { buffers.levels[0]?.recycle(); buffers.levels[0] = it }
        // Filtered downscaling averages neighbours, so thin bright lines survive into the small
        // copy.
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
        // The blur sigma is divided by the scale, so the glow spreads about 24 full-size pixels at
        // either size, for example sigma 6 at a quarter.
        blur(px, w, h, 24f / div, true, buffers.scratch?.takeIf { it.size >= w * h } ?: IntArray(w * h).also { buffers.scratch = it })
        small.setPixels(px, 0, w, 0, 0, w, h)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        // Even at amount 1 the glow is drawn at alpha 200, not 255.
        paint.alpha = (amount.coerceIn(0f, 1f) * 200f).roundToInt()
        // The small glow is stretched back over the whole poster, and ADD brightens without ever
        // darkening.
        out.drawBitmap(small, null, RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat()), paint)
    }

    /** Film grain: hashed noise of up to ±[amount]·14 per channel, in cells of [scale] px. */
    fun grain(px: IntArray, w: Int, h: Int, amount: Float, scale: Float) {
        // Amount 1 gives noise of up to ±14 per channel, and the amount is clamped to 0..1.
        val k = amount.coerceIn(0f, 1f) * 14f
        val cell = max(1, scale.roundToInt())
        for (y in 0 until h) for (x in 0 until w) {
            // The hash depends only on the cell coordinates, with Int overflow wrapping, so the
            // same poster size and scale always give the same grain and every pixel in a cell
            // shares one value.
            var s = (x / cell) * 374761393 + (y / cell) * 668265263
            s = (s xor (s ushr 13)) * 1274126177
            // The low 8 bits are mapped to −1..1 and then scaled by k.
            val n = (((s xor (s ushr 16)) and 255) / 255f - 0.5f) * 2f * k
            val i = y * w + x
            val c = px[i]
            val d = n.roundToInt()
            // The same offset goes to red, green and blue, so the grain shifts brightness rather
            // than hue; alpha is kept.
            px[i] = (c and (0xFF shl 24)) or (((c shr 16 and 255) + d).coerceIn(0, 255) shl 16) or
                (((c shr 8 and 255) + d).coerceIn(0, 255) shl 8) or ((c and 255) + d).coerceIn(0, 255)
        }
    }

    /** A coverage cell counts as solid subject above 60%. */
    fun isSolidHeadCell(coarse: ByteArray, x: Int, y: Int): Boolean = (coarse[y * 68 + x].toInt() and 255) > 153

    /**
     * Clamps a photo pan so the photo keeps covering the poster (or, when smaller than it, stays
     * inside it); returns the clamped pan.
     */
    fun clampPan(zoom: Float, x: Float, y: Float, w: Int, h: Int): Pair<Float, Float> {
        // fit is the scale at which the photo covers the poster, times zoom. For a 2160×1920 photo
        // at zoom 1, fit = max(0.5, 1) = 1, so the photo spans 2160 units and may pan ±540
        // horizontally and not at all vertically.
        val fit = max(1080f / max(1, w), 1920f / max(1, h)) * zoom
        // abs() makes the same bound work for a photo smaller than the poster: then the pan keeps
        // it inside the poster instead of covering it.
        val mx = kotlin.math.abs(w * fit - 1080f) / 2f
        val my = kotlin.math.abs(h * fit - 1920f) / 2f
        return x.coerceIn(-mx, mx) to y.coerceIn(-my, my)
    }

    /**
     * Draws one sticker in poster units: a custom image (from [images] by key) over its soft
     * shadow (cached per image in [shadows]), a glint sprite, or the bird.
     */
    /** Width over height of [sticker]: its image's for a custom sticker (1 while the image is missing), else 1. */
    internal fun stickerAspect(state: PosterState, sticker: PosterSticker): Float {
        // Returns 1 for any non-custom kind, a custom sticker without a key, or a key with no
        // image loaded yet.
        val image = sticker.imageKey?.takeIf { sticker.kind == StickerKind.CUSTOM }?.let { state.stickerImages[it] } ?: return 1f
        // Height is clamped to at least 1, so an empty image cannot divide by zero.
        return image.width.toFloat() / image.height.coerceAtLeast(1)
    }

    /**
     * A custom sticker draws its image over a soft shadow cached per image in shadows, KILAU draws
     * a glint sprite, and any other kind draws the bird.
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
            // The glint is drawn at the sticker's position at 90 units times its scale, using the
            // accent colour and the sticker's rotation.
            StickerKind.KILAU -> sprites.draw(
                canvas, sticker.x, sticker.y, 90f * sticker.scale, 1f, 1f, accent, sticker.rotation, 0f, false, false,
            )
            else -> {
                // A custom sticker whose image is not in images draws nothing; other kinds
                // continue with a null image and get the bird.
                val image = if (sticker.kind == StickerKind.CUSTOM) images[sticker.imageKey] as Bitmap? ?: return else null
                // This ratio is height over width, unlike stickerAspect. The bird uses a fixed
                // 0.8, so at scale 1 it is 260 × 208 units.
                val aspect = if (image != null) image.height.toFloat() / max(1, image.width) else 0.8f
                val w = 260f * sticker.scale
                val h = w * aspect
                val rad = Math.toRadians(shadowAngle.toDouble())
                // The shadow falls 14 units along the poster's shadow angle, scaled with the
                // sticker; it is applied inside the rotation, so it turns with the sticker.
                val dx = cos(rad).toFloat() * 14f * sticker.scale
                val dy = sin(rad).toFloat() * 14f * sticker.scale
                // Order matters: move to the sticker's centre, rotate about it, then mirror
                // horizontally when flip is set, so flipping does not move the sticker.
                scope.translate(sticker.x, sticker.y) {
                    rotate(sticker.rotation, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                        scale(if (sticker.flip) -1f else 1f, 1f, pivot = androidx.compose.ui.geometry.Offset.Zero) {
                            val c = drawContext.canvas.nativeCanvas
                            val dst = RectF(-w / 2f, -h / 2f, w / 2f, h / 2f)
                            if (image != null) {
                                @Suppress("UNCHECKED_CAST")
                                val shadow = (shadows[image] as Pair<Bitmap, Any?>?)?.first ?: run {
                                    // The shadow is built from an eighth-size copy of at least
                                    // 8×8, which is cheap to blur and is stretched back to the
                                    // sticker size.
                                    val sw = max(8, image.width / 8)
                                    val sh = max(8, image.height / 8)
                                    val small = image.scale(sw, sh)
                                    val px = IntArray(sw * sh)
                                    small.getPixels(px, 0, sw, 0, 0, sw, sh)
                                    // scale may return the same bitmap when the size already
                                    // matches; only a separate copy is recycled, never the
                                    // sticker's own image.
                                    if (small !== image) small.recycle()
                                    // Only alpha is kept, so the shadow is a black silhouette of
                                    // the image.
                                    for (i in px.indices) px[i] = px[i] and (0xFF shl 24)
                                    // The blur is not opaque, so alpha is blurred and the
                                    // premultiplied colour stays black at soft edges.
                                    blur(px, sw, sh, 1.5f, false, null)
                                    createBitmap(sw, sh).also { it.setPixels(px, 0, sw, 0, 0, sw, sh); shadows[image] = it to sticker.id }
                                }
                                paint.reset()
                                paint.isFilterBitmap = true
                                // The shadow is drawn at alpha 110, and the paint is reset before
                                // the image so the image draws at full opacity.
                                paint.alpha = 110
                                c.drawBitmap(shadow, null, RectF(dst.left + dx, dst.top + dy, dst.right + dx, dst.bottom + dy), paint)
                                paint.reset()
                                paint.isFilterBitmap = true
                                c.drawBitmap(image, null, dst, paint)
                            } else {
                                drawBird(c, w, h, dx, dy, paint)
                            }
                            // The caller's paint is left reset, so no alpha or filter from this
                            // sticker carries over to the next draw.
                            paint.reset()
                        }
                    }
                }
            }
        }
    }

    /** The built-in bird: a dark swallow silhouette over its shadow. */
    private fun drawBird(c: Canvas, w: Float, h: Float, dx: Float, dy: Float, paint: Paint) {
        // The swallow is symmetric about the vertical axis: the wings run out to ±w/2, and the
        // forked tail reaches down to 0.3h.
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
        // The shadow is black at alpha 90 with an 8-unit blur, offset like the image stickers'
        // shadow; the body is drawn over it without the offset.
        paint.color = android.graphics.Color.argb(90, 0, 0, 0)
        paint.maskFilter = blurMask(8f)
        c.save(); c.translate(dx, dy); c.drawPath(path, paint); c.restore()
        paint.maskFilter = null
        paint.color = android.graphics.Color.rgb(24, 26, 32)
        c.drawPath(path, paint)
    }

    /** Title and song ids handed from the song list to the poster route (set before navigating). */
    @JvmField
    var pending: PosterPending? = null

    /** Card poses of [layout] for [n] cards in poster units (1080×1920). */
    internal fun poses(layout: PosterLayout, n: Int): List<CardPose> = List(n) { i ->
        val mid = (n - 1) / 2f
        // mid is the centre index, so offsets run symmetrically: for n = 3 they are −1, 0 and 1,
        // and for n = 4 they are ±0.5 and ±1.5.
        when (layout) {
            PosterLayout.ORBIT -> {
                // Cards start at the top (−π/2) and go round evenly. The ring has a radius of 300
                // around (540, 900), squeezed to 0.8 horizontally, so for n = 4 the first card
                // sits at (540, 600).
                val a = Math.PI * 2 * i / max(1, n) - Math.PI / 2
                val r = if (n == 1) 0f else 300f
                CardPose(540f + r * cos(a).toFloat() * 0.8f, 900f + r * sin(a).toFloat(), 0.62f, (i - mid) * 7f, tiltY = (i - mid) * 8f)
            }
            // A stack: each card steps 24 across and 190 down from the middle one, and the last
            // value grows by 0.1 per card, 0.3 for the first.
            PosterLayout.TUMPUK -> CardPose(540f + (i - mid) * 24f, 960f + (i - mid) * 190f, 0.86f, (i - mid) * -3f, 18f, 0f, 0.3f + 0.1f * i)
            // The step is 700 / (n − 1) capped at 180, so 5 cards are 175 apart and span 700
            // units. max(1, …) keeps n = 1 from dividing by zero.
            PosterLayout.BARIS -> CardPose(540f + (i - mid) * min(180f, 700f / max(1, n - 1)), 960f + (i - mid) * 120f, 0.5f, -8f, tiltY = 24f)
            // A column: 3 cards are 520 apart with a third value of 0.86, and 4 cards are 390
            // apart with 0.65, so more cards shrink to fit 1560 units.
            PosterLayout.KOLOM -> CardPose(540f, 960f + (i - mid) * min(560f, 1560f / n), min(0.86f, 2.6f / n), 0f, tiltY = 0f)
        }
    }

    /** Sets the card glass and its frost, opacity and gloss presets. */
    internal fun setMaterial(state: PosterState, material: CardMaterial) {
        state.material = material
        // Picking a preset clears the custom flag, and then all three preset values overwrite any
        // hand-set frost, opacity and gloss.
        state.materialCustom = false
        val (frost, opacity, gloss) = when (material) {
            CardMaterial.ASAP -> Triple(0.6f, 0.85f, 0.5f)
            CardMaterial.BENING -> Triple(0.25f, 0.55f, 0.7f)
            CardMaterial.SUSU -> Triple(0.9f, 0.92f, 0.35f)
            CardMaterial.GELAP -> Triple(0.5f, 0.95f, 0.4f)
        }
        state.cardFrost = frost
        state.cardOpacity = opacity
        state.cardGloss = gloss
    }

    /** The undoable part of [state]: card values in [card] order, effects in [fx] order. */
    internal fun doc(state: PosterState) = PosterDoc(
        state.songs.toList(), state.poses.toList(), state.layout, state.stickers.toList(), state.glow,
        state.glowTint, state.dim, state.blur, state.photoZoom, state.photoPanX, state.photoPanY,
        state.material, state.materialCustom,
        floatArrayOf(
            state.cardPerspective, state.cardThickness, state.cardFrost, state.cardOpacity, state.cardCorner,
            state.cardGloss, state.cardDof, state.shadowStrength, state.shadowBlur, state.shadowDistance,
            state.shadowAngle,
        ),
        state.shadowTone, state.grade,
        floatArrayOf(state.fxBloom, state.fxLeak, state.fxStreak, state.fxSparkle, state.fxGrain, state.fxRim),
        state.preset,
    )

    /** Puts [doc] back into [state]; a missing card or fx array leaves those values. */
    internal fun restore(state: PosterState, doc: PosterDoc) {
        // The lists are cleared and refilled rather than replaced, so holders of the same list
        // objects see the restored contents.
        state.songs.clear(); state.songs.addAll(doc.songs)
        state.poses.clear(); state.poses.addAll(doc.poses)
        state.layout = doc.layout
        state.stickers.clear(); state.stickers.addAll(doc.stickers)
        // syncStickerIds runs right after the sticker list is replaced, before any other value is
        // restored.
        state.syncStickerIds()
        state.glow = doc.glow; state.glowTint = doc.glowTint; state.dim = doc.dim; state.blur = doc.blur
        state.photoZoom = doc.photoZoom; state.photoPanX = doc.photoPanX; state.photoPanY = doc.photoPanY
        state.material = doc.material; state.materialCustom = doc.materialCustom
        // The card array must hold at least 11 values in the order doc writes them; a shorter or
        // missing one leaves every card value as it was.
        doc.card?.takeIf { it.size >= 11 }?.let { c ->
            state.cardPerspective = c[0]; state.cardThickness = c[1]; state.cardFrost = c[2]; state.cardOpacity = c[3]
            state.cardCorner = c[4]; state.cardGloss = c[5]; state.cardDof = c[6]; state.shadowStrength = c[7]
            state.shadowBlur = c[8]; state.shadowDistance = c[9]; state.shadowAngle = c[10]
        }
        state.shadowTone = doc.shadowTone
        // The doc's grade is passed to setFx explicitly, and the grade is assigned afterwards, so
        // it ends as the doc's grade whatever setFx sets.
        doc.fx?.takeIf { it.size >= 6 }?.let { f -> state.setFx(doc.grade, f[0], f[1], f[2], f[3], f[4], f[5]) }
        state.grade = doc.grade
        doc.preset?.let { state.preset = it }
        // A selection past the end of the restored lists is cleared to −1, so no index points
        // beyond them.
        if (state.selected >= state.songs.size) state.selected = -1
        if (state.selectedSticker >= state.stickers.size) state.selectedSticker = -1
    }

    /** An immutable snapshot of [state] for the renderer. */
    internal fun frame(state: PosterState): PosterFrame {
        // The photo is read once, so the frame's photo and its version come from the same object.
        val photo = state.photo
        // Each mutable list and map is copied into a persistent collection, so the renderer's
        // frame does not change when the state is edited afterwards.
        return PosterFrame(
            persistentListOf<PosterSong>().addAll(state.songs.toList()) as AbstractPersistentList<*>,
            persistentHashMapOf<String, Bitmap>().putAll(state.covers.toMap()) as PersistentHashMap<*, *>,
            persistentHashMapOf<String, Color>().putAll(state.tints.toMap()) as PersistentHashMap<*, *>,
            photo, photo?.version ?: 0, state.cutout,
            persistentListOf<CardPose>().addAll(state.poses.toList()) as AbstractPersistentList<*>,
            state.glow, state.glowTint, state.dim, state.blur, state.photoZoom, state.photoPanX, state.photoPanY,
            state.cardPerspective, state.cardThickness, state.cardFrost, state.cardOpacity, state.cardCorner,
            state.cardGloss, state.cardDof, state.shadowStrength, state.shadowBlur, state.shadowDistance,
            state.shadowAngle, state.shadowTone,
            persistentListOf<PosterSticker>().addAll(state.stickers.toList()) as AbstractPersistentList<*>,
            persistentHashMapOf<String, Bitmap>().putAll(state.stickerImages.toMap()) as PersistentHashMap<*, *>,
            state.grade, state.fxBloom, state.fxLeak, state.fxStreak, state.fxSparkle, state.fxGrain, state.fxRim,
        )
    }

    /** Songs as parallel arrays (ids, titles, artists, covers, seconds). */
    fun songsBundle(songs: List<PosterSong>) = Bundle().apply {
        putStringArray("ids", songs.map { it.id }.toTypedArray())
        putStringArray("titles", songs.map { it.title }.toTypedArray())
        putStringArray("artists", songs.map { it.artist }.toTypedArray())
        // A Bundle string array is filled with "" for a missing cover, and songsFrom turns "" back
        // into null.
        putStringArray("covers", songs.map { it.coverUrl ?: "" }.toTypedArray())
        putIntArray("secs", songs.map { it.durationSec }.toIntArray())
    }

    /** The songs of [songsBundle]; empty for null or a bundle whose arrays disagree. */
    fun songsFrom(bundle: Bundle?): List<PosterSong> {
        // Without an ids array the result is empty; every other array must exist too.
        val ids = bundle?.getStringArray("ids") ?: return emptyList()
        val titles = bundle.getStringArray("titles")
        val artists = bundle.getStringArray("artists")
        val covers = bundle.getStringArray("covers")
        val secs = bundle.getIntArray("secs")
        if (titles == null || artists == null || covers == null || secs == null) return emptyList()
        // Any length mismatch rejects the whole bundle rather than building a partial list.
        if (listOf(titles.size, artists.size, covers.size, secs.size).any { it != ids.size }) return emptyList()
        return ids.indices.map { PosterSong(ids[it], titles[it], artists[it], covers[it].ifEmpty { null }, secs[it]) }
    }

    /** The doc of PosterStateSaver's doc bundle; throws on a bundle it did not write. */
    internal fun docFrom(b: Bundle): PosterDoc {
        // Poses are packed 7 floats each; a trailing remainder shorter than 7 is ignored.
        val p = b.getFloatArray("poses")!!
        val poses = List(p.size / 7) { i -> val o = i * 7; CardPose(p[o], p[o + 1], p[o + 2], p[o + 3], p[o + 4], p[o + 5], p[o + 6]) }
        val ids = b.getIntArray("stickerIds")!!
        val kinds = b.getStringArray("stickerKinds")!!
        val keys = b.getStringArray("stickerKeys")!!
        val flips = b.getBooleanArray("stickerFlips")!!
        // Each sticker takes 4 consecutive floats, in the order the PosterSticker constructor
        // receives them; an empty key string means no image.
        val v = b.getFloatArray("stickerValues")!!
        val stickers = ids.indices.map { i ->
            PosterSticker(ids[i], StickerKind.valueOf(kinds[i]), v[i * 4], v[i * 4 + 1], v[i * 4 + 2], v[i * 4 + 3], flips[i], keys[i].ifEmpty { null })
        }
        // look holds glow, dim, blur, zoom, pan x and pan y at indexes 0–5, in that order.
        val look = b.getFloatArray("look")!!
        return PosterDoc(
            songsFrom(b.getBundle("songs")), poses, PosterLayout.valueOf(b.getString("layout")!!), stickers,
            look[0], if (b.containsKey("glowTint")) Color(b.getInt("glowTint")) else null, look[1], look[2], look[3], look[4], look[5],
            CardMaterial.valueOf(b.getString("material")!!), b.getBoolean("materialCustom"), b.getFloatArray("card"),
            ShadowTone.valueOf(b.getString("shadowTone")!!), PosterGrade.valueOf(b.getString("grade")!!), b.getFloatArray("fx"),
            b.getString("preset")?.let { PosterFxPreset.valueOf(it) },
        )
    }

    /** Writes a w×h mask (null: none, the file is removed) as "MSK1", w, h, then the bytes; atomically. */
    fun writeMaskFile(file: File, w: Int, h: Int, mask: ByteArray?) {
        // A null mask removes any earlier file instead of writing an empty one.
        if (mask == null) { file.delete(); return }
        file.parentFile?.mkdirs()
        // The data goes to a .tmp sibling first, so a failed write never leaves a half-written
        // mask under the real name.
        val tmp = File(file.parentFile, file.name + ".tmp")
        DataOutputStream(tmp.outputStream().buffered()).use { out ->
            out.writeInt(0x4D534B31); out.writeInt(w); out.writeInt(h); out.write(mask, 0, w * h)
        }
        // If the rename fails, the old file is deleted and the rename is tried once more; a second
        // failure throws IllegalStateException.
        if (!tmp.renameTo(file)) { file.delete(); check(tmp.renameTo(file)) { "rename" } }
    }

    /** The mask of [writeMaskFile] when the file holds one of exactly w×h; else null. */
    fun readMaskFile(file: File, w: Int, h: Int): ByteArray? = runCatching {
        // Any exception, such as a missing or short file, becomes null through runCatching.
        DataInputStream(file.inputStream().buffered()).use { input ->
            if (input.readInt() != 0x4D534B31 || input.readInt() != w || input.readInt() != h) return null
            // readFully requires all w×h bytes; a truncated file throws, and the read yields null.
            ByteArray(w * h).also { input.readFully(it) }
        }
    }.getOrNull()
}

/** The title and song ids the poster route opens on. */
class PosterPending(val title: String, val ids: List<String>)
