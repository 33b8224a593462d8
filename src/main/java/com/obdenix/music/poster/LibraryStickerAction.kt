/*
 * Runs one of three actions on a library sticker through the view model: placing it in a
 * coroutine, editing it, or deleting it. Deletion strips every placed sticker that uses the image
 * key, drops the library entry and unused images, then removes it from storage on the IO
 * dispatcher.
 */
package com.obdenix.music.poster

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Actions on a sticker from the library: place it, edit it, or remove it. */
class LibraryStickerAction(
    @JvmField val model: PosterViewModel,
    @JvmField val item: StickerLibItem,
    @JvmField val action: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (action.toInt()) {
            0 -> {
                val key = item.key
                model.viewModelScope.launch { model.placeLibrarySticker(key) }
            }
            1 -> model.editLibrarySticker(item.key)
            else -> {
                val key = item.key
                model.mark()
                val state = model.state
                val stickers = state.stickers
                var removed = false
                // Walk backwards so removals don't shift the indices still to visit.
                for (index in stickers.size - 1 downTo 0) {
                    if (stickers[index].imageKey == key) {
                        stickers.removeAt(index)
                        removed = true
                    }
                }
                // Selection is cleared only when a sticker was removed, because the old index may
                // no longer point at the same sticker.
                if (removed) {
                    state.selectedSticker = -1
                }
                model.libraryItems.removeAll { it.key == key }
                model.pruneStickerImages()
                // Storage removal runs last and off the main thread, after the in-memory state
                // already reflects the deletion.
                model.viewModelScope.launch(Dispatchers.IO) { model.removeFromLibrary(key) }
            }
        }
    }
}
