package com.obdenix.music.poster

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obdenix.music.poster.sticker.StickerEditSession
import com.obdenix.music.poster.sticker.StickerMask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

/** Pustaka stiker kustom (PNG) di penyimpanan aplikasi, beserta original dan mask-nya. */
class PosterStickerLibrary(context: Context) {

    private val dir = File(context.applicationContext.filesDir, "poster_stickers")
    // Original (foto + mask) per kunci stiker.
    private val origDir = File(dir, "orig")
    private var counter = 0

    /** Kunci stiker yang tersimpan, urut natural. */
    fun list(): List<String> =
        (dir.listFiles({ f -> KEY.matches(f.name) })?.map { it.name } ?: emptyList())
            .sortedWith(naturalOrder())

// ---------------- original ----------------

    /**
     * Simpan original stiker (JPEG bila semua piksel buram, PNG bila ada transparansi) beserta mask-nya.
     * Original yang sudah ada hanya ditimpa bila [refresh].
     */
    @Throws(IOException::class)
    fun saveOriginal(
        key: String,
        src: IntArray,
        srcW: Int,
        srcH: Int,
        mask: ByteArray?,
        refresh: Boolean,
    ) {
        // Keys that do not match KEY are ignored, which also keeps any path separator out of the
        // file names.
        if (!KEY.matches(key)) return
        origDir.mkdirs()
        // && binds tighter than ||, so the write happens on refresh or when neither a .jpg nor a
        // .png original exists.
        if (refresh || !origPicture(key, true).isFile && !origPicture(key, false).isFile) {
            // ushr 24 takes the alpha byte of an ARGB pixel; any value below 0xFF means the image
            // has transparency.
            val transparent = src.any { it ushr 24 != 0xFF }
            val bitmap = Bitmap.createBitmap(src, srcW, srcH, Bitmap.Config.ARGB_8888)
            try {
                val target = origPicture(key, opaque = !transparent)
                // Tulis ke .tmp lalu rename agar penggantian atomik.
                val tmp = File(target.parentFile, target.name + ".tmp")
                try {
                    FileOutputStream(tmp).use { out ->
                        val format = if (transparent) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                        // The quality value only affects JPEG; PNG is lossless and ignores it.
                        check(bitmap.compress(format, 92, out)) { "original" }
                        out.flush()
                        // An fsync failure is ignored; the data has already been flushed.
                        runCatching { out.fd.sync() }
                    }
                    // When the first rename fails, the existing target is deleted and the rename
                    // is retried; a second failure throws.
                    if (!tmp.renameTo(target)) {
                        target.delete()
                        check(tmp.renameTo(target)) { "rename" }
                    }
                } finally {
                    // After a successful rename the .tmp no longer exists, so this only cleans up
                    // after a failed write.
                    tmp.delete()
                }
                // Hapus sibling berformat lawan.
                origPicture(key, opaque = transparent).delete()
            } finally {
                // The bitmap is recycled even when writing throws.
                bitmap.recycle()
            }
        }
        // The mask is rewritten on every call, even when the existing original is kept.
        PosterBlur.writeMaskFile(origMask(key), srcW, srcH, mask)
    }

    /** Hapus stiker beserta original dan mask-nya. */
    fun remove(key: String) {
        if (!KEY.matches(key)) return
        File(dir, key).delete()
        origPicture(key, opaque = true).delete()
        origPicture(key, opaque = false).delete()
        origMask(key).delete()
    }

    /**
     * Saves [session] as a sticker cropped to its matte (over the sticker it was opened from, or
     * under a new key), with its original and mask; null when the matte is empty.
     */
    fun save(session: StickerEditSession): StickerSaved? {
        val box = StickerMask.bounds(session.mask, session.w, session.h) ?: return null
        val fromLibrary = KEY.matches(session.editKey)
        val key = if (fromLibrary) session.editKey else "s" + System.currentTimeMillis().toString().padStart(13, '0') + "%04d".format(counter++ % 10000) + ".png"
        val cw = box[2] - box[0]
        val ch = box[3] - box[1]
        val px = IntArray(cw * ch) { i ->
            val at = (box[1] + i / cw) * session.w + box[0] + i % cw
            ((session.mask[at].toInt() and 255) shl 24) or (session.argb[at] and 0xFFFFFF)
        }
        val image = Bitmap.createBitmap(px, cw, ch, Bitmap.Config.ARGB_8888)
        dir.mkdirs()
        FileOutputStream(File(dir, key)).use { check(image.compress(Bitmap.CompressFormat.PNG, 100, it)) { "sticker" } }
        saveOriginal(key, session.argb, session.w, session.h, session.mask, !fromLibrary)
        return StickerSaved(key, image, thumb(key) ?: image, fromLibrary)
    }

    /** An edit session over sticker [key]'s original and mask; null when the original is gone. */
    fun open(key: String): StickerEditSession? {
        if (!KEY.matches(key)) return null
        val file = listOf(origPicture(key, false), origPicture(key, true)).firstOrNull { it.isFile } ?: return null
        val bmp = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }) ?: return null
        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
        bmp.recycle()
        val alpha = ByteArray(w * h) { (px[it] ushr 24).toByte() }
        val mask = PosterBlur.readMaskFile(origMask(key), w, h) ?: alpha.copyOf()
        return StickerEditSession(w, h, px, alpha, mask, key)
    }

    private fun origMask(key: String): File = File(origDir, key.removeSuffix(".png") + ".mask")

    private fun origPicture(key: String, opaque: Boolean): File =
        File(origDir, key.removeSuffix(".png") + if (opaque) ".jpg" else ".png")

    // ---------------- muat ----------------

    /** null bila kunci tidak sah, file tidak ada, atau dekode gagal. */
    fun load(key: String): Bitmap? {
        if (!KEY.matches(key)) return null
        val f = File(dir, key).takeIf { it.isFile } ?: return null
        // Decode errors, including out-of-memory, give null rather than throwing.
        return runCatching {
            BitmapFactory.decodeFile(
                f.absolutePath,
                BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 },
            )
        }.getOrNull()
    }

    /**
     * Versi kecil stiker, sisi terpanjang maks [ThumbEdge] px.
     */
    fun thumb(key: String): Bitmap? {
        val full = load(key) ?: return null
        val longest = maxOf(full.width, full.height)
        // 400x200 scales by 0.4 to 160x80; 1000x3 would round its height to 0, so each side is
        // clamped to at least 1.
        val (tw, th) = if (longest <= ThumbEdge) {
            full.width to full.height
        } else {
            val factor = ThumbEdge.toFloat() / longest
            maxOf(1, (full.width * factor).roundToInt()) to maxOf(1, (full.height * factor).roundToInt())
        }
        // Small images are returned as they are, without a copy.
        if (tw == full.width && th == full.height) return full
        val scaled = Bitmap.createScaledBitmap(full, tw, th, true)
        // createScaledBitmap can return its input, so the source is recycled only when a new
        // bitmap was made.
        if (scaled !== full) full.recycle()
        return scaled
    }

    private companion object {
        /** Bentuk nama file stiker yang sah. */
        val KEY = Regex("""s\d{17}\.png""")
        const val ThumbEdge = 160
    }
}

/** A saved sticker: its key, image and thumbnail, and whether it was edited from the library. */
class StickerSaved(val key: String, val image: Bitmap, val thumb: Bitmap, val fromLibrary: Boolean)
