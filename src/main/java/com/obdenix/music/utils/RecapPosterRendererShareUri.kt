package com.obdenix.music.utils

import android.content.Context
import android.graphics.Bitmap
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
