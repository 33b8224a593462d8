package com.obdenix.music.poster

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.auralyst.app.R
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.models.MediaMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The longest side a background photo keeps (the poster's height). */
private const val PHOTO_MAX = 1920

/**
 * Opens [uri] as the poster's background photo (scaled down to at most 1920 px a side), resets
 * zoom and pan, stores it in this session's files and starts the person cut-out on it.
 */
suspend fun PosterViewModel.loadPhoto(uri: Uri) {
    try {
        val photo = try {
            withContext(Dispatchers.IO) { decodePhoto(getApplication(), uri) }
        } catch (e: PosterLoadException) {
            toast(if (e.reason == PosterLoadException.Reason.MEMORY) R.string.poster_cut_memory else R.string.poster_photo_failed, null)
            return
        }
        mark()
        state.photo = photo
        state.cutout = CutoutPhase.NONE
        state.photoZoom = 1f
        state.photoPanX = 0f
        state.photoPanY = 0f
        val files = files
        persist { files.save(viewModelScope, photo, false) }
        startCutout(photo)
    } finally {
        loadingPhoto = false
    }
}

/** The photo at [uri]; a [PosterLoadException] tells why it can't be had. */
private fun decodePhoto(app: Application, uri: Uri): PosterPhoto = try {
    decodePhotoOrNull(app, uri) ?: throw PosterLoadException(PosterLoadException.Reason.UNREADABLE)
} catch (e: OutOfMemoryError) {
    throw PosterLoadException(PosterLoadException.Reason.MEMORY, e)
}

private fun decodePhotoOrNull(app: Application, uri: Uri): PosterPhoto? {
    val resolver = app.contentResolver
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds); true } ?: return null
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= PHOTO_MAX) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    var bmp = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
    val long = maxOf(bmp.width, bmp.height)
    if (long > PHOTO_MAX) {
        val scaled = android.graphics.Bitmap.createScaledBitmap(
            bmp, bmp.width * PHOTO_MAX / long, bmp.height * PHOTO_MAX / long, true,
        )
        bmp.recycle()
        bmp = scaled
    }
    val w = bmp.width
    val h = bmp.height
    val px = IntArray(w * h).also { bmp.getPixels(it, 0, w, 0, 0, w, h) }
    bmp.recycle()
    return PosterPhoto(ImageFile(px, w, h), ByteArray(w * h))
}

/** Turns the photo (and its cut-out mask) a quarter turn clockwise. */
suspend fun PosterViewModel.rotatePhoto() = runPhotoOp(viewModelScope, this) { photo ->
    val src = photo.image
    val w = src.width
    val h = src.height
    val px = IntArray(w * h)
    val alpha = ByteArray(w * h)
    // Source (x, y) lands at (h - 1 - y, x) in the h-wide result.
    for (y in 0 until h) for (x in 0 until w) {
        val to = x * h + (h - 1 - y)
        px[to] = src.pixels[y * w + x]
        alpha[to] = photo.alpha[y * w + x]
    }
    PosterPhoto(ImageFile(px, h, w), alpha)
}

/** Mirrors the photo (and its cut-out mask) left to right. */
suspend fun PosterViewModel.flipPhoto() = runPhotoOp(viewModelScope, this) { photo ->
    val src = photo.image
    val w = src.width
    val px = IntArray(src.pixels.size)
    val alpha = ByteArray(photo.alpha.size)
    for (y in 0 until src.height) for (x in 0 until w) {
        px[y * w + w - 1 - x] = src.pixels[y * w + x]
        alpha[y * w + w - 1 - x] = photo.alpha[y * w + x]
    }
    PosterPhoto(ImageFile(px, w, src.height), alpha)
}

/** Places a sticker of the library's image [key] on the poster (loading the image when needed). */
suspend fun PosterViewModel.placeLibrarySticker(key: String) {
    val image = state.stickerImages[key] ?: loadFromLibrary(key) ?: return
    state.stickerImages[key] = image
    mark()
    if (state.addSticker(StickerKind.CUSTOM, key) < 0) toast(R.string.poster_sticker_limit, 30)
}

/** Matches the library entries of the sticker image [key]. */
internal fun stickerRemovalPredicate(key: String): (StickerLibItem) -> Boolean = { it.key == key }

/** Hands the cached lyrics of [track] back to [helper], which rechecks stored lyrics on its list. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun inlineLyricsTask(helper: LyricsHelper, track: MediaMetadata, cached: LyricsEntity) =
    helper.stored(track)
