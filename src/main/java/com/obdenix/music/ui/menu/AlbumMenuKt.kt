/*
 * Shows a menu for one album, whose actions work on that album's songs as held in a Compose state
 * list. A private collector, started by a LaunchedEffect keyed on the album id, copies each list
 * the database flow emits into that state, so the menu recomposes with the newest songs. The
 * player items are built only when a player connection is present, while add to playlist and make
 * a poster are always offered. Add to playlist flips a local flag that shows a dialog, and make a
 * poster leaves the songs in PosterBlur.pending before navigating.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.poster.PosterBlur
import com.obdenix.music.poster.PosterPending
import com.obdenix.music.ui.component.Material3MenuGroup
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.painterResource

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Song

import kotlinx.coroutines.flow.Flow

// Keeps the songs state in step with the album's songs in the database.
private class AlbumSongsCollector(private val database: MusicDatabase, private val album: Album, private val songsState: MutableState<List<Song>>) {
  /**
   * Suspends for as long as the database flow stays open, so it returns only if the flow completes
   * or the calling coroutine is cancelled.
   */
  suspend fun run() {
    val songs : Flow<List<Song>> = database.albumSongs(album.album.id)
    // Each emission replaces the whole list rather than merging into it, so the state always
    // mirrors the latest query result.
    songs.collect {
      value ->
      songsState.value = value
    }
  }
}

/**
 * An album's menu (from an album row): play, shuffle, play next and add to queue act on the
 * album's songs, followed in [database]; add to playlist opens [AddToPlaylistDialog] for them;
 * make a poster opens the poster maker on them. Each closes the menu through [onDismiss].
 */
@Composable
fun AlbumMenu(album: Album, database: MusicDatabase, navController: NavController, onDismiss: () -> Unit) {
  // Keyed on album.id so a different album starts again from an empty list; until the first
  // emission, every action sees no songs.
  val songsState = remember(album.id) { mutableStateOf(emptyList<Song>()) }
  // A change of album.id cancels the running collection and starts a new one, and leaving
  // composition cancels it as well.
  LaunchedEffect(album.id) { AlbumSongsCollector(database, album, songsState).run() }
  val songs = songsState.value
  val connection = LocalPlayerConnection.current
  var addingToPlaylist by remember { mutableStateOf(false) }
  if (addingToPlaylist) {
    // Dismissing the dialog itself only hides it, while the dialog's own onDismiss also closes the
    // whole menu.
    Dialog(onDismissRequest = { addingToPlaylist = false }) {
      Surface(shape = RoundedCornerShape(20.dp)) {
        AddToPlaylistDialog(songs.map { it.id }, database, onDismiss = {
          addingToPlaylist = false
          onDismiss()
        })
      }
    }
  }
  Column {
    Text(album.album.title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 24.dp))
    Text(album.artists.joinToString { it.name }, style = MaterialTheme.typography.bodyMedium,
      color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(horizontal = 24.dp))
    Material3MenuGroup(buildList {
      // Without a player connection, the four playback items are left out, leaving just the
      // playlist and poster items.
      if (connection != null) {
        // A copy of the songs taken at this composition, shared by the three handlers below; the
        // first handler gets mapped metadata instead.
        val items = ArrayList(songs)
        add(Material3MenuItemData(title = { Text(stringResource(R.string.play)) }, icon = { Icon(painterResource(R.drawable.play), null) },
          onClick = SelectionSongsMenuKtLambda30({}, connection, songs.map { it.toMediaMetadata() }, onDismiss, 1)))
        add(Material3MenuItemData(title = { Text(stringResource(R.string.shuffle)) }, icon = { Icon(painterResource(R.drawable.shuffle), null) },
          onClick = SelectionSongsMenuKtLambda40({}, connection, items, onDismiss, 1)))
        add(Material3MenuItemData(title = { Text(stringResource(R.string.play_next)) }, icon = { Icon(painterResource(R.drawable.playlist_play), null) },
          onClick = SelectionSongsMenuKtLambda40({}, connection, items, onDismiss, 0)))
        add(Material3MenuItemData(title = { PlaylistScreenMenusLambda2(17)() }, icon = { PlaylistScreenMenusLambda2(15)() },
          onClick = SelectionSongsMenuKtLambda40({}, connection, items, onDismiss, 2)))
      }
      add(Material3MenuItemData(title = { Text(stringResource(R.string.add_to_playlist)) }, icon = { Icon(painterResource(R.drawable.playlist_add), null) },
        onClick = { addingToPlaylist = true }))
      add(Material3MenuItemData(title = { Text(stringResource(R.string.entry_make_poster)) }, icon = { Icon(painterResource(R.drawable.insert_photo), null) },
        onClick = {
          onDismiss()
          // As PosterEntryContentLambda's case 0: the list's title and its songs, once per id, then the poster route.
          PosterBlur.pending = PosterPending(album.album.title, songs.map { it.id }.distinct())
          navController.navigate("poster")
        }))
    })
  }
}
