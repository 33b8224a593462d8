package com.obdenix.music.ui.screens.playlist

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.obdenix.music.ui.screens.BrowsePage

/** A YouTube Music playlist; its browse page is its id behind "VL". */
@Composable
fun OnlinePlaylistScreen(navController: NavController, playlistId: String) =
    BrowsePage(navController, if (playlistId.startsWith("VL")) playlistId else "VL$playlistId")
