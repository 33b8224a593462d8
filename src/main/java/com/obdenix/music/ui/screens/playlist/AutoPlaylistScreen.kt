package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.PageColumn

/** The playlists song.db keeps by itself: liked, downloaded and uploaded songs ([playlist] names which). */
@Composable
fun AutoPlaylistScreen(navController: NavController, playlist: String) {
    val database = LocalDatabase.current
    val (title, flow) = remember(playlist) {
        when (playlist) {
            "liked" -> R.string.liked_songs to database.likedSongs()
            "downloaded" -> R.string.downloaded_songs to database.downloadedSongs()
            else -> R.string.uploaded_songs to database.uploadedSongsByDateDownload()
        }
    }
    val songs by flow.collectAsState(null)
    PageColumn(navController, stringResource(title), songs?.let { Result.success(it) }, isEmpty = songs.isNullOrEmpty()) {
        items(songs.orEmpty(), key = { it.id }) { song -> SongListItem(song) }
    }
}
