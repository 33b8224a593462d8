/*
 * Saves or shares a QR bitmap. Action 0 runs RecapPosterRendererShareUri on the IO dispatcher and
 * then shows a confirmation toast. Any other action gets a Uri the same way and opens a chooser
 * for a PNG send intent. In both branches, a thrown error is caught and shown as a short toast
 * with its message, or "Failed" if the message is null.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import com.auralyst.app.R
import com.obdenix.music.utils.RecapPosterRendererShareUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SupportQrImageSuspendLambda(
    private val context: Context,
    private val qr: Bitmap,
    private val action: Byte
) {
    suspend operator fun invoke() {
        when (this.action) {
            // Saves the QR image
            0.toByte() -> {
                try {
                    // The rendering runs on IO. The toast after it runs only once withContext
                    // returns, back on the caller's dispatcher.
                    withContext(Dispatchers.IO) {
                        RecapPosterRendererShareUri(this@SupportQrImageSuspendLambda.context, this@SupportQrImageSuspendLambda.qr, 1)()
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        this.context,
                        this.context.getString(R.string.support_saved), 0
                    )
                        .show()
                } catch (th: Throwable) {
                    val message = th.message
                    Toast.makeText(this.context, if (message != null) message else "Failed", 0).show()
                }
            }
            // Shares the QR image
            else -> {
                try {
                    val uri = withContext(Dispatchers.IO) {
                        // If the returned value is not a Uri, the cast below throws, and the catch
                        // turns that into a toast.
                        RecapPosterRendererShareUri(this@SupportQrImageSuspendLambda.context, this@SupportQrImageSuspendLambda.qr, 2)()
                    } as Uri
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("image/png")
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant lets the receiving app open the content Uri that is attached
                    // as EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    this.context.startActivity(
                        Intent.createChooser(intent, this.context.getString(R.string.support_share))
                    )
                } catch (th: Throwable) {
                    val message = th.message
                    Toast.makeText(this.context, if (message != null) message else "Failed", 0).show()
                }
            }
        }
    }
}
