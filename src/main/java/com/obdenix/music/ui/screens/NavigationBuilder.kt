package com.obdenix.music.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable as destination
import androidx.navigation.navArgument
import com.obdenix.music.GraphViewModels
import com.obdenix.music.poster.PosterScreen
import com.obdenix.music.ui.screens.ambient.AmbientModeScreen
import com.obdenix.music.ui.screens.artist.ArtistAlbumsScreen
import com.obdenix.music.ui.screens.artist.ArtistItemsScreen
import com.obdenix.music.ui.screens.artist.ArtistScreen
import com.obdenix.music.ui.screens.artist.ArtistSongsScreen
import com.obdenix.music.ui.screens.equalizer.EqScreen
import com.obdenix.music.ui.screens.equalizer.wizard.WizardScreen
import com.obdenix.music.ui.screens.library.LibraryScreen
import com.obdenix.music.ui.screens.library.LocalSongsScreen
import com.obdenix.music.ui.screens.playlist.AutoPlaylistScreen
import com.obdenix.music.ui.screens.playlist.CachePlaylistScreen
import com.obdenix.music.ui.screens.playlist.LocalPlaylistScreen
import com.obdenix.music.ui.screens.playlist.OnlinePlaylistScreen
import com.obdenix.music.ui.screens.playlist.TopPlaylistScreen
import com.obdenix.music.ui.screens.podcast.OnlinePodcastScreen
import com.obdenix.music.ui.screens.recognition.RecognitionHistoryScreen
import com.obdenix.music.ui.screens.recognition.RecognitionScreen
import com.obdenix.music.ui.screens.search.SearchScreen
import com.obdenix.music.ui.screens.settings.AiSettings
import com.obdenix.music.ui.screens.settings.AndroidAutoSettings
import com.obdenix.music.ui.screens.settings.AppearanceSettings
import com.obdenix.music.ui.screens.settings.BackupAndRestore
import com.obdenix.music.ui.screens.settings.ChangelogScreen
import com.obdenix.music.ui.screens.settings.ContentSettings
import com.obdenix.music.ui.screens.settings.DynamicIslandSettings
import com.obdenix.music.ui.screens.settings.PlayerSettings
import com.obdenix.music.ui.screens.settings.PrivacySettings
import com.obdenix.music.ui.screens.settings.RomanizationSettings
import com.obdenix.music.ui.screens.settings.StorageSettings
import com.obdenix.music.ui.screens.settings.SyncSettings
import com.obdenix.music.ui.screens.settings.ThemeScreen
import com.obdenix.music.ui.screens.settings.UpdaterScreen
import com.obdenix.music.ui.screens.settings.integrations.ListenTogetherSettings

