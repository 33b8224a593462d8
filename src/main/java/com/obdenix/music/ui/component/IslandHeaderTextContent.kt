/*
 * Stores the state, colors, sizes, click handler, modifier and changed flags for an
 * IslandHeaderText call, and repeats that call whenever it is invoked with a Composer.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IslandHeaderTextContent(
    private val state: DynamicIslandUiState,
    private val expanded: Boolean,
    private val colors: IslandColors,
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val fontSize: Float,
    private val onClick: () -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The caller's Int is unused. The flags come from the captured value, ORed with 1 and
        // passed through updateChangedFlags.
        IslandHeaderText(
            state, expanded, colors, primaryColor, secondaryColor, fontSize,
            onClick, modifier, composer, updateChangedFlags(changed or 1),
        )
    }
}
