/*
 * Toggles a settings value on click: every branch passes !value to onValueChange, but only when
 * enabled matches that branch's gate.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.`MainActivity$$ExternalSyntheticLambda51`

/**
 * Click action of a settings row that toggles [value]; [switchingField] selects
 * which of the merged conditions applies.
 */
class PlayerSettingsActionLambda(
    private val enabled: Boolean,
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean,
    private val switchingField: Byte,
) : () -> Unit {
    override fun invoke() {
        val z = value
        val function1 = onValueChange
        val z2 = enabled
        when (switchingField.toInt()) {
            0 -> if (z2) {
                function1(!z)
            }
            // Code 1 inverts the gate: enabled false, value true passes false.
            1 -> if (!z2) {
                function1(!z)
            }
            else -> {
                // Other codes require the callback to be this lambda type, else the cast throws.
                val lambda = function1 as `MainActivity$$ExternalSyntheticLambda51`
                if (z2) {
                    lambda.invoke(!z)
                }
            }
        }
    }
}
