/*
 * Clears the search flag, then navigates to the local playlist route for the given id, e.g. "p1"
 * becomes local_playlist/p1.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlin.Unit

class LocalPlaylistNavigator(
    private val controller: NavHostController,
    private val searchActive: MutableState<Boolean?>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        searchActive.value = false
        val playlistId  =  p1
        controller.navigate("local_playlist/" + playlistId)
    }
}
