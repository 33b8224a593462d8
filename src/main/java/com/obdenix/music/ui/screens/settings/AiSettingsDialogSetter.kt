/*
 * Sets a Boolean state to a fixed value chosen by classId. Each instance serves as a no-argument
 * action, such as opening or dismissing a dialog.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState

class AiSettingsDialogSetter(private val state: MutableState<Boolean>, private val classId: Byte) : () -> Unit {
    override fun invoke() {
        // Ids 3, 4, 8, 12, 19 to 24 and 27 set true, as does every id above 28 or below 0. All
        // other ids from 0 to 28 set false; for example, 9 sets false and 30 sets true.
        when (classId.toInt()) { 0 -> state.value = false; 1 -> state.value = false; 2 -> state.value = false; 3 -> state.value = true; 4 -> state.value = true; 5 -> state.value = false; 6 -> state.value = false; 7 -> state.value = false; 8 -> state.value = true; 9 -> state.value = false; 10 -> state.value = false; 11 -> state.value = false; 12 -> state.value = true; 13 -> state.value = false; 14 -> state.value = false; 15 -> state.value = false; 16 -> state.value = false; 17 -> state.value = false; 18 -> state.value = false; 19 -> state.value = true; 20 -> state.value = true; 21 -> state.value = true; 22 -> state.value = true; 23 -> state.value = true; 24 -> state.value = true; 25 -> state.value = false; 26 -> state.value = false; 27 -> state.value = true; 28 -> state.value = false; else -> state.value = true }
    }
}
