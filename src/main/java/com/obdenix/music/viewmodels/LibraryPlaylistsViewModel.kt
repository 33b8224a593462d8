/*
 * Pairs the database's playlist list with the search text in combine, so a change to either one
 * runs the filter again. The list is shared lazily and is empty until it is first collected.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The library's playlists, last changed first, narrowed by the search field. */
class LibraryPlaylistsViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * Only the playlist's name is matched, ignoring case. A blank query keeps every playlist.
     */
    val allPlaylists: StateFlow<List<Playlist>> = combine(database.playlistsByLastUpdateTime(), searchQuery) { playlists, query ->
        playlists.filter { query.isBlank() || it.playlist.name.contains(query, true) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }
}
