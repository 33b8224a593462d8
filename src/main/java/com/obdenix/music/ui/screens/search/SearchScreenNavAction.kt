/*
 * A no-argument callback that performs one navigation step chosen by classId. It either goes back,
 * returns to the main screen through backToMain, or navigates to a fixed route string. Each
 * instance is bound to one controller and one id, so it can be handed straight to a click handler.
 */
package com.obdenix.music.ui.screens.search

import androidx.navigation.NavHostController

import com.obdenix.music.ui.utils.backToMain

internal class SearchScreenNavAction(
    private val controller: NavHostController,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        // Several ids share an outcome: 2 and 3 both open the uploaded auto playlist, 1 and 7 both
        // open local songs, and 16 and 17 both open recognition. Any id above 24, or a negative
        // Byte, falls through to the login route.
        when (classId.toInt()) {
            0 -> controller.navigateUp()
            1 -> controller.navigate("local_songs")
            2 -> controller.navigate("auto_playlist/uploaded")
            3 -> controller.navigate("auto_playlist/uploaded")
            4 -> controller.navigate("auto_playlist/liked")
            5 -> controller.navigate("auto_playlist/downloaded")
            6 -> controller.navigate("cache_playlist/cached")
            7 -> controller.navigate("local_songs")
            // The text after the slash is part of the fixed route string. Ids 8 and 9 open the
            // same destination pattern with different arguments.
            8 -> controller.navigate("online_playlist/SE")
            9 -> controller.navigate("online_playlist/RDPN")
            10 -> controller.navigateUp()
            11 -> backToMain(controller)
            12 -> controller.navigateUp()
            13 -> backToMain(controller)
            14 -> controller.navigate("recognition_history")
            15 -> controller.navigateUp()
            16 -> controller.navigate("recognition")
            17 -> controller.navigate("recognition")
            18 -> controller.navigateUp()
            19 -> controller.navigateUp()
            20 -> controller.navigate("settings/appearance/theme")
            21 -> controller.navigate("settings/appearance/dynamic_island")
            22 -> controller.navigate("settings/sync_pc")
            23 -> controller.navigate("settings/content/romanization")
            24 -> controller.navigateUp()
            else -> controller.navigate("login")
        }
    }
}
