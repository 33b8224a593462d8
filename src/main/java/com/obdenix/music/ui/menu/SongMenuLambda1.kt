/*
 * Builds one initial value chosen by classId each time it is invoked. Most ids give a fresh
 * Compose MutableState holding false; id 6 gives an int state starting at -1, id 14 a String
 * state, ids 17 to 19 states holding null, and id 2 returns Unit.
 */
package com.obdenix.music.ui.menu

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import kotlin.Unit

/**
 * classId is fixed at construction, so every call on one instance takes the same branch.
 */
class SongMenuLambda1(
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The byte is widened to Int before matching, so any id outside 0 to 28, negative ones
        // included, reaches the else branch and gets a false state.
        return when (classId.toInt()) {
            0 -> mutableStateOf(false)
            1 -> mutableStateOf(false)
            // Id 2 is the only branch that returns no state object.
            2 -> Unit
            3 -> mutableStateOf(false)
            4 -> mutableStateOf(false)
            5 -> mutableStateOf(false)
            // mutableIntStateOf keeps the int unboxed; -1 is the starting value.
            6 -> mutableIntStateOf(-1)
            7 -> mutableStateOf(false)
            8 -> mutableStateOf(false)
            9 -> mutableStateOf(false)
            10 -> mutableStateOf(false)
            11 -> mutableStateOf(false)
            12 -> mutableStateOf(false)
            13 -> mutableStateOf(false)
            14 -> mutableStateOf("")
            15 -> mutableStateOf(false)
            16 -> mutableStateOf(false)
            17 -> mutableStateOf(null)
            18 -> mutableStateOf(null)
            19 -> mutableStateOf(null)
            20 -> mutableStateOf(false)
            21 -> mutableStateOf(false)
            22 -> mutableStateOf(false)
            23 -> mutableStateOf(false)
            24 -> mutableStateOf(false)
            25 -> mutableStateOf(false)
            26 -> mutableStateOf(false)
            27 -> mutableStateOf(false)
            28 -> mutableStateOf(false)
            else -> mutableStateOf(false)
        }
    }
}
