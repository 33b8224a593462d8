/*
 * Repeats an IslandProgressRow call with the captured state, actions, colors and modifier when
 * invoked with a Composer.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IslandProgressRowContent(
    private val state: DynamicIslandUiState,
    private val actions: DynamicIslandActions,
    private val colors: IslandColors,
    private val color: Long,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The flags come from the stored value ORed with 1, not from the passed Int.
        IslandProgressRow(state, actions, colors, color, modifier, composer, updateChangedFlags(changed or 1))
    }
}
