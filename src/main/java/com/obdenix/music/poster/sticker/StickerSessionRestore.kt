/*
 * Restores an edit from the draft files and the tool settings saved in a Bundle, then shows it
 * without rewriting the draft. Loading runs on the IO dispatcher. The opening flag is cleared
 * whether or not a session came back.
 */
package com.obdenix.music.poster.sticker

import android.os.Bundle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Restores the editor session and its tool settings from the draft files and [bundle]. */
class StickerSessionRestore(
    private val flow: StickerEditFlow,
    private val bundle: Bundle,
    private val w: Int,
    private val h: Int,
) {
    suspend fun run() {
        val session: StickerEditSession? = try {
            withContext(Dispatchers.IO) {
                StickerSessionLoader(
                    flow = flow,
                    w = w,
                    h = h,
                    bundle = bundle,
                ).run()
            }
        } catch (exc: CancellationException) {
            // Cancellation is rethrown so the caller stops; any other error just means no session.
            throw exc
        } catch (exc: Throwable) {
            Timber.w("Sticker draft I/O failed")
            null
        }
        flow.opening = false
        if (session == null) return
        val tool: StickerTool? = try {
            // A missing or unknown tool name throws here, leaving the session's default tool.
            StickerTool.valueOf(
                value = bundle.getString("tool") ?: "",
            )
        } catch (e: Throwable) {
            null
        }
        if (tool != null) {
            session.selectTool(tool)
        }
        // Each float keeps the session's current value when its key is absent.
        session.brush = bundle.getFloat("brush", session.brush)
        session.softness = bundle.getFloat("soft", session.softness)
        var savedMethod: StickerMethod? = null
        val method = bundle.getString("method")
        if (method != null) {
            savedMethod = try {
                StickerMethod.valueOf(
                    value = method,
                )
            } catch (e: Throwable) {
                null
            }
        }
        // An unknown name sets the method to null, as a missing key does.
        session.method = savedMethod
        session.tolerance = bundle.getFloat("tol", session.tolerance)
        session.smooth = bundle.getFloat("smooth", session.smooth)
        session.changed = bundle.getBoolean("changed")
        // firstOpen is false because the draft files already hold this image and mask.
        flow.show(
            session = session,
            firstOpen = false,
        )
    }
}
