/*
 * Shows the songs an ArtistSongsViewModel holds for one artist, in a PageColumn titled with that
 * artist's name. Both values come from the ViewModel's state flows, so the page recomposes when
 * either changes. Each row hands the whole list to the player connection as a queue.
 */
package com.obdenix.music.ui.screens.artist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.util.toMediaItem
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.viewmodels.ArtistSongsViewModel

/**
 * An artist's songs in the library (route artist/{artistId}/songs, the graph's [ArtistSongsViewModel]),
 * under the artist's name; a tap plays them from that one.
 */
@Composable
fun ArtistSongsScreen(navController: NavController, viewModel: ArtistSongsViewModel = viewModel()) {
    // The artist can be null before it loads, and the title is then an empty string.
    val artist by viewModel.artist.collectAsState()
    val songs by viewModel.songs.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val title = artist?.name.orEmpty()
    // The songs are always wrapped as a success, so this page never shows a load error; only an
    // empty list picks the empty state.
    PageColumn(navController, title, Result.success(songs), isEmpty = songs.isEmpty()) {
        // Tapping row i queues every listed song under the artist's name and starts at i. With no
        // player connection the tap does nothing.
        itemsIndexed(songs, key = { _, song -> song.id }) { i, song ->
            SongListItem(song, Modifier.clickable { playerConnection?.playQueue(ListQueue(title, songs.map { it.toMediaItem() }, i)) })
        }
    }
}
