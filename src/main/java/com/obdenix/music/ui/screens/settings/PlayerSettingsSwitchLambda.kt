/*
 * Renders the switch of a player settings row, picking one of three bodies by switchingField: a
 * Switch with a remembered handler, an IslandSwitch, or a lockable Switch whose thumb icon comes
 * from PlayerSettingsIconLambda. The three-argument constructor always selects the lockable body.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.obdenix.music.ui.component.Switch
import io.ktor.http.`CodecsKt$$ExternalSyntheticLambda0`

/**
 * Switch content shared by several player settings rows; [switchingField] selects
 * which of the merged bodies is shown.
 */
class PlayerSettingsSwitchLambda(
    private val enabled: Boolean,
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean,
    private val switchingField: Byte,
) {
    constructor(enabled: Boolean, value: Boolean, onValueChange: (Boolean) -> Unit) :
        this(enabled, onValueChange, value, 2)

    @Composable
    operator fun invoke() {
        when (switchingField.toInt()) {
            0 -> {
                // Keyed on onValueChange, so the wrapped handler is rebuilt only when the callback
                // instance changes.
                val onCheckedChange = remember(onValueChange) {
                    `CodecsKt$$ExternalSyntheticLambda0`(onValueChange, 16)
                } as (Boolean) -> Unit
                // Here enabled drives checked and value drives whether the switch is usable.
                Switch(
                    checked = enabled,
                    onCheckedChange = onCheckedChange,
                    thumbContent = {
                        `PlayerSettingsKt$$ExternalSyntheticLambda18`(15, enabled).invoke(currentComposer, 0)
                    },
                    enabled = value,
                )
            }
            1 -> IslandSwitch(onValueChange, enabled, value)
            else -> {
                // Example: enabled true gives an unchecked, unusable switch with a close icon;
                // enabled false and value true gives a checked switch with a check icon.
                val z = enabled
                val z2 = value
                // A locked switch is shown off and cannot be toggled.
                Switch(
                    checked = if (z) false else z2,
                    onCheckedChange = onValueChange,
                    thumbContent = { PlayerSettingsIconLambda(z, z2)() },
                    enabled = !z,
                )
            }
        }
    }
}
