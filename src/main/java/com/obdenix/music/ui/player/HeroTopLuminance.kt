package com.obdenix.music.ui.player

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap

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
    }
