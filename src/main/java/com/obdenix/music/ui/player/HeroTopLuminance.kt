package com.obdenix.music.ui.player

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import kotlin.coroutines.cancellation.CancellationException

/** Samples the cover at [url] and returns its top-band luminance; failures are kept in the result. */
internal suspend fun heroTopLuminanceResult(
    context: Context,
    url: String,
    boxAspect: Float,
): Result<Float?> =
    runCatching {
        val loader = SingletonImageLoader.get(context)
        val request =
            ImageRequest
                .Builder(context)
                .data(url)
                .size(64)
                // Pixels are read back below, which hardware bitmaps do not allow
                .allowHardware(false)
                .build()
        // A missing image or bitmap yields a successful null, not a failure.
        val image = loader.execute(request).image ?: return@runCatching null
        val bitmap = image.toBitmap() ?: return@runCatching null
        val w = bitmap.width
        val h = bitmap.height
        // One ARGB int per pixel, with a row stride equal to the width.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        heroTopBandLuminance(pixels, w, h, boxAspect)
    }.onFailure { if (it is CancellationException) throw it }

/**
 * Mean luminance (0–1) of the top fifth of what a box of [boxAspect] (width / height) shows of a
 * [w]×[h] image cropped to fill it (centred, as ContentScale.Crop); null for an empty image.
 */
internal fun heroTopBandLuminance(pixels: IntArray, w: Int, h: Int, boxAspect: Float): Float? {
    if (w <= 0 || h <= 0) return null
    val visibleH = if (w.toFloat() / h > boxAspect) h else (w / boxAspect).toInt().coerceIn(1, h)
    val top = (h - visibleH) / 2
    val visibleW = if (w.toFloat() / h > boxAspect) (h * boxAspect).toInt().coerceIn(1, w) else w
    val left = (w - visibleW) / 2
    val band = (visibleH / 5).coerceAtLeast(1)
    var sum = 0.0
    for (y in top until top + band) for (x in left until left + visibleW) {
        val p = pixels[y * w + x]
        sum += 0.2126 * (p shr 16 and 0xFF) + 0.7152 * (p shr 8 and 0xFF) + 0.0722 * (p and 0xFF)
    }
    return (sum / (band * visibleW) / 255.0).toFloat()
}
