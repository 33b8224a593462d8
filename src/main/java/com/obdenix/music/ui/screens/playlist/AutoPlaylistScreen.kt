package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.viewmodels.AutoPlaylistViewModel

/**
 * The playlists song.db keeps by itself: liked, downloaded and uploaded songs (the route's
 * `playlist` names which), from the graph's [AutoPlaylistViewModel].
 */
@Composable
fun AutoPlaylistScreen(navController: NavController, viewModel: AutoPlaylistViewModel = viewModel()) {
    val title = when (viewModel.playlist) {
        "liked" -> R.string.liked_songs
        "downloaded" -> R.string.downloaded_songs
        else -> R.string.uploaded_songs
    }
    val songs by viewModel.songs.collectAsState()
    PageColumn(navController, stringResource(title), songs?.let { Result.success(it) }, isEmpty = songs.isNullOrEmpty()) {
        items(songs.orEmpty(), key = { it.id }) { song -> SongListItem(song) }
    }
}
