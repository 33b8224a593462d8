/*
 * Zero-argument handlers over one shared MutableState, chosen by classId. Most cases assign false,
 * true, a toggled Boolean or an empty string. Classes 22 to 28, and any higher value, replace the
 * held AuralysWidgetConfig with a copy that changes only the tint, the style or the cover shape.
 * Cases 11, 13 and 17 return a new MutableState seeded from the current string. Cases 20 and 21
 * return a Boolean, and every other case returns Unit.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.obdenix.music.widget.AuralysWidgetConfig
import com.obdenix.music.widget.WidgetCoverShape
import com.obdenix.music.widget.WidgetStyle

/** Click handlers and state factories of the sync and widget settings built around [state]. */
class SyncSettingsLambda3(
    private val state: MutableState<Any?>,
    private val classId: Byte
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = true
            // Toggles the stored flag, and throws if the state does not hold a Boolean.
            6 -> state.value = !(state.value as Boolean)
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = !(state.value as Boolean)
            10 -> state.value = false
            // The new state starts with a copy of the current string; writes to it do not reach
            // state, and writes to state do not reach it.
            11 -> return mutableStateOf(state.value as String)
            12 -> state.value = false
            13 -> return mutableStateOf(state.value as String)
            14 -> state.value = false
            15 -> state.value = false
            16 -> state.value = ""
            17 -> return mutableStateOf(state.value as String)
            18 -> state.value = false
            19 -> state.value = true
            20 -> return state.value as Boolean
            // Here the state holds a function, and this case returns that function's result, which
            // must be a Boolean.
            21 -> return (state.value as Function0<*>).invoke() as Boolean
            // A tint of 0 is written as is; this handler assigns no other tint value.
            22 -> state.value = (state.value as AuralysWidgetConfig).copy(tint = 0)
            23 -> state.value = (state.value as AuralysWidgetConfig).copy(style = WidgetStyle.GLASS)
            24 -> state.value = (state.value as AuralysWidgetConfig).copy(style = WidgetStyle.CLEAR)
            25 -> state.value = (state.value as AuralysWidgetConfig).copy(style = WidgetStyle.DARK)
            26 -> state.value = (state.value as AuralysWidgetConfig).copy(style = WidgetStyle.LIGHT)
            27 -> state.value = (state.value as AuralysWidgetConfig).copy(style = WidgetStyle.COVER)
            28 -> state.value = (state.value as AuralysWidgetConfig).copy(coverShape = WidgetCoverShape.ROUNDED)
            else -> state.value = (state.value as AuralysWidgetConfig).copy(coverShape = WidgetCoverShape.CIRCLE)
        }
        // Since the class returns Any?, cases that only assign a value report Unit.
        return Unit
    }
}
