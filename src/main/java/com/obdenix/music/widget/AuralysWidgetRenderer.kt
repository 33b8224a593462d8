/*
 * Turns a widget's config, playback state and size in dp into RemoteViews. build asks the layout
 * for dp rects, then each element's box is either hidden or padded so its child lands at its rect;
 * place does that step, and text and button add content only when it returns true. Background and
 * cover are drawn into bitmaps at two pixels per dp, with cropShader centre-cropping the cover for
 * both. Control taps become broadcasts to the widget receiver, and the root opens the app's launch
 * activity.
 */
package com.obdenix.music.widget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.graphics.ColorUtils
import com.auralyst.app.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Builds a widget's RemoteViews: [AuralysWidgetLayout] gives the rects for the size and config,
 * and each element of R.layout.auralys_widget is put at its rect (or hidden when it has none).
 */
object AuralysWidgetRenderer {

    fun build(
        context: Context,
        config: AuralysWidgetConfig,
        state: AuralysWidgetState,
        widthDp: Int,
        heightDp: Int,
        dark: Boolean,
    ): RemoteViews {
        // Time labels depend on the progress bar: showTime only counts when showProgress is on.
        // With showStreak off, the layout gets 0 in place of the streak days.
        val input = WidgetLayoutInput(
            config.showCover, config.showProgress, config.showProgress && config.showTime, config.showLike,
            config.showSkip, config.textSize.scale, if (config.showStreak) state.streakDays else 0,
        )
        val spec = AuralysWidgetLayout.layout(widthDp.toFloat(), heightDp.toFloat(), input)
        // Density turns layout dp into the pixel padding set by place and button; e.g. 16 dp at
        // density 2.75 gives 44 px.
        val px = context.resources.displayMetrics.density
        // Text is dark only on LIGHT, or on CLEAR with a light theme; every other style gets white
        // text, and the play disc and icon colours below follow this choice.
        val fg = if (config.style == WidgetStyle.LIGHT || (config.style == WidgetStyle.CLEAR && !dark)) 0xFF16161A.toInt() else Color.WHITE
        val rv = RemoteViews(context.packageName, R.layout.auralys_widget)

        rv.setImageViewBitmap(R.id.aw_bg, background(config, state, spec, dark))
        rv.setContentDescription(R.id.aw_root, "${state.title}, ${state.artist}")
        // The root opens the app's launch activity when tapped; with no launch intent, it gets no
        // tap action.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            rv.setOnClickPendingIntent(R.id.aw_root, PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        if (place(rv, R.id.aw_cover_box, spec.cover, spec, px)) {
            // spec.cover is non-null here because place returns true only for a non-null rect.
            rv.setImageViewBitmap(R.id.aw_cover, cover(config.coverShape, state, spec.cover!!))
        }
        text(rv, R.id.aw_title_box, R.id.aw_title, spec.title, state.title, spec.titleSize, fg, spec, px)
        // Alpha 190 of 255 dims the artist line to about 75% of the title colour.
        text(rv, R.id.aw_artist_box, R.id.aw_artist, spec.artist, state.artist, spec.artistSize, ColorUtils.setAlphaComponent(fg, 190), spec, px)
        text(rv, R.id.aw_now_box, R.id.aw_now, spec.timeNow, time(state.position), spec.timeSize, fg, spec, px)
        text(rv, R.id.aw_total_box, R.id.aw_total, spec.timeTotal, time(state.duration), spec.timeSize, fg, spec, px)
        if (place(rv, R.id.aw_progress_box, spec.progress, spec, px)) {
            // Progress is in thousandths: 83 s of 200 s gives 83000 * 1000 / 200000 = 415. A zero
            // duration shows 0, and coerceIn clamps a position past the end to 1000.
            val permille = if (state.duration > 0) (state.position * 1000 / state.duration).toInt().coerceIn(0, 1000) else 0
            rv.setProgressBar(R.id.aw_progress, 1000, permille, false)
        }
        button(context, rv, R.id.aw_like_box, R.id.aw_like, spec.like, spec.likeIcon, if (state.isLiked) R.drawable.aw_like_on else R.drawable.aw_like, "LIKE", fg, spec, px)
        button(context, rv, R.id.aw_prev_box, R.id.aw_prev, spec.prev, spec.skipIcon, R.drawable.aw_prev, "PREVIOUS", fg, spec, px)
        button(context, rv, R.id.aw_next_box, R.id.aw_next, spec.next, spec.skipIcon, R.drawable.aw_next, "NEXT", fg, spec, px)
        // The play button sits on a disc of playDisc dp centred in its slot; FILLED draws the disc.
        val filled = config.playButton == WidgetPlayButton.FILLED
        // The disc is capped by the slot's shorter side; e.g. a 56 dp disc in a 48×64 slot shrinks
        // to 48 and is centred at y + 8.
        val disc = min(spec.playDisc, min(spec.play.w, spec.play.h))
        val discRect = WRect(spec.play.x + (spec.play.w - disc) / 2f, spec.play.y + (spec.play.h - disc) / 2f, disc, disc)
        // On a filled disc the icon takes the opposite of fg, so white text gives a dark icon; a
        // plain button uses fg itself.
        button(
            context, rv, R.id.aw_play_box, R.id.aw_play, discRect, spec.playIcon,
            if (state.isPlaying) R.drawable.aw_pause else R.drawable.aw_play, "PLAY_PAUSE",
            if (filled) (if (fg == Color.WHITE) 0xFF16161A.toInt() else Color.WHITE) else fg, spec, px,
        )
        // Resource 0 clears the background, so a PLAIN button shows no disc; a filled one picks
        // its disc drawable from fg, like the icon colour.
        rv.setInt(R.id.aw_play, "setBackgroundResource", if (!filled) 0 else if (fg == Color.WHITE) R.drawable.aw_disc else R.drawable.aw_disc_dark)
        // A lit streak is shown in a fixed orange; an unlit one uses fg at alpha 150.
        text(
            rv, R.id.aw_streak_box, R.id.aw_streak, spec.streak, state.streakDays.toString(), spec.streakTextSize,
            if (state.streakLit) 0xFFFF9A3D.toInt() else ColorUtils.setAlphaComponent(fg, 150), spec, px,
        )
        return rv
    }

    /** Shows [box] with its padding putting the child at [r], or hides it; returns whether shown. */
    private fun place(rv: RemoteViews, box: Int, r: WRect?, spec: WidgetLayoutSpec, px: Float): Boolean {
        rv.setViewVisibility(box, if (r == null) View.GONE else View.VISIBLE)
        if (r == null) return false
        fun p(dp: Float) = (dp * px).roundToInt().coerceAtLeast(0)
        // Padding is each edge's distance from the widget's border to the rect, in px; e.g. x 10
        // and width 40 in a 100 dp widget pad 10 dp on the left and 50 dp on the right. Negative
        // values clamp to 0.
        rv.setViewPadding(box, p(r.x), p(r.y), p(spec.widthDp - r.right), p(spec.heightDp - r.bottom))
        return true
    }

    /**
     * Sets the value, its size in dp and its colour only when place shows the element.
     */
    private fun text(rv: RemoteViews, box: Int, id: Int, r: WRect?, value: String, sizeDp: Float, color: Int, spec: WidgetLayoutSpec, px: Float) {
        if (!place(rv, box, r, spec, px)) return
        rv.setTextViewText(id, value)
        rv.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_DIP, sizeDp)
        rv.setTextColor(id, color)
    }

    /** An icon of [iconDp] centred in [r], tinted [color]; a tap broadcasts com.obdenix.music.widget.[action]. */
    private fun button(
        context: Context, rv: RemoteViews, box: Int, id: Int, r: WRect?, iconDp: Float, icon: Int, action: String,
        color: Int, spec: WidgetLayoutSpec, px: Float,
    ) {
        if (!place(rv, box, r, spec, px)) return
        // r is non-null once place has succeeded. Each axis is padded by half its slack, so a 48
        // dp slot with a 24 dp icon gets 12 dp per side, and an icon larger than its slot gets 0.
        val padX = (max(0f, r!!.w - iconDp) / 2f * px).roundToInt()
        val padY = (max(0f, r.h - iconDp) / 2f * px).roundToInt()
        rv.setViewPadding(id, padX, padY, padX, padY)
        rv.setImageViewResource(id, icon)
        rv.setInt(id, "setColorFilter", color)
        // The receiver forwards the tap to MusicService (by class name).
        val intent = Intent("com.obdenix.music.widget.$action")
            .setComponent(ComponentName(context, AuralysWidgetReceiver::class.java))
        // The action's hashCode gives each control its own request code; FLAG_UPDATE_CURRENT
        // updates an existing PendingIntent for the same action rather than adding one.
        rv.setOnClickPendingIntent(
            id,
            PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
        )
    }

    /**
     * Formats as m:ss with unbounded minutes: 3725000 ms gives 62:05, and negative times show
     * 0:00.
     */
    private fun time(ms: Long): String {
        val s = (ms / 1000).coerceAtLeast(0)
        return "%d:%02d".format(s / 60, s % 60)
    }

    /** The card: its style's fill (the cover for COVER), a frost veil, the top shine and the edge. */
    private fun background(config: AuralysWidgetConfig, state: AuralysWidgetState, spec: WidgetLayoutSpec, dark: Boolean): Bitmap {
        // Drawn at 2 px per dp whatever the density, so a 250×110 dp widget gives a 500×220
        // bitmap.
        val scale = 2f
        val w = (spec.widthDp * scale).roundToInt().coerceAtLeast(1)
        val h = (spec.heightDp * scale).roundToInt().coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
        // corner is a percent of half the shorter side: 100 makes the short sides fully round, and
        // 66 on a 220 px height gives a radius of 72.6.
        val radius = min(w, h) / 2f * config.corner / 100f
        // GLASS always draws at full alpha; other styles scale by opacity, e.g. 50 gives 127.
        val alpha = if (config.style == WidgetStyle.GLASS) 255 else config.opacity * 255 / 100
        // A tint of 0 follows the cover's accent.
        val tint = if (config.tint != 0) config.tint else state.accent
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = when (config.style) {
            WidgetStyle.GLASS -> ColorUtils.setAlphaComponent(tint, 150)
            WidgetStyle.CLEAR -> if (dark) 0x40000000 else 0x40FFFFFF
            WidgetStyle.DARK -> ColorUtils.blendARGB(0xFF121318.toInt(), state.accent, 0.35f)
            WidgetStyle.LIGHT -> 0xFFF5F5F7.toInt()
            WidgetStyle.COVER -> state.accent
        }
        // The style colour's own alpha is scaled by the opacity factor, e.g. CLEAR's 0x40 at 127
        // becomes 31.
        paint.alpha = paint.alpha * alpha / 255
        canvas.drawRoundRect(rect, radius, radius, paint)
        val cover = state.cover
        // COVER draws the cropped cover at the opacity alpha over the accent fill, then a black
        // veil of alpha 110 scaled the same way.
        if (config.style == WidgetStyle.COVER && cover != null) {
            paint.color = Color.BLACK
            paint.alpha = alpha
            paint.shader = cropShader(cover, w, h)
            canvas.drawRoundRect(rect, radius, radius, paint)
            paint.shader = null
            paint.color = ColorUtils.setAlphaComponent(Color.BLACK, 110 * alpha / 255)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
        if (config.style == WidgetStyle.GLASS) {
            // Frost 0–100 maps to white alpha 0–90.
            paint.color = ColorUtils.setAlphaComponent(Color.WHITE, config.frost * 90 / 100)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
        paint.color = Color.WHITE
        // The shine fades from white at 90% of shine at the top to transparent at half height;
        // CLAMP keeps everything below clear.
        paint.shader = LinearGradient(
            0f, 0f, 0f, h / 2f, ColorUtils.setAlphaComponent(Color.WHITE, config.shine * 90 / 100), 0, Shader.TileMode.CLAMP,
        )
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = scale
        // Edge 60 gives white at alpha 96.
        paint.color = ColorUtils.setAlphaComponent(Color.WHITE, config.edge * 160 / 100)
        // Insetting by half the stroke keeps the 2 px outline inside the bitmap rather than
        // clipped at its border.
        val inset = RectF(rect).apply { inset(scale / 2f, scale / 2f) }
        canvas.drawRoundRect(inset, radius, radius, paint)
        return bmp
    }

    /** The cover cut to its shape; without a cover, the accent in that shape. */
    private fun cover(shape: WidgetCoverShape, state: AuralysWidgetState, r: WRect): Bitmap {
        // A square bitmap at 2 px per dp of the rect's shorter side, so a non-square rect still
        // gets a square cover.
        val size = (min(r.w, r.h) * 2f).roundToInt().coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val s = size.toFloat()
        val art = Paint(Paint.ANTI_ALIAS_FLAG)
        val src = state.cover
        // Without a cover, the shape is filled with the accent blended 25% toward white.
        if (src != null) art.shader = cropShader(src, size, size) else art.color = ColorUtils.blendARGB(state.accent, Color.WHITE, 0.25f)
        when (shape) {
            // The corner radius is 16% of the side.
            WidgetCoverShape.ROUNDED -> canvas.drawRoundRect(RectF(0f, 0f, s, s), s * 0.16f, s * 0.16f, art)
            WidgetCoverShape.CIRCLE -> canvas.drawCircle(s / 2f, s / 2f, s / 2f, art)
            WidgetCoverShape.SQUARE -> canvas.drawRect(0f, 0f, s, s, art)
            WidgetCoverShape.VINYL -> {
                // A record: black disc, the cover as its label, a hole in the middle.
                val plain = Paint(Paint.ANTI_ALIAS_FLAG)
                plain.color = 0xFF111111.toInt()
                canvas.drawCircle(s / 2f, s / 2f, s / 2f, plain)
                // The label's radius is 0.31 of the side, 62% of the disc's radius; the hole's
                // radius is 0.04 of the side.
                canvas.drawCircle(s / 2f, s / 2f, s * 0.31f, art)
                canvas.drawCircle(s / 2f, s / 2f, s * 0.04f, plain)
            }
        }
        return bmp
    }

    /** A shader that fills w × h with [src], centre-cropped. */
    private fun cropShader(src: Bitmap, w: Int, h: Int): Shader {
        // The larger scale factor makes the image cover all of w × h; e.g. a 300×200 source into
        // 100×100 scales by 0.5 to 150×100 and shifts 25 px left to centre it.
        val k = max(w.toFloat() / src.width, h.toFloat() / src.height)
        val m = Matrix()
        m.setScale(k, k)
        m.postTranslate((w - src.width * k) / 2f, (h - src.height * k) / 2f)
        return BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(m) }
    }
}
