/*
 * Holds the database's playlist query as a state flow in the view model's scope.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The playlists of song.db a song can be added to, last changed first. */
class PlaylistsViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    /**
     * Starts querying at the first collector and stays subscribed until the scope ends; before the
     * first rows, it reads empty.
     */
    val allPlaylists: StateFlow<List<Playlist>> =
        database.playlistsByLastUpdateTime().stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
