package com.obdenix.music.ui.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/** The app's routes, each bound to its screen. */
fun NavGraphBuilder.appRoutes(navController: NavHostController) {
    composable(Screens.Home.route) { HomeScreen(navController) }
}
