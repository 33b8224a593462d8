package com.obdenix.music.poster.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.obdenix.music.poster.PosterBlur
import java.io.File
import java.util.Arrays

/** Rebuilds a [StickerEditSession] from the draft files, if they still match the saved size. */
class StickerSessionLoader(
    private val flow: StickerEditFlow,
    private val w: Int,
    private val h: Int,
    private val bundle: Bundle,
) {
    suspend fun run(): StickerEditSession? {
        val files = flow.files()
        val componentRegistry = files.image
        // Returns null when the image draft is missing, cannot be decoded, or does not match the
        // saved size.
        if (!componentRegistry.isFile) return null
        val t = try {
            val absolutePath = componentRegistry.absolutePath
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeFile(absolutePath, options)
        } catch (exc: Throwable) {
            null
        } ?: return null
        try {
            // The size check happens inside the try, so the bitmap is recycled on every path.
            if (t.width != w || t.height != h) return null
            val extras = files.mask
            val bs1 = PosterBlur.readMaskFile(extras, w, h)
            val string = bundle.getString("key") ?: ""
            val width = t.width
            val height = t.height
            val i2 = width * height
            val pixels = IntArray(i2)
            t.getPixels(pixels, 0, width, 0, 0, width, height)
            val bs2 = ByteArray(i2)
            for (i in 0 until i2) {
                // The image's own alpha becomes the session's original alpha.
                bs2[i] = (pixels[i] ushr 24).toByte()
            }
            // A saved mask of the wrong size falls back to the image's own alpha.
            val bs: ByteArray
            if (bs1 != null) {
                // For example, a 100×50 image needs a mask of exactly 5000 bytes. Any other size
                // is ignored.
                val i = if (bs1.size == i2) bs1 else null
                bs = i ?: Arrays.copyOf(bs2, i2)
            } else {
                bs = Arrays.copyOf(bs2, i2)
            }
            return StickerEditSession(width, height, pixels, bs2, bs, string)
        } finally {
            t.recycle()
        }
    }
}
