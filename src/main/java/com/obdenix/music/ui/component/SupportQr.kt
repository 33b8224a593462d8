package com.obdenix.music.ui.component

import android.graphics.Bitmap

/**
 * The QR code scaled up by a whole factor, without smoothing, to at least 1024 px a side, so that
 * its modules stay sharp when it is saved or shared.
 */
fun scaledQr(qr: Bitmap): Bitmap {
    val factor = (1024 + qr.width - 1) / qr.width
    return if (factor <= 1) qr else Bitmap.createScaledBitmap(qr, qr.width * factor, qr.height * factor, false)
}
