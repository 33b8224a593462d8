/*
 * Performs one fixed read or write on a Boolean state, chosen by the id given at construction, so
 * one class can serve as many different callbacks.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.MutableState

class StateToggleAction(
    private val state: MutableState<Boolean>,
    private val classId: Byte,
) : () -> Any? {

    // Some ids read the state instead of writing it and return its value.
    override fun invoke(): Any? {
        // Ids 0, 6, 20 and 24 return the value. Id 7 returns the result of
        // clearCachePlaylistState, and 15 flips the value. The others write a constant, and any id
        // above 27 falls to else and writes true.
        when (classId.toInt()) {
            0 -> return state.value
            1 -> state.value = true
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = true
            6 -> return state.value
            7 -> return clearCachePlaylistState(state)
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = false
            11 -> state.value = false
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = true
            15 -> state.value = !state.value
            16 -> state.value = true
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = true
            20 -> return state.value
            21 -> state.value = false
            22 -> state.value = false
            23 -> state.value = true
            24 -> return state.value
            25 -> state.value = false
            26 -> state.value = true
            27 -> state.value = false
            else -> state.value = true
        }
        // Every writing id returns Unit. For example, id 15 on a false state sets it to true and
        // returns Unit.
        return Unit
    }
}
