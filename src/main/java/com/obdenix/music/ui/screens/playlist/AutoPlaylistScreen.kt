/*
 * Shows one of three built-in song lists, picked by the ViewModel's `playlist` string, and feeds
 * its song flow to PageColumn as lazy rows. A local `menuSong` state links the rows to a dialog. A
 * row's more button stores its song in that state. The dialog is composed while the state is
 * non-null, and dismissing it or the menu clears the state again.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.menu.SongMenu
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.viewmodels.AutoPlaylistViewModel

/**
 * The playlists song.db keeps by itself: liked, downloaded and uploaded songs (the route's
 * `playlist` names which), from the graph's [AutoPlaylistViewModel]. Each song's more button opens its [SongMenu].
 */
@Composable
fun AutoPlaylistScreen(navController: NavController, viewModel: AutoPlaylistViewModel = viewModel()) {
    // Only "liked" and "downloaded" are matched; any other value, including an unknown one, gets
    // the uploaded title.
    val title = when (viewModel.playlist) {
        "liked" -> R.string.liked_songs
        "downloaded" -> R.string.downloaded_songs
        else -> R.string.uploaded_songs
    }
    val songs by viewModel.songs.collectAsState()
    // This uses plain remember, so an open menu is forgotten when the activity is recreated.
    var menuSong by remember { mutableStateOf<Song?>(null) }
    menuSong?.let { song ->
        Dialog(onDismissRequest = { menuSong = null }) {
            Surface(shape = RoundedCornerShape(20.dp)) { SongMenu(song, LocalDatabase.current, onDismiss = { menuSong = null }) }
        }
    }
    // A null list means the songs are not loaded yet and passes no Result; an empty list passes a
    // success with isEmpty true.
    PageColumn(navController, stringResource(title), songs?.let { Result.success(it) }, isEmpty = songs.isNullOrEmpty()) {
        // Song ids are the lazy keys, so each id must appear only once in the list.
        items(songs.orEmpty(), key = { it.id }) { song ->
            SongListItem(song, trailingContent = {
                IconButton(onClick = { menuSong = song }) { Icon(painterResource(R.drawable.more_vert), stringResource(R.string.more_options)) }
            })
        }
    }
}
