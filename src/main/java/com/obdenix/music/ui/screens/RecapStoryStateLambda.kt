/*
 * Applies one small update to a shared MutableState, chosen by classId. Most ids set the value to
 * true, false or null. Others toggle a Boolean or a LibraryViewType, call a stored function, step
 * a WebView back, or wrap a String in new state. Every id expects state to hold the type its
 * branch casts to, otherwise the cast fails.
 */
package com.obdenix.music.ui.screens

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.obdenix.music.constants.LibraryViewType

class RecapStoryStateLambda(
    val state: MutableState<Any?>,
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        // classId is read as a signed number, so negative bytes and values above 28 fall into the
        // else branch, which sets true.
        return when (classId.toInt()) {
            0 -> {
        (state.value as () -> Any?).invoke()
        unit
            }
            1 -> {
        state.value = true
        unit
            }
            2 -> {
        // Unlike the other branches, this one leaves state untouched and returns a new state
        // object seeded with the current String.
        mutableStateOf(state.value as String)
            }
            3 -> {
        state.value = true
        unit
            }
            4 -> {
        state.value = false
        unit
            }
            5 -> {
        state.value = null
        unit
            }
            6 -> {
        (state.value as WebView?)?.goBack()
        unit
            }
            7 -> {
        state.value = true
        unit
            }
            8 -> {
        // For example, false becomes true, and a second call restores false.
        state.value = !(state.value as Boolean)
        unit
            }
            9 -> {
        state.value = false
        unit
            }
            10 -> {
        state.value = true
        unit
            }
            11 -> {
        state.value = true
        unit
            }
            12 -> {
        state.value = true
        unit
            }
            13 -> {
        state.value = null
        unit
            }
            14 -> {
        state.value = null
        unit
            }
            15 -> {
        state.value = false
        unit
            }
            16 -> {
        state.value = false
        unit
            }
            17 -> {
        state.value = true
        unit
            }
            18 -> {
        state.value = true
        unit
            }
            19 -> {
        state.value = false
        unit
            }
            20 -> {
        state.value = true
        unit
            }
            21 -> {
        // Each call replaces the view type with the result of its toggle method.
        state.value = (state.value as LibraryViewType).toggle()
        unit
            }
            22 -> {
        state.value = true
        unit
            }
            23 -> {
        state.value = (state.value as LibraryViewType).toggle()
        unit
            }
            24 -> {
        state.value = false
        unit
            }
            25 -> {
        state.value = true
        unit
            }
            26 -> {
        state.value = true
        unit
            }
            27 -> {
        state.value = false
        unit
            }
            28 -> {
        state.value = true
        unit
            }
            else -> {
        state.value = true
        unit
            }
        }
    }
}
