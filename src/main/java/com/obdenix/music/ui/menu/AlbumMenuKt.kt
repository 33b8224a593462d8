package com.obdenix.music.ui.menu

import androidx.compose.runtime.MutableState

import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Song

import kotlinx.coroutines.flow.Flow

// Keeps the songs state in step with the album's songs in the database.
private class AlbumSongsCollector(private val database: MusicDatabase, private val album: Album, private val songsState: MutableState<List<Song>>) {
  suspend fun run() {
    val songs : Flow<List<Song>> = database.albumSongs(album.album.id)
    // Suspends until the flow ends or the calling coroutine is cancelled; each emitted list
    // replaces the previous state.
    songs.collect {
      value ->
      songsState.value = value
    }
  }
}
