package com.obdenix.music.poster

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obdenix.music.poster.sticker.StickerDraft
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * One editor session's working files under filesDir/poster/<session>: the photo (PNG) with its
 * cut-out mask, and the sticker editor's draft. Custom sticker images are read from the library
 * folder filesDir/poster_stickers.
 */
class PosterFiles(context: Context, session: String) {
    private val app = context.applicationContext
    private val dir = File(File(app.filesDir, "poster"), session)
    private val photoFile = File(dir, "photo.png")
    private val maskFile = File(dir, "photo.mask")

    fun stickerDraft() = StickerDraft(File(dir.apply { mkdirs() }, "sticker.png"), File(dir, "sticker.mask"))

    /** A library sticker image by key; null when missing or unreadable. */
    fun readSticker(key: String): Bitmap? = runCatching {
        BitmapFactory.decodeFile(File(File(app.filesDir, "poster_stickers"), key).absolutePath)
    }.getOrNull()

    /** Writes [photo] and, when [keepMask], its mask (else the mask file is removed). */
    fun save(scope: CoroutineScope, photo: PosterPhoto, keepMask: Boolean) {
        dir.mkdirs()
        val image = photo.image
        val bmp = Bitmap.createBitmap(image.pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        try {
            photoFile.outputStream().use { check(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) { "photo" } }
        } finally {
            bmp.recycle()
        }
        PosterBlur.writeMaskFile(maskFile, image.width, image.height, if (keepMask) photo.alpha.copyOf() else null)
    }

    /** The saved photo with its mask (blank when none); null when there is no photo. */
    fun readPhoto(): PosterPhoto? {
        if (!photoFile.isFile) return null
        val bmp = BitmapFactory.decodeFile(photoFile.absolutePath) ?: return null
        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
        bmp.recycle()
        return PosterPhoto(ImageFile(px, w, h), PosterBlur.readMaskFile(maskFile, w, h) ?: ByteArray(w * h))
    }

    fun clearPhoto() {
        photoFile.delete()
        maskFile.delete()
    }

    /** Removes this session's folder. */
    fun clear() {
        dir.deleteRecursively()
    }
}

/** Renders [frame] as the full 1080×1920 poster at full quality with [model]'s caches ([task] is the caller's task number). */
internal fun posterBitmapTask(model: PosterViewModel, frame: PosterFrame, @Suppress("UNUSED_PARAMETER") task: Int): Bitmap =
    PosterRenderer(model.getApplication<Application>(), model.assets).render(frame, 1080, 1920, 0)

/** Writes [bmp] to the gallery ([kind] 0, gives its uri) or to a share chooser (1, gives the intent). */
internal suspend fun savePosterBitmap(model: PosterViewModel, bmp: Bitmap, kind: Int): Any =
    if (kind == 0) model.saveToGallery(bmp) else model.shareIntent(bmp)

/** Renders the poster and saves it to Pictures/Auralys, with a toast either way. */
suspend fun PosterViewModel.savePoster() = save()
