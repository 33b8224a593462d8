/*
 * Drains the flow's tuneWanted slot. Each pass takes the newest tolerance/smooth pair, clears the
 * slot, computes the mask on the Default dispatcher and copies it into the live mask. Pairs that
 * tune() sets during a pass are picked up on the next pass, so only the latest settings get
 * computed.
 */
package com.obdenix.music.poster.sticker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Arrays

/**
 * Runs the live color-cut tune until no newer tolerance/smooth pair is
 * waiting, dropping results for a replaced or meanwhile edited session.
 */
class StickerTuneLoop(
    private val flow: StickerEditFlow,
    private val session: StickerEditSession,
) {
    suspend fun run() {
        try {
            var tuned: ByteArray? = null
            while (true) {
                val wanted = flow.tuneWanted ?: break
                val tolerance = wanted.first
                val smooth = wanted.second
                flow.tuneWanted = null
                // Recorded so that an edit overlapping this pass can be detected once it ends.
                val generation = session.editGeneration
                tuned = withContext(Dispatchers.Default) {
                    StickerTuneMask(
                        session = session,
                        tolerance = tolerance,
                        smooth = smooth,
                    ).run()
                }
                if (flow.session === session) {
                    // Another edit landed during the pass, so its result and any pending pair are
                    // dropped.
                    if (session.editGeneration != generation) {
                        flow.tuneWanted = null
                        break
                    }
                    val mask = session.mask
                    val length = tuned.size
                    val w = session.w
                    val h = session.h
                    val pixelCount = w * h
                    if (length < pixelCount) {
                        continue
                    } else {
                        // Keep the mask from before the live tune for undo.
                        if (session.liveBefore == null) {
                            session.liveBefore = Arrays.copyOf(mask, mask.size)
                        }
                        System.arraycopy(tuned, 0, mask, 0, pixelCount)
                        // Refreshes the full w×h area, since the copy touched every pixel.
                        session.refresh(0, 0, w, h)
                        continue
                    }
                }
                // The open session was replaced or closed, so the result is discarded.
                flow.tuneWanted = null
                break
            }
        } finally {
            // Cleared even on cancel or error, so the next tune() can start a new loop.
            flow.tuneRunning = false
        }
    }
}
