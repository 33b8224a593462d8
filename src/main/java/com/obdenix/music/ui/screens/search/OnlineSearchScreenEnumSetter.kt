package com.obdenix.music.ui.screens.search

import androidx.compose.runtime.MutableState

/**
 * The destructured setter of an enum preference's state (merged over its call sites, [classId]):
 * assigns [state]'s value, which for those states stores the preference.
 */
@Suppress("UNCHECKED_CAST")
class StateSetter(val classId: Byte, private val state: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
