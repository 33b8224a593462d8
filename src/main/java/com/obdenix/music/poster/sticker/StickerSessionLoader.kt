/*
 * Rebuilds an edit session from the draft image and mask files. It returns null when the image is
 * missing, unreadable or not the expected size. It decodes the image as ARGB_8888 and takes each
 * pixel's alpha as the original. The saved mask is used only when its length matches the pixel
 * count. StickerSessionRestore calls it on the IO dispatcher.
 */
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
        val imageFile = files.image
        if (!imageFile.isFile) return null
        val bitmap = try {
            val absolutePath = imageFile.absolutePath
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // Decode errors are caught and treated like a missing file.
            BitmapFactory.decodeFile(absolutePath, options)
        } catch (exc: Throwable) {
            null
        } ?: return null
        try {
            // A draft whose size differs from the saved w×h is not restored; the finally block
            // still recycles the bitmap.
            if (bitmap.width != w || bitmap.height != h) return null
            val maskFile = files.mask
            val savedMask = PosterBlur.readMaskFile(maskFile, w, h)
            // A missing key becomes the empty string, as next() uses for a freshly picked image.
            val editKey = bundle.getString("key") ?: ""
            val width = bitmap.width
            val height = bitmap.height
            val pixelCount = width * height
            val pixels = IntArray(pixelCount)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            val original = ByteArray(pixelCount)
            for (i in 0 until pixelCount) {
                // Alpha is the top byte of each ARGB pixel, e.g. 0x80FF0000 gives 0x80.
                original[i] = (pixels[i] ushr 24).toByte()
            }
            // A saved mask of the wrong size falls back to the image's own alpha.
            val mask: ByteArray
            if (savedMask != null) {
                val sizedMask = if (savedMask.size == pixelCount) savedMask else null
                mask = sizedMask ?: Arrays.copyOf(original, pixelCount)
            } else {
                mask = Arrays.copyOf(original, pixelCount)
            }
            return StickerEditSession(width, height, pixels, original, mask, editKey)
        } finally {
            bitmap.recycle()
        }
    }
}
