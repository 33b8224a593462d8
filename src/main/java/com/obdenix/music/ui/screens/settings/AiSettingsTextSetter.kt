/*
 * A text callback that stores the submitted string into a holder and then sets the Boolean state
 * to false, for example to close an edit dialog once a value is confirmed.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.lyrics.LyricsTranslationHelper
import androidx.compose.runtime.MutableState

class AiSettingsTextSetter(private val holder: MutableState<String>, private val state: MutableState<Boolean>, private val classId: Byte) : (String) -> Unit {
    override fun invoke(s: String) {
        when (classId.toInt()) {
            // Ids 0 to 3 store the text unchanged, even when it is blank.
            0 -> { holder.value = s; state.value = false }
            1 -> { holder.value = s; state.value = false }
            2 -> { holder.value = s; state.value = false }
            3 -> { holder.value = s; state.value = false }
            // A blank entry or the built-in prompt is stored as empty
            else -> { holder.value = if (s.isBlank() || s == LyricsTranslationHelper.DEFAULT_SYSTEM_PROMPT) "" else s; state.value = false }
        }
    }
}
