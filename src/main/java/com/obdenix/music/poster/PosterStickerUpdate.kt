/*
 * Stores a reprocessed sticker image, refreshes its library entry and optionally adds it to the
 * canvas.
 */
package com.obdenix.music.poster

import android.graphics.Bitmap
import com.auralyst.app.R

fun PosterViewModel.onStickerUpdated(
    name: String,
    processed: Bitmap,
    swatchSource: Bitmap?,
    addToCanvas: Boolean,
) {
    state.stickerImages[name] = processed
    libraryItems.removeAll(stickerRemovalPredicate(name))
    if (swatchSource != null) libraryItems.add(0, StickerLibItem(name, swatchSource))
    // Trims from the end so at most 60 items remain, dropping the entries furthest from the front.
    while (libraryItems.size > 60) {
        libraryItems.removeAt(libraryItems.lastIndex)
    }
    changedSinceSave = true
    if (addToCanvas) {
        mark()
        // A negative result from addSticker is reported as hitting the sticker limit.
        if (state.addSticker(StickerKind.CUSTOM, name) < 0) {
            toast(R.string.poster_sticker_limit, 30)
        }
    }
}
