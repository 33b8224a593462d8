package com.obdenix.music.poster.sticker

import android.graphics.Bitmap

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Editing controller for one cutout's matte: holds the live [mask], the preview [display]
 * and the undo/redo history of mask edits.
 */
class StickerEditSession(
    val w: Int,
    val h: Int,
    /** Source colours; the preview takes its alpha from [mask]. */
    val argb: IntArray,
    /** Original matte, shown faintly under RESTORE as max(mask, original/4). */
    val original: ByteArray,
    /** Live matte (0..255), edited in place. */
    val mask: ByteArray,
    val editKey: String,
) {
    /** Bumped by [setMask] whenever the matte is replaced wholesale. */
    var editGeneration: Int = 0

    /** Matte snapshot taken before a live tweak; [commitLive] closes it into the history. */
    var liveBefore: ByteArray? = null

    /** Called after every history change. */
    var onCommit: (() -> Unit)? = null

    /** The stroke in flight, if any. */
    var stroke: StickerStroke? = null

    /** Full-size preview: [argb] colours with alpha from [mask]. */
    val display: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

    /**
     * Matte undo/redo stack. Edits push one entry per gesture; the deque is trimmed to
     * [HISTORY_CAP] entries and [HISTORY_CAP_BYTES] bytes, always keeping the newest entry.
     */
    val history = History()

    /** Bumped on every [refresh] so the canvas redraws without snapshotting the big arrays. */
    var version: Int by mutableIntStateOf(0)

    /** Bumped on every history change, never by a bare [refresh]. */
    var committed: Int by mutableIntStateOf(0)

    var tool: StickerTool by mutableStateOf(StickerTool.ERASE)

    var brush: Float by mutableFloatStateOf(0.35f)
    var softness: Float by mutableFloatStateOf(0.35f)

    /** Chosen edge-style preset, or null. */
    var method: StickerMethod? by mutableStateOf(null)

    var tolerance: Float by mutableFloatStateOf(0.35f)
    var smooth: Float by mutableFloatStateOf(0.25f)

    /** True while an op is in flight. */
    var busy: Boolean by mutableStateOf(false)

    /** Per-op progress fraction (0..1). */
    var progress: Float by mutableFloatStateOf(0f)

    var canUndo: Boolean by mutableStateOf(false)
    var canRedo: Boolean by mutableStateOf(false)
    var changed: Boolean by mutableStateOf(false)

    init {
        val n = w * h
        require(w > 0 && h > 0 && argb.size >= n && original.size >= n && mask.size >= n) { "bad sticker" }
        // Paints the whole preview once, so display matches the matte from the start.
        refresh(0, 0, w, h)
    }

    /** Undo/redo stacks of matte patches plus the total bytes they hold. */
    class History {
        val undo = ArrayDeque<StickerPatch>()
        val redo = ArrayDeque<StickerPatch>()
        var bytes: Int = 0
    }

    /**
     * Repaints the box [x0, x1) x [y0, y1), clipped to the image. An empty or off-image box
     * returns without bumping version.
     */
    fun refresh(x0: Int, y0: Int, x1: Int, y1: Int) {
        val x0c = maxOf(0, x0)
        val y0c = maxOf(0, y0)
        val x1c = minOf(w, x1)
        val y1c = minOf(h, y1)
        if (x1c <= x0c || y1c <= y0c) return
        val wRow = x1c - x0c
        val row = IntArray(wRow)
        val restore = tool == StickerTool.RESTORE
        for (y in y0c until y1c) {
            val rowStart = y * w
            for (x in 0 until wRow) {
                val i = rowStart + x0c + x
                val lv = mask[i].toInt() and 0xFF
                // RESTORE shows the original matte at quarter strength under the live one.
                // Example: mask 0 with original 255 draws alpha 63.
                val onScreen = if (restore) maxOf(lv, (original[i].toInt() and 0xFF) / 4) else lv
                // The colour's own alpha is dropped and replaced with the matte value.
                row[x] = (onScreen shl 24) or (argb[i] and 0x00FFFFFF)
            }
            display.setPixels(row, 0, wRow, x0c, y, wRow, 1)
        }
        version += 1
    }

    /**
     * r holds x0, y0, x1, y1; null repaints nothing.
     */
    fun refresh(r: IntArray?) {
        if (r != null) refresh(r[0], r[1], r[2], r[3])
    }

    fun selectTool(t: StickerTool) {
        if (t == tool) return
        // RESTORE changes how the matte is drawn, so entering or leaving it repaints everything.
        val wall = t == StickerTool.RESTORE || tool == StickerTool.RESTORE
        tool = t
        if (wall) refresh(0, 0, w, h)
    }

    /** Drop the stroke in flight, copying its saved bytes back into the matte. */
    fun cancelStroke() {
        val s = stroke ?: return
        // The stroke is cleared before repainting, so a second cancel or end does nothing.
        stroke = null
        var box: IntArray? = null
        if (s.x1 > s.x0 && s.y1 > s.y0) {
            for (y in s.y0 until s.y1) {
                val off = s.w * y + s.x0
                System.arraycopy(s.start, off, s.mask, off, s.x1 - s.x0)
            }
            box = intArrayOf(s.x0, s.y0, s.x1, s.y1)
        }
        refresh(box)
    }

    /** Close the stroke and push one undo entry for its box; a stroke that touched nothing pushes nothing. */
    fun endStroke() {
        val s = stroke ?: return
        stroke = null
        val patch = if (s.x1 > s.x0 && s.y1 > s.y0) of(s.start, s.mask, s.w, s.x0, s.y0, s.x1, s.y1) else null
        if (patch != null) push(patch)
    }

    /**
     * Close one live tweak burst into a single matte entry. A no-op when the gesture touched nothing.
     */
    fun commitLive() {
        val before = liveBefore ?: return
        liveBefore = null
        // An unchanged matte pushes no entry, so onCommit does not fire.
        if (before.contentEquals(mask)) return
        push(of(before, mask, w, 0, 0, w, h))
    }

    /** Replace the whole matte with [next], undoably; ignored when [next] is too small. */
    fun setMask(next: ByteArray) {
        val n = w * h
        if (next.size < n) return
        // The stroke is rolled back first, so its partial edits never land in the before snapshot.
        cancelStroke()
        editGeneration++
        val before = liveBefore ?: mask.copyOf()
        liveBefore = null
        System.arraycopy(next, 0, mask, 0, n)
        refresh(0, 0, w, h)
        if (!before.contentEquals(mask)) push(of(before, mask, w, 0, 0, w, h))
    }

    /** Add [patch] to the history, clearing redo and trimming the oldest entries over the caps. */
    fun push(patch: StickerPatch) {
        val hist = history
        // The byte count covers both stacks, so redo entries are subtracted before they are
        // discarded.
        for (p in hist.redo) hist.bytes -= p.before.size + p.after.size
        hist.redo.clear()
        hist.undo.addLast(patch)
        hist.bytes += patch.before.size + patch.after.size
        // The byte cap never drops the last entry, so one patch larger than 16 MiB still stays
        // undoable. Example: a full-frame patch on 2000x2000 holds 8,000,000 bytes (before plus
        // after), so two fit and a third evicts the oldest.
        while (hist.undo.size > HISTORY_CAP || (hist.bytes > HISTORY_CAP_BYTES && hist.undo.size > 1)) {
            val old = hist.undo.removeFirst()
            hist.bytes -= old.before.size + old.after.size
        }
        afterHistory()
    }

    fun afterHistory() {
        canUndo = history.undo.isNotEmpty()
        canRedo = history.redo.isNotEmpty()
        // Set on any history change, including undo-able ones, and never cleared here.
        changed = true
        committed += 1
        onCommit?.invoke()
    }

    companion object {
        private const val HISTORY_CAP = 60
        private const val HISTORY_CAP_BYTES = 16777216
    }
}
