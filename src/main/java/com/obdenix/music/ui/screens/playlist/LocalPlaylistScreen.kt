package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.PlaylistSong
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.search.OnlineSearchItemsFunction
import com.obdenix.music.viewmodels.LocalPlaylistViewModel

/**
 * A playlist of song.db (route local_playlist/{playlistId}, read by the graph's [LocalPlaylistViewModel]):
 * its songs in order, each of which can be moved up or down or removed.
 */
@Composable
fun LocalPlaylistScreen(navController: NavController, viewModel: LocalPlaylistViewModel = viewModel()) {
    val database = LocalDatabase.current
    val playlist by viewModel.playlist.collectAsState()
    val songs by viewModel.playlistSongs.collectAsState()
    PageColumn(navController, playlist?.playlist?.name.orEmpty(), songs?.let { Result.success(it) }, isEmpty = songs.isNullOrEmpty()) {
        val list = songs.orEmpty()
        itemsIndexed(list, key = { _, entry -> entry.map.id }) { index, entry ->
            SongListItem(entry.song, trailingContent = {
                IconButton(onClick = { database.moveTo(entry, list[index - 1]) }, enabled = index > 0) {
                    Icon(painterResource(R.drawable.arrow_upward), stringResource(R.string.move_up))
                }
                IconButton(onClick = { database.moveTo(entry, list[index + 1]) }, enabled = index < list.lastIndex) {
                    Icon(painterResource(R.drawable.arrow_downward), stringResource(R.string.move_down))
                }
                IconButton(onClick = { database.remove(entry) }) {
                    Icon(painterResource(R.drawable.delete), stringResource(R.string.remove_from_playlist))
                }
            })
        }
    }
}

/** Moves [entry] to the place of [target] in their playlist. */
private fun MusicDatabase.moveTo(entry: PlaylistSong, target: PlaylistSong) =
    query { move(entry.map.position, target.map.position, entry.map.playlistId) }

/** Moves [entry] to the end of its playlist, then deletes it there, so that no gap stays in the positions. */
private fun MusicDatabase.remove(entry: PlaylistSong) =
    query(OnlineSearchItemsFunction(entry.map.playlistId, mutableStateOf(entry), 9) as MusicDatabase.() -> Unit)
