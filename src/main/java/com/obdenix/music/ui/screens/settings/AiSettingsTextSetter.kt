package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState

/**
 * String callback that stores the text in holder and then sets state to false. classId only
 * selects how the text is normalized.
 */
class AiSettingsTextSetter(private val holder: MutableState<String>, private val state: MutableState<Boolean>, private val classId: Byte) : (String) -> Unit {
    override fun invoke(s: String) {
        when (classId.toInt()) {
            0 -> { holder.value = s; state.value = false }
            1 -> { holder.value = s; state.value = false }
            2 -> { holder.value = s; state.value = false }
            // Ids 0 to 3 store the text as given, including blank text. Every other id applies the
            // normalization described below.
            3 -> { holder.value = s; state.value = false }
            // A blank entry or the built-in prompt is stored as empty
            else -> { holder.value = if (s.isBlank() || s == "You are a precise lyrics translation assistant. Your output must ALWAYS be a valid JSON object of the form {\"lines\": [\"line1\", \"line2\", \"line3\"]}.\n\nCRITICAL RULES:\n1. Output ONLY the JSON object: {\"lines\": [\"line1\", \"line2\", \"line3\"]}\n2. NO explanations, NO questions, NO additional text\n3. Each input line maps to exactly one entry in the \"lines\" array\n4. Preserve empty lines as empty strings \"\"\n5. The \"lines\" array must contain EXACTLY {lineCount} items\n6. If uncertain, provide best approximation but maintain line count") "" else s; state.value = false }
        }
    }
}
