package com.obdenix.music.poster.sticker

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/** Computes the color-cut mask for one tolerance/smooth pair. */
class StickerTuneMask(
    private val s: StickerEditSession,
    private val tol: Float,
    private val sm: Float,
) {
    suspend fun run(): ByteArray {
        val context = coroutineContext
        val session = s
        val argb = session.argb
        val w = session.w
        val h = session.h
        val bs = StickerMask.colorCut(argb, w, h, tol, sm) { context.ensureActive(); false }
        // Checked after the cut, so a pass cancelled at the very end returns no mask.
        context.ensureActive()
        return bs
    }
}
