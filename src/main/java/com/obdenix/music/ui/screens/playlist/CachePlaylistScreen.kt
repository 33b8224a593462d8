/*
 * Lists the ViewModel's cached songs and plays the whole list as a queue, starting from the tapped
 * row.
 */
package com.obdenix.music.ui.screens.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.util.toMediaItem
import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.viewmodels.CachePlaylistViewModel

/** The songs whose audio is in the player cache (route cache_playlist/{playlist}, the graph's [CachePlaylistViewModel]); a tap plays them from that one. */
@Composable
fun CachePlaylistScreen(navController: NavController, viewModel: CachePlaylistViewModel = viewModel()) {
    // This flow holds a plain list, so the page always gets a success result, and an empty list is
    // reported through isEmpty rather than as a missing result.
    val songs by viewModel.cachedSongs.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val title = stringResource(R.string.cached_songs)
    PageColumn(navController, title, Result.success(songs), isEmpty = songs.isEmpty()) {
        // The queue is rebuilt from the list current at tap time and starts at index i, so tapping
        // the third row starts at i = 2. With no player connection the tap does nothing.
        itemsIndexed(songs, key = { _, song -> song.id }) { i, song ->
            SongListItem(song, Modifier.clickable { playerConnection?.playQueue(ListQueue(title, songs.map { it.toMediaItem() }, i)) })
        }
    }
}
