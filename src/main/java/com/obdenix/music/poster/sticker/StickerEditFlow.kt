package com.obdenix.music.poster.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.auralyst.app.R
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.PosterStickerLibrary
import com.obdenix.music.poster.cutout.CutoutOutcome
import com.obdenix.music.poster.cutout.PosterCutout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min

/**
 * Conductor of the sticker editor: owns the open edit session, the queue of
 * picked images, the background-removal and live-tune jobs and the on-disk
 * draft (image and mask) of the session.
 */
class StickerEditFlow(
    val context: Context,
    val scope: CoroutineScope,
    val library: PosterStickerLibrary,
    val files: () -> StickerDraft,
    val persistLane: CoroutineDispatcher,
    val toast: (Int) -> Unit,
    val onSaved: suspend (Any?) -> Unit,
) {
    /**
     * Bumped on every start or cancel of an auto cut-out, so a result that
     * lands after a newer request is discarded.
     */
    var autoGen = 0
    var autoJob: Job? = null
    var liveJob: Job? = null
    var openJob: Job? = null
    var persistJob: Job? = null
    var tuneRunning = false

    /** Newest tolerance/smooth pair waiting for the live tune; null when none. */
    var tuneWanted: Pair<Float, Float>? = null

    var session: StickerEditSession? by mutableStateOf(null)
        private set
    var opening by mutableStateOf(false)
    var saving by mutableStateOf(false)
    var waiting by mutableStateOf(0)
    val queue = ArrayDeque<Uri>()

    /**
     * Cancels in-flight cut-out / live tune / persist work, drops the session
     * and removes its draft files.
     */
    fun close() {
        autoJob?.cancel()
        liveJob?.cancel()
        persistJob?.cancel()
        val current = session
        if (current != null) {
            val history = current.history
            history.undo.clear()
            history.redo.clear()
            history.bytes = 0
            current.onCommit = null
        }
        session = null
        val files = files()
        // The image and mask draft files are deleted on the persist lane, so they are not removed
        // while a pending write to them is still running there.
        scope.launch(persistLane) {
            files.image.delete()
            files.mask.delete()
        }
    }

    /**
     * Computes a cut-out mask with [method]; returns the mask (null when the
     * cut-out failed) and the method that produced it.
     */
    suspend fun compute(session: StickerEditSession, method: StickerMethod): Pair<ByteArray?, StickerMethod> {
        // Captured so the cancellation checks inside colorCut refer to the caller's job, not to
        // whatever context the lambda runs in.
        val callerContext = coroutineContext
        if (method == StickerMethod.COLOR) {
            val cut = StickerMask.colorCut(
                session.argb,
                session.w,
                session.h,
                session.tolerance,
                session.smooth,
            ) { callerContext.ensureActive(); false }
            // Checked again after the cut, so a cut that finishes after cancellation is not
            // returned.
            callerContext.ensureActive()
            return cut to StickerMethod.COLOR
        }
        // The person model gets the image composited onto white.
        val size = session.w * session.h
        val opaque = IntArray(size)
        for (i in 0 until size) {
            var pixel = session.argb[i]
            val alpha = pixel ushr 24
            if (alpha != 255) {
                // Composites over white. Example: alpha 128 and red 0 give white = 127·255 =
                // 32385, so red = 32385 / 255 = 127.
                val white = (255 - alpha) * 255
                val red = ((pixel shr 16 and 0xff) * alpha + white) / 255
                val green = ((pixel shr 8 and 0xff) * alpha + white) / 255
                val blue = ((pixel and 0xff) * alpha + white) / 255
                pixel = 0xff000000.toInt() or (red shl 16) or (green shl 8) or blue
            }
            opaque[i] = pixel
        }
        // Progress reports go through setter 0, which clamps them to 0..1 before storing them on
        // the session.
        val outcome = PosterCutout.cut(this.context, opaque, session.w, session.h, StickerValueSetter(session, 0))
        return when (outcome) {
            is CutoutOutcome.Done -> {
                val alpha = outcome.alpha
                // Never make a pixel more opaque than the source image.
                for (i in alpha.indices) {
                    alpha[i] = min(alpha[i].toInt() and 0xff, session.original[i].toInt() and 0xff).toByte()
                }
                alpha to StickerMethod.PERSON
            }
            // When no subject is found, the color cut is used instead.
            CutoutOutcome.NoSubject -> {
                val cut = StickerMask.colorCut(
                    session.argb,
                    session.w,
                    session.h,
                    session.tolerance,
                    session.smooth,
                ) { callerContext.ensureActive(); false }
                cut to StickerMethod.COLOR
            }
            is CutoutOutcome.Failed -> {
                // A memory failure is rethrown. Other failures return a null mask, which leaves
                // the current mask unchanged.
                if (outcome.reason == "memory") {
                    throw OutOfMemoryError("cut-out")
                }
                null to StickerMethod.PERSON
            }
        }
    }

    /** Opens the next queued image, if any. */
    fun next() {
        // The waiting count is refreshed even when the queue is already empty.
        val uri = queue.removeFirstOrNull()
        waiting = queue.size
        if (uri == null) {
            return
        }
        opening = true
        openJob = scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
            }
            opening = false
            if (bitmap == null) {
                return@launch
            }
            val width = bitmap.width
            // An unreadable or undecodable uri leaves no session open and does not move on to the
            // next queued image.
            val height = bitmap.height
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            bitmap.recycle()
            // The original alpha is kept apart from the mask so that resets and the opacity cap in
            // compute() can go back to it.
            val alpha = ByteArray(pixels.size) { (pixels[it] ushr 24).toByte() }
            // Passing true writes the draft image and mask files for this new image.
            show(StickerEditSession(width, height, pixels, alpha, alpha.copyOf(), ""), true)
        }
    }

    /** Writes a copy of the current mask to the draft after [delayMs]; a newer call replaces a pending one. */
    fun persistMask(delayMs: Long) {
        val session = session ?: return
        // Only the newest pending write survives, which debounces bursts of edits.
        persistJob?.cancel()
        val mask = session.mask
        // The mask is snapshotted now, so edits made during the delay do not change what gets
        // written.
        val copy = mask.copyOf()
        val files = files()
        persistJob = scope.launch(persistLane) {
            StickerMaskWriter(delayMs, files, session, copy).run()
        }
    }

    /**
     * Runs the background removal with [method], or picks one from the image
     * when [method] is null.
     */
    fun removeBackground(method: StickerMethod?) {
        val session = session ?: return
        autoJob?.cancel()
        liveJob?.cancel()
        session.cancelStroke()
        val keep = StickerMethod.KEEP
        val target: StickerMethod
        if (method == null) {
            val argb = session.argb
            val w = session.w
            val h = session.h
            val size = w * h
            var clear = 0
            for (i in 0 until size) {
                if (argb[i] ushr 24 < 128) {
                    clear++
                }
            }
            // An image that already has transparency is kept as it is.
            if (clear < max(1, (size * 0.005f).toInt())) {
                var border = 0
                var clearBorder = 0
                for (x in 0 until w) {
                    if (argb[x] ushr 24 < 128) {
                        clearBorder++
                    }
                    if (h > 1) {
                        // A single-row image counts each border pixel once instead of twice.
                        border += 2
                        if (argb[(h - 1) * w + x] ushr 24 < 128) {
                            clearBorder++
                        }
                    } else {
                        border++
                    }
                }
                val last = h - 1
                // The corners were already counted in the row pass, so only the rows in between
                // are visited. Example: 100×50 gives a border of 200 + 96 = 296 pixels.
                for (y in 1 until last) {
                    val row = y * w
                    if (argb[row] ushr 24 < 128) {
                        clearBorder++
                    }
                    if (w > 1) {
                        border += 2
                        if (argb[row + w - 1] ushr 24 < 128) {
                            clearBorder++
                        }
                    } else {
                        border++
                    }
                }
                // If at least 5% of the border is transparent, the image is kept as is. For a
                // border of 296 pixels that means 14 of them.
                if (border <= 0 || clearBorder < max(1, (border * 0.05f).toInt())) {
                    // A border mostly in one or two colors means a plain backdrop.
                    val palette = StickerMask.borderPalette(argb, w, h)
                    // PERSON is the default whenever the border has no palette.
                    var picked = StickerMethod.PERSON
                    if (palette.isNotEmpty()) {
                        val colors = palette.take(2)
                        var edge = 0
                        var matching = 0
                        for (x in 0 until w) {
                            // A pixel matches when it is within 900 of one of the two leading
                            // border colors by StickerMask.dist2.
                            if (colors.any { StickerMask.dist2(argb[x], it) <= 900 }) {
                                matching++
                            }
                            if (h > 1) {
                                edge += 2
                                if (colors.any { StickerMask.dist2(argb[last * w + x], it) <= 900 }) {
                                    matching++
                                }
                            } else {
                                edge++
                            }
                        }
                        for (y in 1 until last) {
                            val row = y * w
                            if (colors.any { StickerMask.dist2(argb[row], it) <= 900 }) {
                                matching++
                            }
                            if (w > 1) {
                                edge += 2
                                if (colors.any { StickerMask.dist2(argb[row + w - 1], it) <= 900 }) {
                                    matching++
                                }
                            } else {
                                edge++
                            }
                        }
                        // At least 80% of the edge pixels must match before the color cut is
                        // chosen.
                        if (edge > 0 && matching >= edge * 0.8f) {
                            picked = StickerMethod.COLOR
                        }
                    }
                    target = picked
                } else {
                    target = keep
                }
            } else {
                target = keep
            }
        } else {
            target = method
        }
        if (target == keep) {
            // Bumping the generation drops any cut still in flight, so it cannot overwrite the
            // reset mask.
            autoGen++
            session.busy = false
            if (method == null) {
                // The toast is shown only when KEEP was picked automatically, not when it was
                // asked for.
                toast(R.string.poster_sticker_already_clear)
            }
            session.setMask(session.original.copyOf())
            session.method = keep
            return
        }
        // Captured for comparison once the cut finishes. Any later start, cancel or reset changes
        // autoGen.
        val gen = ++autoGen
        session.busy = true
        session.progress = 0.0f
        autoJob = scope.launch {
            val (alpha, used) = try {
                compute(session, target)
            } catch (e: OutOfMemoryError) {
                if (gen == autoGen) {
                    session.busy = false
                }
                return@launch
            }
            if (gen != autoGen) {
                return@launch
            }
            session.busy = false
            // A failed cut clears busy but keeps the previous mask and method.
            if (alpha != null) {
                session.setMask(alpha)
                session.method = used
            }
        }
    }

    /**
     * Makes [session] the open session; on [firstOpen] its image and mask are
     * also written to the draft files.
     */
    fun show(session: StickerEditSession, firstOpen: Boolean) {
        val previous = this.session
        if (previous != null) {
            val history = previous.history
            history.undo.clear()
            history.redo.clear()
            history.bytes = 0
            previous.onCommit = null
        }
        this.session = session
        // Action 0 debounces mask writes to the draft. Every commit on this session goes through
        // it.
        session.onCommit = StickerEditAction(this, 0)
        // On a restore the draft files already exist, so nothing is written.
        if (firstOpen) {
            val files = files()
            val argb = session.argb
            val mask = session.mask
            val copy = mask.copyOf()
            scope.launch(persistLane) {
                val bitmap = Bitmap.createBitmap(argb, session.w, session.h, Bitmap.Config.ARGB_8888)
                try {
                    files.image.outputStream().use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                } finally {
                    bitmap.recycle()
                }
                PosterBlur.writeMaskFile(files.mask, session.w, session.h, copy)
            }
        }
    }

    /** Reopens the edit saved in [bundle] (its size [w]×[h]) from the draft files. */
    suspend fun resume(w: Int, h: Int, bundle: android.os.Bundle) = StickerSessionRestore(this, bundle, w, h).run()

    /** Opens library sticker [key] from its original and mask; nothing when those are gone. */
    suspend fun openLibrary(key: String) {
        val opened = try {
            withContext(Dispatchers.IO) { library.open(key) }
        } finally {
            opening = false
        }
        if (opened != null) show(opened, true)
    }

    /** Back from the editor: closes at once when nothing was changed, else [confirm] asks first. */
    fun requestClose(confirm: () -> Unit) {
        if (session?.changed == true) confirm() else close()
    }

    /** Stops a running background removal, keeping the mask as it was. */
    fun cancelRemove() = StickerEditAction(this, 1).invoke()

    /** A tolerance or smoothing drag ended: its live tune is committed as one undo step. */
    fun previewTolerance() = StickerEditAction(this, 2).invoke()

    /** Puts the mask back to the image's own alpha and clears the method. */
    fun resetEdits() = StickerEditAction(this, 6).invoke()

    /** Re-runs the color cut with the session's current tolerance and smoothing. */
    fun tune() {
        val session = session
        // The live tune runs only for color cuts, and never while an auto cut-out is running.
        if (session != null && session.method == StickerMethod.COLOR && !session.busy) {
            // Only the newest pair is kept, so a burst of slider moves collapses into fewer
            // passes.
            tuneWanted = session.tolerance to session.smooth
            // One loop at a time. StickerTuneLoop picks up pairs set while it runs and clears
            // tuneRunning when it ends.
            if (!tuneRunning) {
                tuneRunning = true
                liveJob = scope.launch {
                    StickerTuneLoop(this@StickerEditFlow, session).run()
                }
            }
        }
    }
}
