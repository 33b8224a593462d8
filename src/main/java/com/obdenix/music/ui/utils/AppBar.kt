@file:JvmName("AppBarKt")

package com.obdenix.music.ui.utils

import androidx.navigation.NavHostController
import com.obdenix.music.ui.screens.Screens

/** Pops the back stack until one of the navigation bar's screens (or the start) is on top. */
fun backToMain(navController: NavHostController) {
    val mainRoutes = Screens.MainScreens.map { it.route }
    while (navController.previousBackStackEntry != null &&
        navController.currentBackStackEntry?.destination?.route !in mainRoutes
    ) {
        navController.popBackStack()
    }
}
