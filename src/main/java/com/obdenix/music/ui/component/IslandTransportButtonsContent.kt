/*
 * Captures every argument of an IslandTransportButtons call, including sizes, spacing, arrangement
 * and changed flags, so invoking it with a Composer repeats that call unchanged.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IslandTransportButtonsContent(
    private val state: DynamicIslandUiState,
    private val actions: DynamicIslandActions,
    private val enabled: Boolean,
    private val tint: Long,
    private val buttonSize: Float,
    private val iconSize: Float,
    private val spacing: Float,
    private val arrangement: androidx.compose.foundation.layout.Arrangement.SpacedAligned,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The second parameter is ignored. The captured flags, ORed with 1 and passed through
        // updateChangedFlags, go to the call in its place.
        IslandTransportButtons(
            state, actions, enabled, tint, buttonSize, iconSize, spacing,
            arrangement, modifier, composer, updateChangedFlags(changed or 1),
        )
    }
}
