package com.obdenix.music.ui.screens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.obdenix.music.ui.screens.library.LibraryScreen
import com.obdenix.music.ui.screens.search.SearchScreen
import com.obdenix.music.ui.screens.settings.AppearanceSettings
import com.obdenix.music.ui.screens.settings.PrivacySettings

/** The app's routes, each bound to its screen. */
fun NavGraphBuilder.appRoutes(navController: NavHostController) {
    composable(Screens.Home.route) { HomeScreen(navController) }
    composable(Screens.Search.route) { SearchScreen(navController) }
    composable("search/{query}", listOf(navArgument("query") { type = NavType.StringType })) { entry ->
        SearchScreen(navController, entry.arguments?.getString("query"))
    }
    composable(Screens.Library.route) { LibraryScreen(navController) }
    composable(Screens.You.route) { YouScreen(navController) }
    composable("settings/appearance") { AppearanceSettings(navController) }
    composable("settings/privacy") { PrivacySettings(navController) }
}
