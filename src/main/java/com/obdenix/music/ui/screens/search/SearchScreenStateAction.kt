/*
 * Reads the held state, casts it to the type that classId expects and passes it to a stored
 * callback. A dialog or field can then confirm its current value through a no-argument action.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.utils.AppIcon
import com.obdenix.music.widget.AuralysWidgetConfig

internal class SearchScreenStateAction(
    private val function: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId.toInt()) {
            // Passes only the plain text of the TextFieldValue, dropping selection and any
            // styling.
            0 -> function((state.value as TextFieldValue).annotatedString.text)
            1 -> function(state.value as AppIcon)
            // The flag is cleared before the callback runs, and the callback always receives true.
            2 -> { state.value = false; function(true) }
            // Only this id tolerates a null value: the callback is simply skipped.
            3 -> { state.value.takeIf { it != null }?.let { function(it as DynamicIslandConfig) } }
            4 -> function(state.value as String)
            else -> function(state.value as AuralysWidgetConfig)
        }
    }
}
