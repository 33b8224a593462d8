/*
 * Draws a shareable lyrics card into a new bitmap off the main thread. render paints, in order: a
 * backdrop chosen by the style, an optional glass frame, the cropped cover thumbnail beside a
 * one-line title and artist, a footer rule with a vector mark and brand word, and last a large
 * opening-quote glyph with the lyric text shrunk until it fits the space left. Every measurement
 * is written for a 1080 px wide card and multiplied by a shared unit. softBackdrop and boxBlur
 * make the blurred cover used behind the darker looks, drawMark builds the footer emblem from
 * geometry, and typeface loads fonts into a map shared by all calls.
 */
package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Renders shareable lyrics cards: backdrop, art, title block, footer mark and the
 * auto-fitted lyric, plus the backdrop and typography primitives they use.
 */
internal object LyricsCardRenderer {
    /**
     * Filled lazily by typeface, keyed by font name plus weight, and kept for the life of the
     * object, so each font and weight pair is built once across all renders.
     */
    private val typefaceCache = HashMap<String, Typeface>()

    /** Renders a lyrics card [width] px wide in the given [style]. */
    suspend fun render(
        width: Int,
        style: LyricsCardStyle,
        palette: LyricsCardPalette?,
        cover: Bitmap?,
        title: String,
        artist: String,
        lyrics: String,
        context: Context,
    ): Bitmap = withContext(Dispatchers.Default) {
        val w = width
        // The height follows the style's ratio and is truncated to whole pixels.
        val h = (w * style.ratio.heightFactor).toInt()
        // Design unit: at a width of 540, u is 0.5, so pad (100 * u) becomes 50 px and the lyric
        // minimum (36 * u) becomes 18 px.
        val u = w / 1080f
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val full = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // One paint is reused for most fills. Each shader step sets the shader back to null
        // afterwards, because a set shader would otherwise paint over the colour-only draws that
        // follow.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Neutral fallbacks used when no palette was extracted.
        val accent = palette?.accent ?: 0xFF8C93A3.toInt()
        val dark = palette?.dark ?: 0xFF15171C.toInt()
        // The plate colour also drives the light-plate test below, but only for SOLID.
        val plate = style.backgroundColor ?: 0xFF121212.toInt()
        when (style.background) {
            LyricsCardBackground.SOLID -> {
                paint.color = plate
                canvas.drawRect(full, paint)
                // light coming from the top-left
                paint.shader = RadialGradient(w * 0.2f, h * 0.1f, w * 1.0f, accent.withAlpha(46), Color.TRANSPARENT, Shader.TileMode.CLAMP)
                // This second draw over the same rect layers the translucent glow on top of the
                // flat plate.
                canvas.drawRect(full, paint)
                paint.shader = null
            }
            LyricsCardBackground.GRADIENT -> {
                paint.shader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), accent, dark, Shader.TileMode.CLAMP)
                canvas.drawRect(full, paint)
                // soft white highlight from the top-left
                paint.shader = RadialGradient(w * 0.15f, h * 0.05f, w * 0.95f, 0x59FFFFFF, Color.TRANSPARENT, Shader.TileMode.CLAMP)
                canvas.drawRect(full, paint)
                paint.shader = null
            }
            // The remaining looks (GLASS included) sit on a dark plate with the blurred cover.
            else -> {
                paint.color = 0xFF0B0C0F.toInt()
                canvas.drawRect(full, paint)
                if (cover != null) {
                    // The blurred texture is only 160 px square. Passing a null source rect
                    // stretches it over the whole card, and the filter flag smooths the upscale.
                    val blurred = softBackdrop(cover)
                    // A saturation above 1 strengthens the cover's colours in the blurred
                    // backdrop.
                    val cutBoost = ColorMatrix().apply { setSaturation(1.45f) }
                    val backdropPaint = Paint(Paint.FILTER_BITMAP_FLAG)
                    backdropPaint.colorFilter = ColorMatrixColorFilter(cutBoost)
                    canvas.drawBitmap(blurred, null, full, backdropPaint)
                    // A translucent black wash over the backdrop dims it before the glows are
                    // added.
                    paint.color = 0x4D000000
                    canvas.drawRect(full, paint)
                } else {
                    paint.shader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), accent, dark, Shader.TileMode.CLAMP)
                    canvas.drawRect(full, paint)
                    paint.shader = null
                }
                // An accent glow at the top-left and bottom-right corners.
                paint.shader = RadialGradient(w * 0.10f, h * 0.05f, w * 0.9f, accent.withAlpha(80), Color.TRANSPARENT, Shader.TileMode.CLAMP)
                canvas.drawRect(full, paint)
                paint.shader = RadialGradient(w * 0.95f, h * 0.98f, w * 0.9f, accent.withAlpha(60), Color.TRANSPARENT, Shader.TileMode.CLAMP)
                canvas.drawRect(full, paint)
                paint.shader = null
            }
        }

        // A user-picked plate that reads as light flips the default neutrals to dark ink; a
        // custom text colour always wins over both.
        val lightPlate = style.background == LyricsCardBackground.SOLID && lum(plate) > 0.62f
        val ink = style.textColor ?: if (lightPlate) 0xFF111111.toInt() else 0xFFFFFFFF.toInt()
        // Secondary text uses the same ink at alpha 184 of 255.
        val inkDim = ink.withAlpha(184)
        val pad = (100 * u)                                     // GLASS indents the content past its frame below

        // ── GLASS: a translucent frame — a white wash, a top-weighted sheen, and a bright
        //    border that fades towards the middle, with the backdrop showing through.
        val innerPad = if (style.background == LyricsCardBackground.GLASS) {
            val inset = 52f * u
            val outer = RectF(inset, inset, w - inset, h - inset)
            val corner = 78f * u
            // The fill style is set explicitly because the border pass below switches the shared
            // paint to STROKE.
            paint.style = Paint.Style.FILL
            paint.shader = LinearGradient(
                outer.left, outer.top, outer.right, outer.bottom,
                intArrayOf(0x40FFFFFF, 0x14FFFFFF, 0x26FFFFFF),
                floatArrayOf(0f, 0.55f, 1f),
                Shader.TileMode.CLAMP,
            )
            canvas.drawRoundRect(outer, corner, corner, paint)
            paint.shader = LinearGradient(
                0f, outer.top, 0f, outer.top + outer.height() * 0.45f,
                0x2EFFFFFF, 0x00000000, Shader.TileMode.CLAMP,
            )
            canvas.drawRoundRect(outer, corner, corner, paint)
            paint.shader = LinearGradient(
                outer.left, outer.top, outer.right, outer.bottom,
                intArrayOf(0xCCFFFFFF.toInt(), 0x1AFFFFFF, 0x1AFFFFFF, 0x80FFD9C2.toInt()),
                floatArrayOf(0f, 0.45f, 0.6f, 1f),
                Shader.TileMode.CLAMP,
            )
            // The third gradient is stroked rather than filled, so only the rounded outline
            // carries the bright edge.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 3.2f * u
            canvas.drawRoundRect(outer, corner, corner, paint)
            paint.shader = null
            // Restores FILL, because the shared paint is used later for the art placeholder and
            // the footer rule.
            paint.style = Paint.Style.FILL
            // The value of the GLASS branch: 52u inset plus 78u corner gives 130u, so the content
            // clears the frame's rounded corner. Other looks use 100u.
            outer.left + corner
        } else pad // indent the content box past the frame so text + art sit well inside it
        // Example: a 1080 px card without glass has 880 px of content width.
        val contentW = w - innerPad * 2

        // ── art (square thumbnail) ──
        val artSize = (160 * u)
        val artLeft = innerPad; val artTop = innerPad
        val artRect = RectF(artLeft, artTop, artLeft + artSize, artTop + artSize)
        val artRadius = 38 * u
        if (cover != null) {
            val path = Path().apply { addRoundRect(artRect, artRadius, artRadius, Path.Direction.CW) }
            // The clip is saved, and restoreToCount runs in finally, so the rounded clip never
            // leaks into later draws even if drawing throws.
            val save = canvas.save()
            canvas.clipPath(path)
            try {
                // Centre-square crop: a 1200x800 cover gives cropSize 800 and the source rect from
                // x 200 to 1000, y 0 to 800.
                val cropSize = minOf(cover.width, cover.height)
                val source = Rect(
                    (cover.width - cropSize) / 2, (cover.height - cropSize) / 2,
                    (cover.width + cropSize) / 2, (cover.height + cropSize) / 2,
                )
                canvas.drawBitmap(cover, source, artRect, Paint(Paint.FILTER_BITMAP_FLAG))
            } finally {
                canvas.restoreToCount(save)
            }
            // A thin white hairline around the art.
            val edge = Paint(Paint.ANTI_ALIAS_FLAG)
            edge.style = Paint.Style.STROKE
            edge.strokeWidth = 2 * u
            edge.color = 0xFFFFFFFF.toInt().withAlpha(70)
            canvas.drawRoundRect(artRect, artRadius, artRadius, edge)
        } else {
            // Without a cover, a rounded accent tile stands in at the same size.
            paint.color = accent.withAlpha(220)
            canvas.drawRoundRect(artRect, artRadius, artRadius, paint)
        }

        // ── title + artist — to the art's RIGHT, vertically centered on it ──────────────
        val textLeft = artLeft + artSize + 38 * u
        // This is the space right of the art and its 38u gap. The floor of 10 keeps the
        // StaticLayout width positive on very narrow cards.
        val textWidth = (contentW - artSize - 38 * u).toInt().coerceAtLeast(10)
        val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // The title is never lighter than weight 700, whatever weight the style asks for.
            color = ink; textSize = 52 * u; typeface = typeface(context, style.font, style.weight.value.toInt().coerceAtLeast(700))
        }
        val artistPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = inkDim; textSize = 40 * u; typeface = typeface(context, style.font, 500)
        }
        // One line with an end ellipsis, so a long title never pushes the artist row down.
        val titleLayout = StaticLayout.Builder.obtain(title, 0, title.length, titlePaint, textWidth)
            .setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END).build()
        val artistLayout = StaticLayout.Builder.obtain(artist, 0, artist.length, artistPaint, textWidth)
            .setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END).build()
        // The 6u gap here must match the translate between the two layouts below, or the block
        // would not stay centred on the art.
        val blockHeight = titleLayout.height + artistLayout.height + 6 * u
        val blockTop = artTop + artSize / 2f - blockHeight / 2f   // centered on the art, not the whole card
        val save = canvas.save()
        canvas.translate(textLeft, blockTop)
        try {
            titleLayout.draw(canvas)
            canvas.translate(0f, titleLayout.height + 6 * u)
            artistLayout.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }

        // ── footer: hairline rule + mark + Auralys, pinned above the bottom inset ────────
        val footerTop = h - innerPad - 72 * u
        paint.color = ink.withAlpha(44)
        // A 2u-high rule drawn 34u above the footer band, across the full content width.
        canvas.drawRect(innerPad, footerTop - 34 * u, innerPad + contentW, footerTop - 34 * u + 2 * u, paint)
        val markLeft = innerPad - 4 * u
        val markTop = footerTop - 6 * u
        // On a dark accent with light ink, the mark uses a light tint instead of the accent.
        val inkHint = if (lum(accent) < 0.22f && lum(ink) > 0.5f) 0xFFF2F4F7.toInt() else accent
        val markBox = 96 * u
        drawMark(canvas, markLeft, markTop, markBox, inkHint, ink)

        val brandPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = inkDim; textSize = 40 * u
            typeface = typeface(context, style.font, 800); letterSpacing = 0.02f
        }
        // Placed 100u from the content edge, just past the 96u mark box that starts 4u left of it.
        // The baseline sits 50u below footerTop, which is half the band plus 14u.
        canvas.drawText("Auralys", innerPad + 100 * u, footerTop + 72 * u / 2f + 14 * u, brandPaint)

        // ── lyric (honors the style's alignment) ─────────────
        // Auto-fit the body so the lyric stays inside the open field above the footer.
        val mark = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // A very large, faint quote glyph drawn behind the lyric as decoration, always in the
            // PLAYFAIR font.
            color = inkHint.withAlpha(60); textSize = 360 * u
            typeface = typeface(context, LyricsCardFont.PLAYFAIR, 900)
        }
        // The glyph's width is needed to place it for CENTER and RIGHT alignment.
        val markW = mark.measureText("\u201c")
        val markTopY = artTop + artSize + 70 * u            // below the art
        // Example: a 1080x1920 card without glass has markTopY = 100 + 160 + 70 = 330 and
        // footerTop = 1748, so lyricHeight = 1748 - 70 - 330 = 1348.
        val lyricHeight = footerTop - 70 * u - markTopY
        val lyricMarkX: Float
        // The when covers every alignment, so lyricMarkX is assigned exactly once.
        when (style.align) {
            LyricsCardAlign.LEFT -> { lyricMarkX = innerPad - 8 * u }
            LyricsCardAlign.CENTER -> { lyricMarkX = innerPad + contentW / 2f - markW / 2f }
            LyricsCardAlign.RIGHT -> { lyricMarkX = innerPad + contentW - markW + 8 * u }
        }
        // The glyph is drawn at a baseline 250u below the top of the open field.
        canvas.drawText("\u201c", lyricMarkX, markTopY + 250 * u, mark)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ink; typeface = typeface(context, style.font, style.weight.value.toInt())
            letterSpacing = if (style.font == LyricsCardFont.HANDWRITING) 0f else -0.005f
        }
        val alignment = when (style.align) {
            LyricsCardAlign.LEFT -> Layout.Alignment.ALIGN_NORMAL
            LyricsCardAlign.CENTER -> Layout.Alignment.ALIGN_CENTER
            LyricsCardAlign.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        }
        // Start at the base size (larger for handwriting), then shrink until the lyric fits.
        val baseLyricSize = if (style.ratio == LyricsCardRatio.STORY) 132f else 118f
        val minLyricSize = 36f * u
        // Example: at u = 1 with handwriting, the lyric starts at 118 * 1.18 = 139.24 px.
        var lyricSize = baseLyricSize * u * (if (style.font == LyricsCardFont.HANDWRITING) 1.18f else 1f)
        var lyricLayout: StaticLayout? = null
        // Each pass rebuilds the whole layout at the current size. The loop stops once the lyric
        // fits or the size reaches 36u. From 118u in 2u steps, that is at most 42 builds, and at
        // the minimum the lyric is kept even if it is taller than the field.
        while (true) {
            textPaint.textSize = lyricSize
            lyricLayout = StaticLayout.Builder.obtain(lyrics, 0, lyrics.length, textPaint, contentW.toInt())
                .setAlignment(alignment)
                .setLineSpacing(0f, 1.18f)
                .setIncludePad(false)
                .build()
            if (lyricLayout.height <= lyricHeight || lyricSize <= minLyricSize) break
            lyricSize -= 2 * u
        }
        // The loop always runs at least once, so the layout is set here.
        val lyricLayoutReady = lyricLayout!!
        // Center the block in the open field only when it fits; otherwise start at the
        // field's top.
        val lyricTop = when {
            // Example: a 900 px lyric in a 1348 px field starts 224 px below markTopY.
            lyricLayoutReady.height < lyricHeight ->
                markTopY + (lyricHeight - lyricLayoutReady.height) / 2f
            else -> markTopY
        }
        val lc = canvas.save()
        // The layout is exactly contentW wide, so its alignment is relative to the content box
        // once shifted by innerPad.
        canvas.translate(innerPad, lyricTop)
        try {
            lyricLayoutReady.draw(canvas)
        } finally {
            canvas.restoreToCount(lc)
        }

        // The finished bitmap is the value returned by withContext.
        bitmap
    }

    /**
     * Draws the footer mark into a [size]-px box at ([left], [top]): filled bands in [fill],
     * then a crossbar and a wave in [ink]. The mark's viewport is 0..432.
     */
    private fun drawMark(canvas: Canvas, left: Float, top: Float, size: Float, fill: Int, ink: Int) {
        // The mark is designed in a 432-unit space; s maps one unit to pixels inside the size box.
        val s = size / 432f
        // Design coordinates are shifted back by 40 in x and 120 in y before scaling, which moves
        // the emblem's drawn part into the box.
        fun px(x: Float) = left + (x - 40f) * s
        fun py(y: Float) = top + (y - 120f) * s
        val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        markPaint.style = Paint.Style.FILL
        markPaint.color = fill
        // Horizontal bands cut from a circle of radius 190 centred at (256, 340).
        listOf(150f to 250f, 258f to 278f, 290f to 304f, 320f to 326f).forEach { (fromR, toR) ->
            val outline = Path()
            // Fourteen segments per side approximate the curved edges of each band.
            val steps = 14
            for (i in 0..steps) {
                val r = fromR + (toR - fromR) * i / steps
                val d = r - 340f
                // Half-width of the circle at height r is the square root of radius squared minus
                // d squared. Example: at r = 340, d is 0 and xl = 66. The floor at 0 avoids a NaN
                // square root where the band lies outside the circle.
                val xl = 256f - sqrt((36100f - d * d).coerceAtLeast(0f))
                if (i == 0) outline.moveTo(px(xl), py(r)) else outline.lineTo(px(xl), py(r))
            }
            // The right edge is walked bottom to top, so the outline closes into a single loop.
            for (i in steps downTo 0) {
                val r = fromR + (toR - fromR) * i / steps
                val d = r - 340f
                val xr = 256f + sqrt((36100f - d * d).coerceAtLeast(0f))
                outline.lineTo(px(xr), py(r))
            }
            outline.close()
            canvas.drawPath(outline, markPaint)
        }
        markPaint.color = ink
        // crossbar, then the wave below it
        canvas.drawRoundRect(
            RectF(px(96f), py(340f), px(416f), py(350f)), 5 * s, 5 * s, markPaint,
        )
        markPaint.style = Paint.Style.STROKE
        markPaint.strokeWidth = 9 * s
        markPaint.strokeCap = Paint.Cap.ROUND
        markPaint.strokeJoin = Paint.Join.ROUND
        val strokePath = Path()
        // There are 61 points from x 176 to 336. i * 6π / 60 spans three full sine periods,
        // swinging 12 units around y 392.
        for (i in 0..60) {
            val x = 160f * i / 60f + 176f
            val y = 392f - sin(i * (6 * PI) / 60).toFloat() * 12f
            if (i == 0) strokePath.moveTo(px(x), py(y)) else strokePath.lineTo(px(x), py(y))
        }
        canvas.drawPath(strokePath, markPaint)
    }

    /**
     * Keeps the RGB and replaces the alpha, clamped to 0..255.
     */
    private fun Int.withAlpha(alpha: Int): Int =
        Color.argb(alpha.coerceIn(0, 255), Color.red(this), Color.green(this), Color.blue(this))
    /**
     * Rec. 709 luma weights on the raw channel values, giving 0 for black and 1 for white.
     */
    private fun lum(c: Int): Float =
        (0.2126f * Color.red(c) + 0.7152f * Color.green(c) + 0.0722f * Color.blue(c)) / 255f
    /**
     * Whole-card backdrop: the square-cropped [cover], halved down towards a 160 px texture,
     * then blurred per channel. Blur is low-frequency, so scaling it back up stays smooth.
     */
    internal fun softBackdrop(cover: Bitmap): Bitmap {
        val side = minOf(cover.width, cover.height)
        var src = Bitmap.createBitmap(cover, (cover.width - side) / 2, (cover.height - side) / 2, side, side)
        // Halving repeats while the half is still at least 160. Example: 1000 becomes 500 and then
        // 250, which is halved no further because 125 is below 160, and is then scaled to 160.
        while (src.width / 2 >= 160) {
            src = Bitmap.createScaledBitmap(src, src.width / 2, src.height / 2, true)
        }
        val texture = Bitmap.createScaledBitmap(src, 160, 160, true) // smooth-bilinear (true)
        val w = texture.width; val h = texture.height
        // Pixels are split into separate channel planes so each channel is blurred as plain
        // integers.
        val pixels = IntArray(w * h)
        texture.getPixels(pixels, 0, w, 0, 0, w, h)
        val planes = Array(3) { IntArray(pixels.size) }
        for (i in pixels.indices) {
            // Alpha is dropped here; the rebuild below makes every pixel opaque.
            planes[0][i] = pixels[i] shr 16 and 0xff
            planes[1][i] = pixels[i] shr 8 and 0xff
            planes[2][i] = pixels[i] and 0xff
        }
        // Three O(1)-per-pixel box-blur passes ≈ one Gaussian.
        for (plane in planes) repeat(3) {
            boxBlur(plane, w, h, horizontal = true)
            boxBlur(plane, w, h, horizontal = false)
        }
        for (i in pixels.indices) {
            pixels[i] = (0xff shl 24) or (planes[0][i] shl 16) or (planes[1][i] shl 8) or planes[2][i]
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    /** One 1-D box-blur pass (radius 12) on a channel plane, edge-clamped. */
    private fun boxBlur(plane: IntArray, w: Int, h: Int, horizontal: Boolean) {
        // For a horizontal pass, each line is a row of w pixels. For a vertical pass, each line is
        // a column of h pixels.
        val len = if (horizontal) w else h
        val lines = if (horizontal) h else w
        val radius = 12
        // Results are buffered and written back only after the whole line is done, so the sliding
        // sum always reads the values from before the blur.
        val out = IntArray(len)
        for (line in 0 until lines) {
            // The first window spans -12..12 with clamped indices, so the edge pixel counts 13
            // times.
            var sum = 0
            for (i in -radius..radius) {
                val p = i.coerceIn(0, len - 1)
                sum += if (horizontal) plane[line * w + p] else plane[p * w + line]
            }
            for (i in 0 until len) {
                // Each output averages a 25-sample window. Integer division truncates.
                out[i] = sum / (radius * 2 + 1)
                // Sliding step: add the sample entering the window on the right and drop the one
                // leaving on the left, so each pixel costs a constant amount of work.
                val lead = (i + radius + 1).coerceIn(0, len - 1)
                val trail = (i - radius).coerceIn(0, len - 1)
                sum += (if (horizontal) plane[line * w + lead] else plane[lead * w + line]) -
                    (if (horizontal) plane[line * w + trail] else plane[trail * w + line])
            }
            for (i in 0 until len) {
                if (horizontal) plane[line * w + i] = out[i] else plane[i * w + line] = out[i]
            }
        }
    }

    internal fun typeface(context: Context, font: LyricsCardFont, weight: Int): Typeface {
        val assetPath = font.assetPath
        // The key combines font name and weight, so the same font at a different weight is loaded
        // separately.
        val key = "${font.name}-$weight"
        return typefaceCache.getOrPut(key) {
            // A null asset path skips loading. Any failure while building from assets falls back
            // to the system font.
            val loaded = assetPath?.runCatching {
                Typeface.Builder(context.assets, this)
                    .setFontVariationSettings("'wght' $weight")
                    .build()
            }?.getOrNull()
            // From Android P the system default can take an exact weight. Before that, only
            // weights of 600 or more become bold.
            loaded ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, weight, false)
            } else {
                Typeface.create(Typeface.DEFAULT, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }
}
