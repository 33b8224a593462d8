/*
 * A no-argument action that writes a fixed value into a state holder chosen by classId. Depending
 * on the id, it clears or raises a flag, resets a text field to empty, or sets the state to null.
 * Every writing id then returns Unit.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class AiSettingsStateSetter(private val state: MutableState<Any?>, private val classId: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // Ids 0, 2, 6 and 11 to 20 set false. Ids 4, 10, 21 to 28 and any other id set true. Ids
        // 3, 5 and 9 store null.
        when (classId.toInt()) {
            0 -> state.value = false
            // Yields the current state value instead of Unit
            1 -> return state.value
            2 -> state.value = false
            3 -> state.value = null
            4 -> state.value = true
            5 -> state.value = null
            6 -> state.value = false
            // Ids 7 and 8 replace the value with an empty TextFieldValue, whose selection also
            // resets to the start.
            7 -> state.value = TextFieldValue("")
            8 -> state.value = TextFieldValue("")
            9 -> state.value = null
            10 -> state.value = true
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = false
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = true
            22 -> state.value = true
            23 -> state.value = true
            24 -> state.value = true
            25 -> state.value = true
            26 -> state.value = true
            27 -> state.value = true
            28 -> state.value = true
            else -> state.value = true
        }
        // Returning Unit lets the writing ids and the reading id share one () -> Any? type.
        return Unit
    }
}