/** The app's routes, each bound to its screen. */
fun NavGraphBuilder.appRoutes(navController: NavHostController) {
    composable(Screens.Home.route) { HomeScreen(navController) }
    composable(Screens.Search.route) { SearchScreen(navController) }
    composable("search/{query}", listOf(navArgument("query") { type = NavType.StringType })) { entry ->
        SearchScreen(navController, entry.arguments?.getString("query"))
    }
    composable(Screens.Library.route) { LibraryScreen(navController) }
    composable("local_songs") { LocalSongsScreen(navController) }
    composable(Screens.You.route) { YouScreen(navController) }
    composable("settings/appearance") { AppearanceSettings(navController) }
    composable("settings/privacy") { PrivacySettings(navController) }
    composable("settings/appearance/theme") { ThemeScreen(navController) }
    composable("settings/appearance/dynamic_island") { DynamicIslandSettings(navController) }
    composable("settings/player") { PlayerSettings(navController) }
    composable("settings/content") { ContentSettings(navController) }
    composable("settings/storage") { StorageSettings(navController) }
    composable("settings/backup_restore") { BackupAndRestore(navController) }
    composable("settings/sync_pc") { SyncSettings(navController) }
    composable("settings/about") { AboutScreen(navController) }
    composable("settings/ai") { AiSettings(navController) }
    composable("settings/content/romanization") { RomanizationSettings(navController) }
    composable("settings/android_auto") { AndroidAutoSettings(navController) }
    composable("settings/updater") { UpdaterScreen(navController) }
    composable("settings/changelog") { ChangelogScreen { navController.navigateUp() } }

    composable("poster") { PosterScreen(navController) }
    composable("equalizer") { EqScreen(navController) }
    composable("ambient") { AmbientModeScreen(navController) }
    composable("recap") { RecapScreen(navController) }
    composable("stats") { StatsScreen(navController) }
    composable("history") { HistoryScreen(navController) }
    composable("charts") { ChartsScreen(navController) }
    composable("new_release") { NewReleaseScreen(navController) }
    composable("mood_and_genres") { MoodAndGenresScreen(navController) }
    composable("youtube_browse/{browseId}?params={params}", listOf(
        navArgument("browseId") { type = NavType.StringType },
        navArgument("params") { type = NavType.StringType; nullable = true },
    )) { YouTubeBrowseScreen(navController) }
    composable("eq_wizard") { WizardScreen(null) { navController.navigateUp() } }
    composable("recognition?autoStart={autoStart}", listOf(navArgument("autoStart") { type = NavType.BoolType; defaultValue = false })) { entry ->
        RecognitionScreen(navController, entry.arguments?.getBoolean("autoStart") == true)
    }
    composable("recognition_history") { RecognitionHistoryScreen(navController) }
    composable("listen_together") { ListenTogetherScreen(navController, false) }
    composable("settings/listen_together") { ListenTogetherScreen(navController, true) }
    composable("settings/integrations/listen_together") { ListenTogetherSettings(navController) }
    composable("login") { LoginScreen(navController) }
    composable("account") { AccountScreen(navController) }

    withId("album/{albumId}", "albumId") { AlbumScreen(navController) }
    composable("artist/{artistId}?isPodcastChannel={isPodcastChannel}", listOf(
        navArgument("artistId") { type = NavType.StringType },
        navArgument("isPodcastChannel") { type = NavType.BoolType; defaultValue = false },
    )) { ArtistScreen(navController) }
    withId("artist/{artistId}/songs", "artistId") { ArtistSongsScreen(navController) }
    withId("artist/{artistId}/albums", "artistId") { ArtistAlbumsScreen(navController) }
    composable("artist/{artistId}/items?browseId={browseId}&params={params}", listOf(
        navArgument("artistId") { type = NavType.StringType },
        navArgument("browseId") { type = NavType.StringType },
        navArgument("params") { type = NavType.StringType; nullable = true },
    )) { ArtistItemsScreen(navController) }
    withId("online_playlist/{playlistId}", "playlistId") { OnlinePlaylistScreen(navController) }
    withId("local_playlist/{playlistId}", "playlistId") { LocalPlaylistScreen(navController) }
    withId("auto_playlist/{playlist}", "playlist") { AutoPlaylistScreen(navController) }
    composable("top_playlist/{top}", listOf(navArgument("top") { type = NavType.StringType; nullable = true })) { TopPlaylistScreen(navController) }
    withId("cache_playlist/{playlist}", "playlist") { CachePlaylistScreen(navController) }
    withId("online_podcast/{podcastId}", "podcastId") { OnlinePodcastScreen(navController) }
    composable("browse/{browseId}", listOf(navArgument("browseId") { type = NavType.StringType })) { entry ->
        BrowseScreen(navController, entry.arguments?.getString("browseId"))
    }
}

/** Binds [route], whose one string argument is [name], to [content]; the screen's ViewModel reads the argument. */
private fun NavGraphBuilder.withId(route: String, name: String, content: @Composable () -> Unit) =
    composable(route, listOf(navArgument(name) { type = NavType.StringType })) { content() }

/** A destination whose screens get their ViewModels from the app's graph ([GraphViewModels]). */
private fun NavGraphBuilder.composable(route: String, arguments: List<NamedNavArgument> = emptyList(), content: @Composable (NavBackStackEntry) -> Unit) =
    destination(route, arguments) { entry -> GraphViewModels(entry) { content(entry) } }
