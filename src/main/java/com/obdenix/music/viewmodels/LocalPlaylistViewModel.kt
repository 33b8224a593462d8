/*
 * Turns two database flows for one playlist id into StateFlows shared lazily in the ViewModel's
 * scope. Each starts as null, so a screen can tell a list not yet loaded from an empty one.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistSong
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** A playlist of song.db (the route's `playlistId`) and its songs in order. */
class LocalPlaylistViewModel(context: Context, savedStateHandle: SavedStateHandle, database: MusicDatabase) : ViewModel() {
    /**
     * Read once at creation, and both flows below query with this value.
     */
    val playlistId: String = savedStateHandle.get<String>("playlistId").orEmpty()

    val playlist: StateFlow<Playlist?> = database.playlist(playlistId).stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Null before the first emission; afterwards a list, which may be empty.
     */
    val playlistSongs: StateFlow<List<PlaylistSong>?> =
        database.playlistSongs(playlistId).stateIn(viewModelScope, SharingStarted.Lazily, null)
}
