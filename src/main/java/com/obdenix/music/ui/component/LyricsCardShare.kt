/*
 * Maps each lyrics-card option to its label string, and shares a card either as a text description
 * of its design or as a rendered PNG image. shareLyricsCard builds the text from the style's
 * fields and the given width. shareRenderedLyricsCard renders through LyricsCardRenderer at
 * shareSize, writes the bitmap with saveShareImage on the IO dispatcher and opens a chooser for
 * the returned URI. It reports progress and failure only through the MutableState holders it is
 * given.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.auralyst.app.R
import com.obdenix.music.utils.LyricsCardAlign
import com.obdenix.music.utils.LyricsCardBackground
import com.obdenix.music.utils.LyricsCardFont
import com.obdenix.music.utils.LyricsCardPalette
import com.obdenix.music.utils.LyricsCardRatio
import com.obdenix.music.utils.LyricsCardRenderer
import com.obdenix.music.utils.LyricsCardStyle
import com.obdenix.music.utils.LyricsCardWeight
import com.obdenix.music.utils.saveShareImage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each when names every enum value without an else, so adding a value will not compile until it
 * gets a label.
 */
val LyricsCardBackground.labelRes: Int
    get() = when (this) {
        LyricsCardBackground.GLASS -> R.string.lyrics_studio_glass
        LyricsCardBackground.SOLID -> R.string.lyrics_studio_solid
        LyricsCardBackground.BLUR -> R.string.lyrics_studio_blur
        LyricsCardBackground.GRADIENT -> R.string.lyrics_studio_gradient
    }

/**
 * Only STORY gets its own label; every other ratio is labelled square.
 */
val LyricsCardRatio.labelRes: Int
    get() = if (this == LyricsCardRatio.STORY) R.string.lyrics_studio_story else R.string.lyrics_studio_square

val LyricsCardFont.labelRes: Int
    get() = when (this) {
        LyricsCardFont.GEOMETRIC -> R.string.lyrics_studio_geometric
        LyricsCardFont.EDITORIAL -> R.string.lyrics_studio_editorial
        LyricsCardFont.PLAYFAIR -> R.string.lyrics_studio_playfair
        LyricsCardFont.HANDWRITING -> R.string.lyrics_studio_handwriting
    }

val LyricsCardWeight.labelRes: Int
    get() = when (this) {
        LyricsCardWeight.REGULAR -> R.string.lyrics_studio_regular
        LyricsCardWeight.MEDIUM -> R.string.lyrics_studio_medium
        LyricsCardWeight.BOLD -> R.string.lyrics_studio_bold
        LyricsCardWeight.BLACK -> R.string.lyrics_studio_black
    }

val LyricsCardAlign.labelRes: Int
    get() = when (this) {
        LyricsCardAlign.LEFT -> R.string.lyrics_studio_left
        LyricsCardAlign.CENTER -> R.string.lyrics_studio_center
        LyricsCardAlign.RIGHT -> R.string.lyrics_studio_right
    }

/** The width in px of a shared card: the renderer's 1080 px design width. */
fun LyricsCardStyle.shareSize(): Int = 1080

/** Shares the card's design (its size, look, type and colours) as text. */
fun Context.shareLyricsCard(style: LyricsCardStyle, width: Int) {
    // Null colours are skipped; each present colour is written as eight uppercase hex digits, so
    // 0xFF112233 becomes #FF112233, and when both are null the colour part is left off.
    val colors = listOfNotNull(style.backgroundColor, style.textColor).joinToString(" ") { "#%08X".format(it) }
    // Height is width times the ratio's heightFactor, truncated to an Int: a factor of 1.5 on 1080
    // would read 1080x1620.
    val design = "${width}x${(width * style.ratio.heightFactor).toInt()}, ${style.background}, ${style.font}, " +
        "${style.weight}, ${style.align}" + if (colors.isEmpty()) "" else ", $colors"
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.lyrics_card_design, design))
    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from any Context, not only an Activity.
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Renders [lyrics] of [title] by [artist] as a card in [style], with the song's [cover] and its
 * [palette], shares the PNG and calls [onDismiss]. [sharePending] is set once the share sheet is
 * asked for; a failure lands in [shareError]. [isLoading] goes back to false either way.
 */
suspend fun shareRenderedLyricsCard(
    context: Context,
    lyrics: String,
    title: String,
    artist: String?,
    onDismiss: () -> Unit,
    style: MutableState<LyricsCardStyle>,
    sharePending: MutableState<Boolean>,
    shareError: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    palette: LyricsCardPalette?,
    cover: Bitmap?,
) {
    try {
        // Any error from an earlier attempt is cleared before this one starts.
        shareError.value = null
        val card = style.value
        // A null artist is rendered as an empty string; rendering runs on the caller's dispatcher,
        // and only the file write below moves to IO.
        val bitmap = LyricsCardRenderer.render(card.shareSize(), card, palette, cover, title, artist.orEmpty(), lyrics, context)
        val uri = withContext(Dispatchers.IO) { saveShareImage(context, bitmap) }
        // The read grant lets the app picked in the chooser open the image URI.
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sharePending.value = true
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // The card is dismissed only after the chooser has been started; an exception at any
        // earlier step skips this and leaves the error in shareError instead.
        onDismiss()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine ends cancelled instead of being reported as a
        // share error by the catch below.
        throw e
    } catch (e: Exception) {
        // The exception's message, or its toString when it has none, becomes the error text.
        shareError.value = e.message ?: e.toString()
    } finally {
        // Loading is cleared on success, failure and cancellation alike.
        isLoading.value = false
    }
}
