/*
 * Loads a track's cover image and derives colours from it for the lyrics card studio, writing the
 * results into Compose state that the caller owns. The work runs on the IO dispatcher: a fresh
 * Coil loader decodes the URL into a software bitmap, and Palette then extracts up to 16 colours.
 * Two colours become a LyricsCardPalette, the bitmap becomes the cover, and up to five saturated
 * swatches replace the contents of the swatch list. A null URL, an image that fails to decode or
 * any exception leaves the states as they were.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import com.obdenix.music.utils.LyricsCardPalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun loadCoverAndPalette(
    context: Context,
    thumbnailUrl: String?,
    swatches: SnapshotStateList<Color>,
    palette: MutableState<LyricsCardPalette?>,
    cover: MutableState<Bitmap?>,
) {
    val url = thumbnailUrl ?: return
    withContext(Dispatchers.IO) {
        try {
            val loader = ImageLoader.Builder(context).build()
            val request = ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .size(900)
                .build()
            val image = loader.execute(request).image?.toBitmap()
                ?: return@withContext
            val colorPalette = Palette.Builder(image)
                .maximumColorCount(16)
                .generate()
            // Each getColorForTarget fallback chains to an earlier result. If there is no
            // LIGHT_VIBRANT swatch, accent falls back to the dominant colour, and if VIBRANT is
            // missing too, light falls back to that same colour. Only light and text reach the
            // palette.
            val bg = colorPalette.getDominantColor(0xFF8C93A3.toInt())
            val accent = colorPalette.getColorForTarget(
                Target.LIGHT_VIBRANT,
                bg,
            )
            val light = colorPalette.getColorForTarget(
                Target.VIBRANT,
                accent,
            )
            val dark = colorPalette.getColorForTarget(
                Target.DARK_MUTED,
                0xFF15171C.toInt(),
            )
            val text = colorPalette.getColorForTarget(
                Target.DARK_VIBRANT,
                dark,
            )
            palette.value = LyricsCardPalette(light, text)
            cover.value = image
            // The list is cleared and then refilled, so swatches from an earlier cover never mix
            // with the new ones.
            swatches.clear()
            swatches.addAll(
                colorPalette.swatches
                    .sortedByDescending { it.population }
                    .map { Color(it.rgb) }
                    .filter { c ->
                        val hsv = FloatArray(3)
                        android.graphics.Color.colorToHSV(c.toArgb(), hsv)
                        // This keeps only colours with an HSV saturation above 0.2. For example, a
                        // grey with saturation 0.1 is dropped even if it is the most populous
                        // swatch. Sorting happens before filtering, so take(5) keeps the five
                        // largest colourful swatches.
                        hsv[1] > 0.2f
                    }
                    .take(5),
            )
        } catch (e: Exception) {
            // A failure is only logged. The caller is not told, and the states keep whatever they
            // held before.
            Timber.e(e)
        }
    }
}
