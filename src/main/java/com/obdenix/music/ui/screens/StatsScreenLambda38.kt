/*
 * Runs a click action picked by classId. Ids 0, 1, 5 and any unlisted id go back to main only
 * while isSearching holds false. Id 2 sets it to false and then opens the eq_wizard route. Ids 3
 * and 4 use the state's value as a route argument.
 */
package com.obdenix.music.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.obdenix.music.ui.utils.backToMain

class StatsScreenLambda38(
    @JvmField val navController: NavHostController,
    @JvmField val isSearching: MutableState<Any?>,
    @JvmField val classId: Byte
) : Function0<Unit> {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> if (!(isSearching.value as Boolean)) {
                backToMain(navController)
            }

            1 -> if (!(isSearching.value as Boolean)) {
                backToMain(navController)
            }

            2 -> {
                isSearching.value = false
                navController.navigate("eq_wizard")
            }

            3 -> {
                // Here the value is used as text, not as a Boolean: a value of 7 gives
                // top_playlist/7, and null gives top_playlist/null.
                val categoryId = isSearching.value
                navController.navigate("top_playlist/$categoryId")
            }

            4 -> {
                val top = isSearching.value
                navController.navigate("top_playlist/$top")
            }

            5 -> if (!(isSearching.value as Boolean)) {
                backToMain(navController)
            }

            else -> if (!(isSearching.value as Boolean)) {
                backToMain(navController)
            }
        }
    }
}
