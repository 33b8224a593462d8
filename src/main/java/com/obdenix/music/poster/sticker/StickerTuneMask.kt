/*
 * Computes one color-cut mask for a tolerance/smooth pair, checking for cancellation inside the
 * cut and again after it.
 */
package com.obdenix.music.poster.sticker

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/** Computes the color-cut mask for one tolerance/smooth pair. */
class StickerTuneMask(
    private val session: StickerEditSession,
    private val tolerance: Float,
    private val smooth: Float,
) {
    suspend fun run(): ByteArray {
        val context = coroutineContext
        val argb = session.argb
        val w = session.w
        val h = session.h
        val mask = StickerMask.colorCut(argb, w, h, tolerance, smooth) { context.ensureActive(); false }
        // A cancel after the last callback still stops the return.
        context.ensureActive()
        return mask
    }
}
