/*
 * Dispatches the poster editor's button presses, chosen by an action byte, onto the shared view
 * model and its mutable poster state. Editing actions call mark() before they change stickers or
 * the photo transform. Action 8 pops snapshots from the undo stack to restore an earlier document.
 * Saving, rotating and flipping the photo run in coroutines on the view model's scope, and the
 * cutout and photo jobs are kept on the model so they can be cancelled.
 */
package com.obdenix.music.poster

import androidx.lifecycle.viewModelScope
import com.auralyst.app.R
import kotlinx.coroutines.launch

/** The poster editor's button actions; [action] picks which one runs. */
class PosterEditorAction(
    @JvmField val model: PosterViewModel,
    @JvmField val action: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (action.toInt()) {
            0 -> {
                // Seeds the song pick from firstIds of the source list.
                model.picked = firstIds(model.source)
            }
            1 -> {
                model.mark()
                val state = model.state
                val stickers = state.stickers
                val selected = state.selectedSticker
                // The flip toggles only when the selected index is in range; with no selection
                // (-1) nothing changes.
                if (selected >= 0 && selected < stickers.size) {
                    val sticker = stickers[selected]
                    stickers[selected] = sticker.copy(flip = !sticker.flip)
                }
            }
            2 -> {
                model.mark()
                val state = model.state
                val selected = state.selectedSticker
                val stickers = state.stickers
                var added = -1
                val sticker = stickers.getOrNull(selected)
                if (sticker != null && stickers.size < 30) {
                    val id = state.nextStickerId++
                    // The copy is offset from the original but kept on the canvas.
                    val x = sticker.x + 56.0f
                    // Example: a sticker at (1030, 400) gets a copy at (1060, 456), because x + 56
                    // = 1086 is capped at 1060.
                    val clampedX = if (x > 1060.0f) 1060.0f else x
                    val y = sticker.y + 56.0f
                    stickers.add(sticker.copy(id = id, x = clampedX, y = if (y > 1900.0f) 1900.0f else y))
                    // Clears the card selection and selects the new copy, which sits at the end of
                    // the list.
                    state.selected = -1
                    state.selectedSticker = stickers.size - 1
                    added = stickers.size - 1
                }
                // The toast shows only at the 30-sticker limit; with no selected sticker below the
                // limit, nothing happens.
                if (added < 0 && stickers.size >= 30) {
                    model.toast(R.string.poster_sticker_limit, 30)
                }
            }
            3 -> {
                model.mark()
                val state = model.state
                val selected = state.selectedSticker
                val stickers = state.stickers
                if (selected >= 0 && selected < stickers.size) {
                    stickers.removeAt(selected)
                    state.selectedSticker = -1
                }
            }
            4 -> {
                if (model.picked.isNotEmpty()) {
                    // Entering EDIT needs a non-empty pick; the chosen songs become both the
                    // current and the starting list before their covers load.
                    val chosen = chosen(model.source, model.picked)
                    model.state.setSongs(chosen)
                    model.startSongs = chosen
                    model.stage = PosterViewModel.Stage.EDIT
                    model.loadCovers(chosen)
                }
            }
            5 -> {
                val state = model.state
                model.cutJob?.cancel(null)
                model.cutJob = null
                // A cutout still marked RUNNING is set to FAILED so the state does not stay in
                // progress after its job is cancelled.
                if (state.cutout == CutoutPhase.RUNNING) {
                    state.cutout = CutoutPhase.FAILED
                }
            }
            6 -> {
                model.mark()
                // A negative result from addSticker is reported as hitting the 30-sticker limit.
                if (model.state.addSticker(StickerKind.BURUNG, null) < 0) {
                    model.toast(R.string.poster_sticker_limit, 30)
                }
            }
            7 -> {
                model.mark()
                if (model.state.addSticker(StickerKind.KILAU, null) < 0) {
                    model.toast(R.string.poster_sticker_limit, 30)
                }
            }
            8 -> {
                val undoStack = model.undoStack
                val state = model.state
                @Suppress("UNCHECKED_CAST")
                val docs = undoStack
                val current = PosterBlur.doc(state)
                // Skip snapshots identical to the current state.
                while (docs.isNotEmpty()) {
                    // Snapshots equal to the current document are thrown away; if all of them
                    // match, the stack ends up empty and nothing is restored.
                    val doc = docs.removeLast()
                    if (doc != current) {
                        PosterBlur.restore(state, doc)
                        break
                    }
                }
                model.canUndo = undoStack.isNotEmpty()
                // The restored document may hold other songs and stickers, so covers reload and
                // unused sticker images are pruned.
                model.loadCovers(state.songs.toList())
                model.pruneStickerImages()
            }
            9 -> {
                // The saving flag keeps repeated presses from launching a second save.
                if (!model.saving) {
                    model.saving = true
                    model.viewModelScope.launch { model.savePoster() }
                }
            }
            10 -> {
                model.mark()
                val state = model.state
                state.photoZoom = 1.0f
                state.photoPanX = 0.0f
                state.photoPanY = 0.0f
            }
            11 -> {
                val state = model.state
                val photo = state.photo
                if (photo != null) {
                    model.mark()
                    val image = photo.image
                    val width = image.width
                    val height = image.height
                    // Dimensions below 1 are treated as 1 so the division never uses zero.
                    val scaleX = 1080.0f / (if (width < 1) 1 else width)
                    val scaleY = 1920.0f / (if (height < 1) 1 else height)
                    // Example: a 2160×1920 image gives scaleX 0.5 and scaleY 1.0, so zoom is 0.5.
                    // Because min/max never exceeds 1, only the 0.3 floor can take effect.
                    state.photoZoom = (Math.min(scaleX, scaleY) / Math.max(scaleX, scaleY)).coerceIn(0.3f, 3.0f)
                    state.photoPanX = 0.0f
                    state.photoPanY = 0.0f
                }
            }
            12 -> {
                model.viewModelScope.launch { model.rotatePhoto() }
            }
            13 -> {
                model.viewModelScope.launch { model.flipPhoto() }
            }
            14 -> {
                val state = model.state
                model.mark()
                // Both jobs are cancelled before the photo is cleared, so neither can write to the
                // state afterwards.
                model.cutJob?.cancel(null)
                model.photoJob?.cancel(null)
                model.loadingPhoto = false
                state.photo = null
                state.cutout = CutoutPhase.NONE
                state.photoZoom = 1.0f
                state.photoPanX = 0.0f
                state.photoPanY = 0.0f
                val files = model.files
                // The persisted photo is cleared through the files object, which is read into a
                // local before the lambda.
                model.persist { files.clearPhoto() }
            }
            else -> return model.files
        }
        // Each matched action returns Unit; only an unmatched action byte returns model.files
        // above.
        return Unit
    }
}
