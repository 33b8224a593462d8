/*
 * Draws glass song cards and small bitmaps for the poster. For each card, draw works in two
 * coordinate spaces. The shadow and the frosted backdrop are drawn in poster space, clipped to the
 * projected outline. The glass, cover, text and gloss are drawn in card-local units after the pose
 * matrix is concatenated, and the rim is drawn last outside the clip. One Paint is reused for
 * every step and reset before each use, so a single painter is not meant for parallel draws.
 * dofSigma gives callers the blur to apply to a card, and makeLogo and makeSolid build the badge
 * mark and one-colour backdrops.
 */
package com.obdenix.music.poster

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import androidx.core.graphics.createBitmap
import kotlin.math.cos
import kotlin.math.sin

/**
 * Paints one glass song card in poster units: its shadow, the frosted backdrop seen through the
 * glass, the cover, title, artist and length, gloss and rim, projected by the card's pose.
 */
internal class CardPainter(private val measurer: TextMeasurer, private val font: FontFamily) {
    /**
     * Reused across draws: every branch that uses it calls reset first, and a mask filter is
     * cleared right after the shadow.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun draw(scope: CanvasDrawScope, card: PosterCard) {
        val style = card.style
        val pose = card.pose
        // The same pose, camera and 0f go to cardMatrix and outline, so the projected outline
        // matches the matrix used for the card's content.
        val m = cardMatrix(pose, style.camera, 0f)
        // At level 1 and above the rounded corners get 5 instead of 9 steps, which gives a coarser
        // but cheaper outline.
        val outline = outline(pose, style.camera, 0f, style.radius, if (style.level >= 1) 5 else 9)
        // outline is a flat array of x, y pairs; the loop stops before a lone trailing value.
        val path = android.graphics.Path().apply {
            moveTo(outline[0], outline[1])
            var i = 2
            while (i + 1 < outline.size) { lineTo(outline[i], outline[i + 1]); i += 2 }
            close()
        }
        val canvas = scope.drawContext.canvas.nativeCanvas
        // With no tint from the cover, a fixed blue-grey drives the glass colour, the SAMPUL
        // shadow and the placeholder cover.
        val tint = card.tint ?: Color(0xFF8FA6C0)
        // Shadow along the shadow angle, longer for lifted cards.
        val lift = pose.lift.coerceIn(0f, 1f)
        // Lift 0.5 and shadowDistance 0.5 give (0.8 + 0.2) × (40 + 4) = 44 poster units of offset;
        // at lift 0 the offset is 0.2 × 44 = 8.8.
        val distance = (lift * 1.6f + 0.2f) * (style.shadowDistance * 80f + 4f)
        val rad = Math.toRadians(style.shadowAngle.toDouble())
        val shadowColor = when (style.shadowTone) {
            ShadowTone.NETRAL -> Color.Black
            ShadowTone.HANGAT -> Color(0xFF2A1406)
            // SAMPUL darkens the card's tint to a quarter, so the shadow takes the cover's colour.
            ShadowTone.SAMPUL -> Color(tint.red * 0.25f, tint.green * 0.25f, tint.blue * 0.25f)
        }
        if (style.shadowStrength > 0.01f) {
            paint.reset()
            paint.isAntiAlias = true
            paint.color = shadowColor.copy(alpha = (style.shadowStrength * 0.7f).coerceIn(0f, 1f)).toArgb()
            // The soft edge is skipped at level 2 and above. Otherwise, lift 1 and shadowBlur 0.5
            // give a mask radius of 1.6 × 20 + 1 = 33.
            if (style.level < 2) paint.maskFilter = PosterBlur.blurMask((lift * 1.1f + 0.5f) * (style.shadowBlur * 34f + 3f) + 1f)
            canvas.save()
            canvas.translate(cos(rad).toFloat() * distance, sin(rad).toFloat() * distance)
            canvas.drawPath(path, paint)
            canvas.restore()
            // The shared paint must not carry the blur into the later bitmap draws.
            paint.maskFilter = null
        }
        // Glass: the backdrop through the card, then the material over it.
        canvas.save()
        // This clip stays active through the glass, cover, text and gloss, so all of them are cut
        // to the projected card shape.
        canvas.clipPath(path)
        card.backdrop?.let {
            // Drawn before the matrix is concatenated, so the backdrop fills the 1080×1920 poster
            // unprojected and shows through only where the clip allows. An 8×8 makeSolid bitmap is
            // stretched the same way.
            scope.drawImage(it, IntOffset.Zero, IntSize(it.width, it.height), dstSize = IntSize(1080, 1920))
        }
        // From here on, units are card-local: the card is 435×655 and centred on the origin, so it
        // spans −217.5…217.5 by −327.5…327.5.
        canvas.concat(Matrix().apply { setValues(m) })
        val w = 435f
        val h = 655f
        val left = -w / 2f
        val top = -h / 2f
        // The glass is the tint at 35% brightness, with opacity as its alpha. A white layer up to
        // 12% alpha from frost lightens it on top.
        val glass = Color(tint.red * 0.35f, tint.green * 0.35f, tint.blue * 0.35f)
        scope.drawRect(glass.copy(alpha = style.opacity.coerceIn(0f, 1f)), Offset(left, top), Size(w, h))
        scope.drawRect(Color.White.copy(alpha = style.frost.coerceIn(0f, 1f) * 0.12f), Offset(left, top), Size(w, h))
        // Cover with rounded corners.
        val side = w - 60f
        // A recycled cover is treated as missing, so the tint gradient is drawn instead of a
        // failed bitmap draw.
        val cover = card.cover?.takeIf { !it.isRecycled }
        val coverPath = android.graphics.Path().apply {
            addRoundRect(RectF(left + 30f, top + 30f, left + 30f + side, top + 30f + side), 26f, 26f, android.graphics.Path.Direction.CW)
        }
        canvas.save()
        canvas.clipPath(coverPath)
        if (cover != null) {
            paint.reset(); paint.isFilterBitmap = true
            canvas.drawBitmap(cover, null, RectF(left + 30f, top + 30f, left + 30f + side, top + 30f + side), paint)
        } else {
            scope.drawRect(
                Brush.linearGradient(listOf(tint, Color(0xFF1B2430)), Offset(left, top), Offset(left + side, top + side)),
                Offset(left + 30f, top + 30f), Size(side, side),
            )
        }
        canvas.restore()
        // Text gets the cover's width, 435 − 60 = 375 units, and title and artist are cut with an
        // ellipsis to one line at that width.
        val textW = (side).toInt()
        val title = measurer.measure(
            card.song.title, TextStyle(fontFamily = font, fontSize = 34.sp, fontWeight = FontWeight.Bold),
            overflow = TextOverflow.Ellipsis, maxLines = 1, constraints = Constraints(maxWidth = textW),
        )
        val artist = measurer.measure(
            card.song.artist, TextStyle(fontFamily = font, fontSize = 26.sp, fontWeight = FontWeight.Medium),
            overflow = TextOverflow.Ellipsis, maxLines = 1, constraints = Constraints(maxWidth = textW),
        )
        val length = measurer.measure(clock(card.song.durationSec), TextStyle(fontFamily = font, fontSize = 22.sp))
        // Top 30 + cover 375 + 34 puts the title at y = 111.5 in card units; the artist and the
        // length follow 56 and 104 units below it.
        val textTop = top + 30f + side + 34f
        scope.drawText(title, Color.White, Offset(left + 30f, textTop))
        scope.drawText(artist, Color.White.copy(alpha = 0.72f), Offset(left + 30f, textTop + 56f))
        scope.drawText(length, Color.White.copy(alpha = 0.55f), Offset(left + 30f, textTop + 104f))
        // Gloss from the top-left and the rim.
        scope.drawRect(
            Brush.linearGradient(
                listOf(Color.White.copy(alpha = 0.18f * style.gloss.coerceIn(0f, 1f)), Color.Transparent),
                Offset(left, top), Offset(left + w * 0.6f, top + h * 0.5f),
            ),
            Offset(left, top), Size(w, h),
        )
        // This ends the outline clip, so the rim stroke drawn next is not cut in half at the
        // card's edge.
        canvas.restore()
        canvas.save()
        // The matrix is applied again because the restore above dropped it along with the clip.
        canvas.concat(Matrix().apply { setValues(m) })
        scope.drawRoundRect(
            Color.White.copy(alpha = 0.16f + 0.3f * style.rim.coerceIn(0f, 1f)), Offset(left + 1f, top + 1f), Size(w - 2f, h - 2f),
            CornerRadius(style.radius), style = Stroke(2f + style.thickness * 0.1f),
        )
        canvas.restore()
    }

    /**
     * Example: dof 0.5 and lift 0.2 give 0.5 × 0.8 × 9 = 3.6. A fully lifted card gets 0 whatever
     * its dof.
     */
    companion object {
        /** Depth-of-field blur sigma in poster units: lower cards blur more, none at dof 0. */
        fun dofSigma(pose: CardPose, style: CardStyle): Float =
            style.dof.coerceIn(0f, 1f) * (1f - pose.lift.coerceIn(0f, 1f)) * 9f
    }
}

/** The app mark drawn on the poster's badge: the striped sun on a transparent square. */
fun makeLogo(context: Context): ImageBitmap {
    // The logo bitmap is 116 px square and is drawn through a Compose draw scope at the context's
    // density.
    val bmp = createBitmap(116, 116)
    val scope = CanvasDrawScope()
    scope.draw(
        androidx.compose.ui.unit.Density(context), androidx.compose.ui.unit.LayoutDirection.Ltr,
        androidx.compose.ui.graphics.Canvas(android.graphics.Canvas(bmp)), Size(116f, 116f),
    ) {
        // stripedSun is drawn in the bitmap's own pixel units, inside the 116-unit square.
        with(PosterBrand) { scope.stripedSun(18f, 26f, 80f, Color(0xFF6AD1F2), Color(0xFF2F8FE0), Color(0xFFF2F4F7), 1f) }
    }
    return bmp.asImageBitmap()
}

/** A 1080×1920-unit backdrop of one colour, as a small bitmap. */
fun makeSolid(color: Int): ImageBitmap = createBitmap(8, 8).apply { eraseColor(color) }.asImageBitmap()
