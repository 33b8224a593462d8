/*
 * Paints a listening recap poster onto a new 1080x1920 ARGB bitmap in back-to-front order: base
 * fill, softened cover backdrop, accent glows, header text, a translucent panel with ranked songs
 * and artists, then footer branding. The accent comes from a Palette of the cover and falls back
 * to a fixed colour. One fill `Paint` is reused throughout, so its shader and style are reset
 * after each special use, while `art` is kept for bitmap drawing. All positions are absolute pixel
 * offsets, and the artist section is placed below however many song rows were drawn.
 */
package com.obdenix.music.local

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.auralyst.app.R
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.LyricsCardFont
import com.obdenix.music.utils.LyricsCardRenderer
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapData
import com.obdenix.music.viewmodels.RecapSong
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Painted 1080x1920 listening recap poster: big minutes-listened hero, a translucent rounded
 * panel with the top songs and top artists, and an accent colour taken from the cover.
 * Listening minutes and counts are localized and grouped.
 */

internal suspend fun renderRecapPoster(
    context: Context,
    cover: Bitmap?,
    title: String,
    data: RecapData,
    songs: List<RecapSong>,
    artists: List<RecapArtist>,
    songCovers: List<Bitmap?>,
    artistCovers: List<Bitmap?>,
): Bitmap {
    val W = 1080
    val H = 1920
    val out = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val art = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    val fallbackAccent = 0xFF8C93A3.toInt()
    // The dominant colour is the default for the vibrant target, so a cover with no vibrant swatch
    // yields its dominant colour. A missing cover or a failing Palette yields the fallback.
    val accent = runCatching {
        cover?.let {
            Palette.Builder(it).maximumColorCount(12).generate().let { palette ->
                palette.getDominantColor(fallbackAccent)
                    .let { base -> palette.getColorForTarget(Target.VIBRANT, base) }
            }
        } ?: fallbackAccent
    }.getOrElse { fallbackAccent }

    // Background: cover cinematic backdrop, tinted darker, with accent glows.
    val full = RectF(0f, 0f, W.toFloat(), H.toFloat())
    // An opaque base is drawn first so the poster has a solid background when there is no cover.
    p.color = 0xFF0B0C0F.toInt()
    canvas.drawRect(full, p)
    cover?.let {
        canvas.drawBitmap(LyricsCardRenderer.softBackdrop(it), null, full, art)
        // The translucent black overlay is drawn only over a cover backdrop and darkens it so the
        // text stands out.
        p.color = 0xA6000000.toInt()
        canvas.drawRect(full, p)
    }
    // The first glow is centred at the top-left corner with radius 1.2×W at alpha 160, and the
    // second is centred at the right edge at 90% of the height with alpha 90; both fade to
    // transparent.
    p.shader = RadialGradient(
        0f, 0f, W * 1.2f,
        Color.argb(160, Color.red(accent), Color.green(accent), Color.blue(accent)),
        Color.TRANSPARENT, Shader.TileMode.CLAMP,
    )
    canvas.drawRect(full, p)
    p.shader = RadialGradient(
        W.toFloat(), H * 0.9f, W * 1.1f,
        Color.argb(90, Color.red(accent), Color.green(accent), Color.blue(accent)),
        Color.TRANSPARENT, Shader.TileMode.CLAMP,
    )
    canvas.drawRect(full, p)
    // The shader is cleared so later fills with `p` use its plain colour.
    p.shader = null

    val geo = LyricsCardFont.GEOMETRIC
    val geoBold = LyricsCardRenderer.typeface(context, geo, 700)
    val geoReg = LyricsCardRenderer.typeface(context, geo, 450)
    val serifBold = LyricsCardRenderer.typeface(context, LyricsCardFont.EDITORIAL, 600)
    // Grouping follows the default locale, so 12345 prints as "12,345" under an English locale.
    val integerFormatter = NumberFormat.getIntegerInstance()

    // Top brand strip
    val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xCCFFFFFF.toInt()
        textSize = 34f
        typeface = geoBold
        letterSpacing = 0.18f
    }
    canvas.drawText(context.getString(R.string.auralys_recap_poster_label), 96f, 190f, labelPaint)

    // Hero: title + minutes
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 112f
        typeface = serifBold
    }
    // The 96 px side margins leave a maximum text width of 888 px.
    val shownTitle = TextUtils.ellipsize(title, titlePaint, W - 192f, TextUtils.TruncateAt.END)
    canvas.drawText(shownTitle.toString(), 96f, 320f, titlePaint)

    val minutesPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 168f
        typeface = geoBold
    }
    canvas.drawText(integerFormatter.format(data.totalMinutes), 90f, 500f, minutesPaint)
    val minutesLabel = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xD9FFFFFF.toInt()
        textSize = 40f
        typeface = geoReg
    }
    val total = context.getString(R.string.auralys_recap_songs_count, integerFormatter.format(data.songCount))
    // The minutes label and the localized song count are joined on one line and cut to the same
    // 888 px width.
    val meta = TextUtils.ellipsize(
        "${context.getString(R.string.auralys_recap_minutes_listened)}  ·  $total",
        minutesLabel, W - 192f, TextUtils.TruncateAt.END,
    )
    canvas.drawText(meta.toString(), 96f, 566f, minutesLabel)

    // Rounded frosted panel holding both lists
    val panel = RectF(64f, 630f, W - 64f, H - 160f)
    p.style = Paint.Style.FILL
    p.color = 0x1AFFFFFF
    canvas.drawRoundRect(panel, 64f, 64f, p)
    // The gradient border is stroked over the translucent fill. Shader, style and stroke are all
    // reset afterwards so that `drawCover` receives a plain fill paint.
    p.shader = LinearGradient(
        panel.left, panel.top, panel.right, panel.bottom,
        intArrayOf(0x99FFFFFF.toInt(), 0x0DFFFFFF, 0x59FFFFFF),
        floatArrayOf(0f, 0.55f, 1f),
        Shader.TileMode.CLAMP,
    )
    p.style = Paint.Style.STROKE
    p.strokeWidth = 2.5f
    canvas.drawRoundRect(panel, 64f, 64f, p)
    p.shader = null
    p.style = Paint.Style.FILL

    val headPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 44f
        typeface = geoBold
    }
    val rankPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 40f
        typeface = geoBold
    }
    val namePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 38f
        typeface = geoBold
    }
    val subPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xB3FFFFFF.toInt()
        textSize = 30f
        typeface = geoReg
    }

    // Rows are inset 48 px inside the panel, from x 112 to 968.
    val listLeft = panel.left + 48f
    val listRight = panel.right - 48f
    val rowH = 100f
    val coverSize = 84f

    // The heading baseline is at 716, and the first song row starts at 746.
    var y = panel.top + 86f
    canvas.drawText(context.getString(R.string.auralys_recap_top_songs), listLeft, y, headPaint)
    y += 30f
    songs.forEachIndexed { i, song ->
        val rowTop = y + i * rowH
        // The top rank uses the accent with brightness raised to at least 0.9 and saturation
        // capped at 0.75, at full alpha; for example, a value of 0.5 becomes 0.9. Other ranks are
        // translucent white.
        rankPaint.color = if (i == 0) {
            val hsv = FloatArray(3)
            Color.colorToHSV(accent, hsv)
            hsv[2] = max(hsv[2], 0.9f)
            hsv[1] = min(hsv[1], 0.75f)
            Color.HSVToColor(hsv).let { c ->
                Color.argb(255, Color.red(c), Color.green(c), Color.blue(c))
            }
        } else {
            0x99FFFFFF.toInt()
        }
        canvas.drawText("${i + 1}", listLeft, rowTop + 56f, rankPaint)
        val cx = listLeft + 56f
        val dst = RectF(cx, rowTop, cx + coverSize, rowTop + coverSize)
        // `getOrNull` lets the covers list be shorter than the songs list; rows without a cover
        // pass null.
        DownloadExporter.drawCover(canvas, songCovers.getOrNull(i), dst, 18f, false, p, art, accent)
        val tx = dst.right + 28f
        val maxW = listRight - tx
        canvas.drawText(DownloadExporter.ellipsize(song.title, namePaint, maxW), tx, rowTop + 38f, namePaint)
        canvas.drawText(DownloadExporter.ellipsize(song.artist, subPaint, maxW), tx, rowTop + 76f, subPaint)
    }

    // 116 is the 86 heading offset plus the 30 row offset, and 28 is a gap; with 5 songs y is
    // 1274, the heading baseline 1314 and the first artist row 1346.
    y = panel.top + 116f + songs.size * rowH + 28f
    canvas.drawText(context.getString(R.string.auralys_recap_top_artists), listLeft, y + 40f, headPaint)
    y += 72f
    val aRowH = 76f
    val aSize = 68f
    artists.forEachIndexed { i, artist ->
        val rowTop = y + i * aRowH
        rankPaint.color = if (i == 0) {
            val hsv = FloatArray(3)
            Color.colorToHSV(accent, hsv)
            hsv[2] = max(hsv[2], 0.9f)
            hsv[1] = min(hsv[1], 0.75f)
            Color.HSVToColor(hsv).let { c ->
                Color.argb(255, Color.red(c), Color.green(c), Color.blue(c))
            }
        } else {
            0x99FFFFFF.toInt()
        }
        canvas.drawText("${i + 1}", listLeft, rowTop + 48f, rankPaint)
        val cx = listLeft + 56f
        val dst = RectF(cx, rowTop, cx + aSize, rowTop + aSize)
        // A corner radius of half the 68 px size rounds the artist image square into a circle.
        DownloadExporter.drawCover(canvas, artistCovers.getOrNull(i), dst, aSize / 2, true, p, art, accent)
        val tx = dst.right + 28f
        // The minutes text is right-aligned at `listRight`, and the name's width is reduced by
        // that text's width plus a 24 px gap so they cannot overlap.
        val mins = context.getString(R.string.auralys_recap_minutes_short, integerFormatter.format(artist.minutes))
        val minsW = subPaint.measureText(mins)
        canvas.drawText(mins, listRight - minsW, rowTop + 45f, subPaint)
        canvas.drawText(
            DownloadExporter.ellipsize(artist.name, namePaint, listRight - tx - minsW - 24f),
            tx, rowTop + 47f, namePaint,
        )
    }

    // Footer branding with the app logo.
    context.getDrawable(R.drawable.app_logo)?.let { logo ->
        val d = logo.toBitmap(168, 168)
        canvas.drawBitmap(d, null, RectF(96f, H - 118f, 180f, H - 34f), art)
    }
    val brandPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 50f
        typeface = geoBold
    }
    // The brand text baseline is at 1861, which lines up with the logo box.
    canvas.drawText("Auralys", 202f, H - 59f, brandPaint)
    return out
}
