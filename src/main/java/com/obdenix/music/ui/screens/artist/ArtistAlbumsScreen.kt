package com.obdenix.music.ui.screens.artist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.youTubeItems
import com.obdenix.music.viewmodels.ArtistAlbumsViewModel

/**
 * All albums of an artist (route artist/{artistId}/albums, the graph's [ArtistAlbumsViewModel]), under
 * the artist's name when song.db knows the artist; a tap opens the album.
 */
@Composable
fun ArtistAlbumsScreen(navController: NavController, viewModel: ArtistAlbumsViewModel = viewModel()) {
    val artist by viewModel.artist.collectAsState()
    val albums by viewModel.albums.collectAsState()
    PageColumn(navController, artist?.name ?: stringResource(R.string.filter_albums), albums?.let { Result.success(it) }, albums.isNullOrEmpty()) {
        youTubeItems("album", albums.orEmpty(), navController)
    }
}
