package com.obdenix.music.poster.sticker

import com.obdenix.music.poster.PosterBlur
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File

/** Writes a mask snapshot to the draft mask file after an optional delay. */
class StickerMaskWriter(
    private val delayMs: Long,
    private val f: StickerDraft,
    private val s: StickerEditSession,
    private val mask: ByteArray,
) {
    suspend fun run() {
        // A delay of zero or less writes at once. Cancellation during the delay skips the write.
        if (delayMs > 0L) delay(delayMs)
        val builder = f
        val session = s
        val bs = mask
        try {
            val w = session.w
            val h = session.h
            val extras = builder.mask
            PosterBlur.writeMaskFile(extras, w, h, bs)
        } catch (e: Throwable) {
            Timber.w("Sticker draft I/O failed")
        }
    }
}
