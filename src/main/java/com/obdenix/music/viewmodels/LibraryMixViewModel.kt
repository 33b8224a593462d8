/*
 * Merges three database flows and the search text with combine into one list of LocalItem. A new
 * value from any of the four rebuilds the list, which is shared lazily and starts empty.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The library's playlists, albums and artists in one list (in that order), narrowed by the search field. */
class LibraryMixViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * Concatenation keeps the source order, so with 2 playlists and 3 albums the albums start at
     * index 2. The query is matched, ignoring case, against each item's title().
     */
    val allItems: StateFlow<List<LocalItem>> = combine(
        database.playlistsByLastUpdateTime(), database.libraryAlbumsByYear(), database.libraryArtists(), searchQuery,
    ) { playlists, albums, artists, query ->
        (playlists + albums + artists).filter { query.isBlank() || it.title().contains(query, true) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }

    /**
     * Gives the text to search. Any LocalItem that is not one of these three kinds yields "", so
     * it passes only a blank query.
     */
    private fun LocalItem.title() = when (this) {
        is Playlist -> playlist.name
        is Album -> album.title
        is Artist -> artist.name
        else -> ""
    }
}
