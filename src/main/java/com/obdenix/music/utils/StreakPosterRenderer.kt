package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import com.auralyst.app.R
import java.text.NumberFormat

/**
 * The 1080x1920 streak poster: the tier's flame (outer, mid and core layers, side tongues, embers,
 * a halo from the 100-day rung on) over a dark backdrop lit by the tier's glow, the day count,
 * the tier's name and the word mark.
 */
fun renderStreakPoster(data: ListeningStreak, context: Context): Bitmap {
    val w = 1080f
    val h = 1920f
    val tier = data.tier
    val out = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawColor(0xFF0B0C0F.toInt())
    p.shader = RadialGradient(w / 2, 760f, 900f, Color.argb(150, Color.red(tier.glow), Color.green(tier.glow),
        Color.blue(tier.glow)), Color.TRANSPARENT, Shader.TileMode.CLAMP)
    canvas.drawRect(0f, 0f, w, h, p)

    val cx = w / 2
    val base = 1040f
    if (tier.halo) {
        p.shader = null
        p.style = Paint.Style.STROKE
        p.strokeWidth = 10f
        p.color = Color.argb(120, Color.red(tier.glow), Color.green(tier.glow), Color.blue(tier.glow))
        canvas.drawCircle(cx, base - 300f, 360f, p)
        p.style = Paint.Style.FILL
    }
    // A flame layer: a teardrop of the given size whose gradient runs from its base to its tip.
    fun layer(x: Float, width: Float, height: Float, colors: IntArray) {
        val path = Path().apply {
            moveTo(x, base - height)
            cubicTo(x + width * 0.2f, base - height * 0.6f, x + width, base - height * 0.45f, x + width * 0.6f, base - 20f)
            quadTo(x, base + height * 0.08f, x - width * 0.6f, base - 20f)
            cubicTo(x - width, base - height * 0.45f, x - width * 0.2f, base - height * 0.6f, x, base - height)
            close()
        }
        p.shader = LinearGradient(x, base, x, base - height, colors,
            FloatArray(colors.size) { it / (colors.size - 1f) }, Shader.TileMode.CLAMP)
        canvas.drawPath(path, p)
    }
    for (i in 0 until tier.tongues) {
        val side = if (i % 2 == 0) -1 else 1
        val reach = 150f + 60f * (i / 2)
        layer(cx + side * reach, 110f, 300f - 40f * (i / 2), tier.outer)
    }
    layer(cx, 300f, 640f, tier.outer)
    layer(cx, 210f, 470f, tier.mid)
    layer(cx, 120f, 290f, tier.core)
    p.shader = null
    for (i in 0 until tier.embers) {
        // Embers sit on a fixed spiral around the flame, so a poster renders the same each time.
        val angle = i * 2.39996
        val radius = 330f + 14f * i
        p.color = tier.core[0]
        p.alpha = 200 - 4 * i
        canvas.drawCircle(cx + (radius * Math.cos(angle)).toFloat(), base - 340f + (radius * 0.8f * Math.sin(angle)).toFloat(),
            7f + (i % 3) * 3f, p)
    }
    p.alpha = 255

    val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    text.textSize = 240f
    canvas.drawText(NumberFormat.getIntegerInstance().format(data.days), cx, 1340f, text)
    text.textSize = 56f
    canvas.drawText(context.getString(R.string.auralys_streak_days), cx, 1430f, text)
    text.textSize = 48f
    text.color = tier.glow
    canvas.drawText(context.getString(tier.nameRes), cx, 1530f, text)
    text.color = Color.WHITE
    text.textSize = 50f
    canvas.drawText("Auralys", cx, h - 90f, text)
    return out
}
