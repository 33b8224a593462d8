package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.obdenix.music.ui.component.scaledQr

// Used to save a recap poster under a timestamped name.
suspend fun saveRecapBitmap(context: Context, bitmap: Bitmap) =
    saveBitmapAsFile(context, bitmap, "auralys_recap_${System.currentTimeMillis()}")

// Used to save the Auralys QRIS code.
suspend fun saveRecapQr(context: Context, bitmap: Bitmap) =
    saveBitmapAsFile(context, scaledQr(bitmap), "QRIS-Auralys")

// Used to share the Auralys QRIS code.
suspend fun saveRecapQrShare(context: Context, bitmap: Bitmap) =
    saveBitmapAsFile(context, scaledQr(bitmap), "QRIS-Auralys-share")

// Used to save a streak poster under a timestamped name.
suspend fun saveStreakBitmap(context: Context, bitmap: Bitmap) =
    saveBitmapAsFile(context, bitmap, "auralys_streak_${System.currentTimeMillis()}")

/**
 * One of the four saves above, picked by [kind]: 0 the recap poster, 1 the QRIS code, 2 the QRIS
 * code to share, any other the streak poster. Returns the new gallery row's URI, or null.
 */
class RecapPosterRendererShareUri(
    private val context: Context,
    private val bitmap: Bitmap,
    private val kind: Byte,
) {
    suspend operator fun invoke(): Uri? = when (kind.toInt()) {
        0 -> saveRecapBitmap(context, bitmap)
        1 -> saveRecapQr(context, bitmap)
        2 -> saveRecapQrShare(context, bitmap)
        else -> saveStreakBitmap(context, bitmap)
    }
}
