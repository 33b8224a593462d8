/*
 * Acts as a composable lambda that redraws a labelled toggle from its text, selection state and
 * click handler, choosing one of three drawing composables by the stored kind byte.
 */
package com.obdenix.music.poster

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import com.obdenix.music.ui.component.Segment
import com.obdenix.music.ui.screens.RecapChip

/** Recomposes a chip-like toggle; [kind] picks which composable draws it. */
class ChipContent(
    @JvmField val text: String,
    @JvmField val selected: Boolean,
    @JvmField val onClick: Function0<Unit>,
    changed: Int,
    @JvmField val kind: Byte,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 draws Chip, 1 draws Segment, and any other value, negative ones included, draws
        // RecapChip; each branch passes a fixed flag value, not the incoming changed.
        when (kind.toInt()) {
            0 -> Chip(text, selected, onClick, composer, Stack.updateChangedFlags(1))
            1 -> Segment(text, selected, onClick, composer, Stack.updateChangedFlags(7))
            else -> RecapChip(text, selected, onClick, composer, Stack.updateChangedFlags(1))
        }
    }
}
