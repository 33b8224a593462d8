package com.obdenix.music.lyrics

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import androidx.sqlite.SQLite
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.obdenix.music.canvas.AnimatedArtworkRepository
import com.obdenix.music.ui.screens.FallbackColors
import com.obdenix.music.ui.screens.StoryColors
import com.obdenix.music.ui.screens.ambient.DefaultAmbientColors
import com.obdenix.music.ui.screens.paletteColors
import com.obdenix.music.ui.utils.resize
import java.util.concurrent.CancellationException

/**
 * Marks [mediaId] through [LyricsTiming.markNow].
 */
suspend fun markSong(context: Context, mediaId: String) {
    LyricsTiming.markNow(context, mediaId)
}


internal suspend fun downloadArtwork(
    context: Context,
    mediaId: String,
) = AnimatedArtworkRepository.download(context, mediaId)


internal suspend fun artworkGradientColors(
    context: Context,
    mediaId: String,
): List<Color> {
    return try {
        val loader = SingletonImageLoader.get(context)
        // Small request; palette sampling only needs a thumbnail.
        val request = ImageRequest.Builder(context)
            .data(mediaId)
            .size(64)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        // A load that yields no image gives an empty list rather than an error.
        val image = result.image?.toBitmap() ?: return emptyList()
        // Color(red, green, blue) sets alpha to 1, so darkened swatches become opaque; a red of
        // 0.8 becomes 0.6.
        SQLite.extractGradientColors(Palette.Builder(image).generate())
            .mapIndexed { index, c ->
                // Every swatch except index 2 is darkened by 25%.
                if (index == 2) c
                else Color(red = c.red * 0.75f, green = c.green * 0.75f, blue = c.blue * 0.75f)
            }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being turned into an empty
        // result by the catch below.
        throw e
    } catch (e: Exception) {
        emptyList()
    }
}


/**
 * [StoryColors] for the Story Mode surface. Same coil + Palette flow as
 * [artworkGradientColors] but at 256 px and via the shared `paletteColors`
 * helper.
 */
internal suspend fun artworkPaletteColors(
    context: Context,
    mediaId: String,
): StoryColors? {
    return try {
        val loader = SingletonImageLoader.get(context)
        val request = ImageRequest.Builder(context)
            .data(mediaId.resize(256, 256))
            .size(256)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        val image = result.image?.toBitmap() ?: return null
        paletteColors(image, FallbackColors[0])
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}


/**
 * Background gradient palette for the ambient-mode surface.
 *
 * Returns 3 stops: vibrant, dark vibrant and dark muted, each darkened
 * towards black. Missing swatches fall back along the palette targets and
 * finally to the first of [DefaultAmbientColors].
 *
 * Key choices:
 *  - sample at 96 px
 *  - Palette.Builder(maximumColorCount=12)
 *  - lerp towards black at 0.30/0.35/0.62 strength
 */
internal suspend fun artworkAmbientColors(
    context: Context,
    mediaId: String,
): List<Color>? {
    return try {
        val loader = SingletonImageLoader.get(context)
        // Hardware bitmaps are disabled because Palette reads pixels from the bitmap directly.
        val request = ImageRequest.Builder(context)
            .data(mediaId)
            .size(96)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        val image = result.image?.toBitmap() ?: return null

        val palette = Palette.Builder(image)
            .maximumColorCount(12)
            .generate()
        val fallback = DefaultAmbientColors[0].toArgb()
        val dominant = palette.getDominantColor(fallback)
        // Fallback chains: vibrant to muted, dark vibrant to light muted, dark muted straight to
        // dominant; all end at dominant, then the default ambient color.
        val muted = palette.getColorForTarget(Target.MUTED, dominant)
        val vibrant = Color(palette.getColorForTarget(Target.VIBRANT, muted))
        val lightMuted = palette.getColorForTarget(Target.LIGHT_MUTED, dominant)
        val darkVibrant = Color(palette.getColorForTarget(Target.DARK_VIBRANT, lightMuted))
        val darkMuted = Color(palette.getColorForTarget(Target.DARK_MUTED, dominant))

        // Darken each stop towards black; the last stop the most.
        val blackColor = Color(red = 0f, green = 0f, blue = 0f)
        // lerp at 0.30 keeps 70% of each channel, so a red of 1.0 becomes 0.70; the edge stop
        // keeps only 38%.
        val topStop = lerp(vibrant, blackColor, 0.30f)
        val midStop = lerp(darkVibrant, blackColor, 0.35f)
        val edgeStop = lerp(darkMuted, blackColor, 0.62f)

        listOf(topStop, midStop, edgeStop)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the Throwable catch, which turns any other failure,
        // errors included, into null.
        throw e
    } catch (e: Throwable) {
        null
    }
}
