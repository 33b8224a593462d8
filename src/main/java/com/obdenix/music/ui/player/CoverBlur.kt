/*
 * Produces a blurred, downscaled copy of a cover image for Compose. rememberBlurredCover serves a
 * cached result when one exists. Otherwise it loads the image through Coil on the default
 * dispatcher and blurs its pixels with repeated box passes. It then stores the result in the
 * shared cache.
 */
package com.obdenix.music.ui.player

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.ranges.coerceIn

/**
 * LruCache counts each entry as one by default, so at most six blurred covers stay in memory.
 */
private val blurCache = LruCache<String, ImageBitmap>(6)

// One radius-7 box-blur pass along rows (horizontal) or columns, edges clamped.
private fun blurLine(src: IntArray, dst: IntArray, w: Int, h: Int, horizontal: Boolean) {
    val outer = if (horizontal) h else w
    val inner = if (horizontal) w else h
    // Maps an (outer, inner) pair to a flat pixel index and clamps inner, so reads past an edge
    // repeat the edge pixel; with w=48, i=-3 reads column 0.
    fun at(o: Int, i: Int): Int = if (horizontal) {
        o * w + i.coerceIn(0, inner - 1)
    } else {
        i.coerceIn(0, inner - 1) * w + o
    }
    for (o in 0 until outer) {
        var sumA = 0L
        var sumR = 0L
        var sumG = 0L
        var sumB = 0L
        // Seeds the 15-sample window centred on index 0; the clamp makes pixel 0 count eight times
        // here.
        for (k in -7..7) {
            val c = src[at(o, k)]
            sumA += (c ushr 24) and 0xFF
            sumR += (c shr 16) and 0xFF
            sumG += (c shr 8) and 0xFF
            sumB += c and 0xFF
        }
        for (i in 0 until inner) {
            dst[at(o, i)] = ((sumA / 15).toInt() shl 24) or
                ((sumR / 15).toInt() shl 16) or
                ((sumG / 15).toInt() shl 8) or
                (sumB / 15).toInt()
            // Slides the window right by one: adding i+8 and dropping i-7 leaves exactly i-6..i+8
            // for the next output.
            val add = src[at(o, i + 8)]
            val sub = src[at(o, i - 7)]
            sumR += ((add shr 16) and 0xFF) - ((sub shr 16) and 0xFF)
            sumG += ((add shr 8) and 0xFF) - ((sub shr 8) and 0xFF)
            sumB += (add and 0xFF) - (sub and 0xFF)
            sumA += (add ushr 24) and 0xFF
            sumA -= (sub ushr 24) and 0xFF
        }
    }
}

@Composable
fun rememberBlurredCover(imageUrl: String?): State<ImageBitmap?> {
    val context = LocalContext.current
    // The cached value is shown on the first frame without waiting, and keying on imageUrl
    // restarts the producer when the URL changes.
    return produceState<ImageBitmap?>(initialValue = imageUrl?.let { blurCache.get(it) }, key1 = imageUrl) {
        if (imageUrl == null) {
            value = null
            return@produceState
        }
        blurCache.get(imageUrl)?.let {
            value = it
            return@produceState
        }
        val blurred = withContext(Dispatchers.Default) { loadBlurredCover(context, imageUrl) }
        // On a failed load the value is left as it was, and nothing is cached.
        if (blurred != null) {
            blurCache.put(imageUrl, blurred)
            value = blurred
        }
    }
}

// Downscale, three radius-7 box-blur passes (horizontal+vertical each).
private suspend fun loadBlurredCover(context: Context, imageUrl: String): ImageBitmap? =
    runCatching {
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .size(48)
            .allowHardware(false)
            .build()
        val image: Image = SingletonImageLoader.get(context).execute(request).image ?: return@runCatching null
        val bitmap: Bitmap = image.toBitmap() ?: return@runCatching null
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) throw IllegalArgumentException("bad image size")
        val a = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val b = IntArray(w * h)
        // Each round blurs a into b, then b back into a, so a holds the final pixels; three box
        // rounds approximate a Gaussian blur.
        repeat(3) {
            blurLine(a, b, w, h, horizontal = true)
            blurLine(b, a, w, h, horizontal = false)
        }
        Bitmap.createBitmap(a, w, h, Bitmap.Config.ARGB_8888).asImageBitmap()
    }.getOrNull()
