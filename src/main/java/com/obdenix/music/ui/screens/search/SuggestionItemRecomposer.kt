/*
 * Captures the arguments of one SuggestionItem call so the composer can call it again with the
 * same values when that scope recomposes.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

/** Restarts [SuggestionItem] with the captured arguments on recomposition. */
class SuggestionItemRecomposer(val modifier: Modifier, val text: String, val isFromHistory: Boolean, val onSearchClick: () -> Unit, val onFillClick: () -> Unit, val onRemove: () -> Unit, val isPinned: Boolean, changed: Int, defaultsMask: Int) :
    Function2<Any?, Any?, Any?> {
    /**
     * Only the low eight bits of defaultsMask are kept; for example, 0x103 becomes 3, and toInt
     * turns the byte back into the mask.
     */
    val defaults: Byte = defaultsMask.toByte()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        p2 as Int
        // The flags are recomputed from the constant 385 on each restart, and p2 is only cast to
        // Int.
        val changed = Stack.updateChangedFlags(1 or 384)
        SuggestionItem(
            this.modifier,
            this.text,
            this.isFromHistory,
            this.onSearchClick,
            this.onFillClick,
            this.onRemove,
            this.isPinned,
            composer,
            changed,
            this.defaults.toInt())
        return Unit
    }
}
