/*
 * Wraps one TimeRangeRow call as a (Composer, Int) function, with its text, click handlers,
 * modifier and flag values fixed at construction.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SettingsSleepTimerDialogLambda52(
    private val startText: String,
    private val endText: String,
    private val onStartClick: () -> Unit,
    private val onEndClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    // Restarts TimeRangeRow with the captured arguments on recomposition
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored changed value has its lowest bit set before updateChangedFlags recomputes it,
        // and defaults is passed through as is. The incoming changedFlags argument is not used.
        TimeRangeRow(
            this.startText, this.endText, this.onStartClick, this.onEndClick, this.modifier,
            composer, updateChangedFlags(this.changed or 1), this.defaults
        )
    }
}
