/*
 * Lists the ViewModel's top songs and plays the whole list as a queue from the tapped row, under
 * one title used for both the page and the queue.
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
import com.obdenix.music.viewmodels.TopPlaylistViewModel

/** The most played songs of all time (route top_playlist/{top}, the graph's [TopPlaylistViewModel]); a tap plays them from that one. */
@Composable
fun TopPlaylistScreen(navController: NavController, viewModel: TopPlaylistViewModel = viewModel()) {
    val songs by viewModel.topSongs.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val title = stringResource(R.string.auralys_recap_top_songs)
    // Null songs pass no Result, and an empty list passes a success with isEmpty true.
    PageColumn(navController, title, songs?.let { Result.success(it) }, isEmpty = songs.isNullOrEmpty()) {
        itemsIndexed(songs.orEmpty(), key = { _, song -> song.id }) { i, song ->
            SongListItem(song, Modifier.clickable {
                // The list is read again at tap time, so the queue matches the rows on screen;
                // index i counts from 0.
                playerConnection?.playQueue(ListQueue(title, songs.orEmpty().map { it.toMediaItem() }, i))
            })
        }
    }
}
