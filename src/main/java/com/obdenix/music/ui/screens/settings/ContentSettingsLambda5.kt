/*
 * When invoked as a no-argument callback, it writes one constant into a shared Compose
 * MutableState, and classId picks which constant. Writing to state.value recomposes whatever reads
 * that state.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState

// One class serves several lambdas; classId selects the value that is set.
internal class ContentSettingsLambda5(private val classId: Byte, private val state: MutableState<Any?>) : Function0<Unit> {
    /**
     * It never reads the current value, so a repeated call writes the same constant again rather
     * than toggling.
     */
    override fun invoke() {
        // The Byte is widened to Int for matching, so a negative id such as -1 falls to else.
        when (classId.toInt()) {
            // Ids 0–9 and 24 write Booleans: for example, id 9 writes false and id 8 writes true.
            0 -> state.value = false
            1 -> state.value = true
            2 -> state.value = false
            3 -> state.value = true
            4 -> state.value = true
            5 -> state.value = true
            6 -> state.value = true
            7 -> state.value = true
            8 -> state.value = true
            9 -> state.value = false
            // Ids 10–13 put IslandColorTarget constants into the same Any? holder, so readers must
            // check the type before casting.
            10 -> state.value = IslandColorTarget.CUSTOM_BOTTOM
            11 -> state.value = IslandColorTarget.TEXT
            12 -> state.value = IslandColorTarget.ACCENT
            13 -> state.value = IslandColorTarget.BORDER
            // Ids 14–23 and 25 write IslandChoice constants.
            14 -> state.value = IslandChoice.GLOW_COLOR
            15 -> state.value = IslandChoice.COVER_SHAPE
            16 -> state.value = IslandChoice.COMPACT_CONTENT
            17 -> state.value = IslandChoice.EQ_STYLE
            18 -> state.value = IslandChoice.EQ_COLOR
            19 -> state.value = IslandChoice.LAYOUT
            20 -> state.value = IslandChoice.BUTTON_STYLE
            21 -> state.value = IslandChoice.TAP_ACTION
            22 -> state.value = IslandChoice.LONG_PRESS
            23 -> state.value = IslandChoice.ANIMATION
            24 -> state.value = true
            25 -> state.value = IslandChoice.STYLE
            // Ids 26–28 and any unlisted id clear the state to null.
            26 -> state.value = null
            27 -> state.value = null
            28 -> state.value = null
            else -> state.value = null
        }
    }
}
