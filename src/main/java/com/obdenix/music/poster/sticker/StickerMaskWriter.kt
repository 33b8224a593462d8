/*
 * Writes one mask snapshot to the draft mask file after an optional delay; persistMask cancels a
 * pending writer when a newer snapshot arrives.
 */
package com.obdenix.music.poster.sticker

import com.obdenix.music.poster.PosterBlur
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File

/** Writes a mask snapshot to the draft mask file after an optional delay. */
class StickerMaskWriter(
    private val delayMs: Long,
    private val draft: StickerDraft,
    private val session: StickerEditSession,
    private val mask: ByteArray,
) {
    suspend fun run() {
        // A cancel during the delay throws before the write.
        if (delayMs > 0L) delay(delayMs)
        try {
            val w = session.w
            val h = session.h
            val maskFile = draft.mask
            PosterBlur.writeMaskFile(maskFile, w, h, mask)
        } catch (e: Throwable) {
            // Write failures are only logged.
            Timber.w("Sticker draft I/O failed")
        }
    }
}
