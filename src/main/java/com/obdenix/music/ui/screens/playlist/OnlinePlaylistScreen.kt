/*
 * Hands the ViewModel's playlist state unchanged to BrowsePage, which does all the drawing; the
 * screen keeps no state of its own.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.obdenix.music.ui.screens.BrowsePage
import com.obdenix.music.viewmodels.OnlinePlaylistViewModel

/** A YouTube Music playlist (route online_playlist/{playlistId}): its browse page, from the graph's [OnlinePlaylistViewModel]. */
@Composable
fun OnlinePlaylistScreen(navController: NavController, viewModel: OnlinePlaylistViewModel = viewModel()) {
    // Collecting the state here makes BrowsePage recompose whenever the ViewModel publishes a new
    // result.
    val result by viewModel.playlist.collectAsState()
    BrowsePage(navController, result)
}
