/*
 * Handles back navigation in a way that depends on classId. Ids 0, 1, 4 and any unlisted id close
 * an open search first, setting isSearching to false and resetting query to an empty
 * TextFieldValue; only when no search is open do they navigate up. Ids 2, 3, 5 and 6 never change
 * the state. They go back to main only when no search is open and the screen-specific check on
 * query returns false.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.obdenix.music.ui.screens.playlist.AutoPlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.CachePlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.OnlinePlaylistScreenKt
import com.obdenix.music.ui.screens.playlist.TopPlaylistScreenKt
import com.obdenix.music.ui.utils.AppBarKt

class StatsScreenLambda37(
    @JvmField val navController: NavHostController,
    @JvmField val isSearching: MutableState<Any?>,
    @JvmField val query: MutableState<Any?>,
    @JvmField val classId: Byte
) : Function0<Unit> {
    override fun invoke() {
        when (classId.toInt()) {
            // isSearching must hold a Boolean here, or the cast throws.
            0 -> if (isSearching.value as Boolean) {
                isSearching.value = false
                query.value = TextFieldValue()
            } else {
                navController.navigateUp()
            }

            1 -> if (isSearching.value as Boolean) {
                isSearching.value = false
                query.value = TextFieldValue()
            } else {
                navController.navigateUp()
            }

            // Because && short-circuits, the query check runs only while no search is open.
            2 -> if (!(isSearching.value as Boolean) && !AutoPlaylistScreenKt.`AutoPlaylistScreen$lambda$16`(query)) {
                AppBarKt.backToMain(navController)
            }

            3 -> if (!(isSearching.value as Boolean) && !CachePlaylistScreenKt.`CachePlaylistScreen$lambda$7`(query)) {
                AppBarKt.backToMain(navController)
            }

            4 -> if (isSearching.value as Boolean) {
                isSearching.value = false
                query.value = TextFieldValue()
            } else {
                navController.navigateUp()
            }

            5 -> if (!(isSearching.value as Boolean) && !OnlinePlaylistScreenKt.`OnlinePlaylistScreen$lambda$20`(query)) {
                AppBarKt.backToMain(navController)
            }

            6 -> if (!(isSearching.value as Boolean) && !TopPlaylistScreenKt.`TopPlaylistScreen$lambda$15`(query)) {
                AppBarKt.backToMain(navController)
            }

            else -> if (isSearching.value as Boolean) {
                isSearching.value = false
                query.value = TextFieldValue()
            } else {
                navController.navigateUp()
            }
        }
    }
}
