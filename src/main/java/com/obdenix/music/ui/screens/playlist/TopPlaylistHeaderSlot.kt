/*
 * Renders the header row of a lazy playlist list: TopPlaylistHeader for id 0, AutoPlaylistHeader
 * otherwise. Each call reads the current list and integer state. It then passes the header a
 * StateToggleAction on toggle, which is kept in the composer slot so the same instance survives
 * recomposition.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import com.obdenix.music.ui.component.MenuState

class TopPlaylistHeaderSlot(
    private val title: String,
    private val index: Int,
    private val menuState: MenuState,
    private val listState: MutableState<*>,
    private val intState: MutableIntState,
    private val toggle: MutableState<Boolean>,
    private val classId: Byte, // 0=Top, 1=Auto
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (classId.toInt()) {
            0 -> {
                // listState must hold a non-null List at composition time; any other value makes
                // this cast throw.
                val value = listState.value as List<*>
                val intValue = intState.intValue
                // This fills the slot by hand, as remember does. The action is created on first
                // composition only, so later calls reuse the instance built with the toggle seen
                // then.
                var remembered = currentComposer.rememberedValue()
                if (remembered === Composer.Empty) {
                    // Id 28 is not listed in StateToggleAction, so it reaches the else branch and
                    // sets toggle to true.
                    remembered = StateToggleAction(toggle, 28)
                    currentComposer.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                TopPlaylistHeader(title, value, index, intValue, function, menuState)
            }
            else -> {
                val value = listState.value as List<*>
                val intValue = intState.intValue
                var remembered = currentComposer.rememberedValue()
                if (remembered === Composer.Empty) {
                    // Id 5 also sets toggle to true.
                    remembered = StateToggleAction(toggle, 5)
                    currentComposer.updateRememberedValue(remembered)
                }
                val function = remembered as Function0<Unit>
                AutoPlaylistHeader(title, value, index, intValue, function, menuState)
            }
        }
    }
}
