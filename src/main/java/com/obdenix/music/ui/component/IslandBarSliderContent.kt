/*
 * Holds every argument of one IslandBarSlider call, so that invoking this object with a Composer
 * repeats the call with the same values.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class IslandBarSliderContent(
    private val value: Float,
    private val enabled: Boolean,
    private val onSliderDrag: (Boolean) -> Unit,
    private val onValueChange: (Float) -> Unit,
    private val onValueChangeFinished: (Float) -> Unit,
    private val label: String,
    private val activeColor: Long,
    private val inactiveColor: Long,
    private val thumbColor: Long,
    private val trackHeight: Float,
    private val modifier: androidx.compose.ui.Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignoredChanged: Int) {
        // The incoming Int is not used. Each call passes updateChangedFlags(385) as its own flags,
        // and the colors stay as Long values passed through unchanged.
        IslandBarSlider(
            value, enabled, onSliderDrag, onValueChange, onValueChangeFinished,
            label, activeColor, inactiveColor, thumbColor, trackHeight,
            modifier, composer, updateChangedFlags(385),
        )
    }
}
