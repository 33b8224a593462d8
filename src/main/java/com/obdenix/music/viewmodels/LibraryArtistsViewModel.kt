/*
 * Pairs the database's artist list with the search text in combine, so a change to either one runs
 * the filter again. The list is shared lazily and is empty until it is first collected.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The library's artists (with library songs or bookmarked), by name, narrowed by the search field. */
class LibraryArtistsViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * Only the artist's name is matched, ignoring case, so "ABBA" and "abba" keep the same
     * artists. A blank query keeps every artist.
     */
    val allArtists: StateFlow<List<Artist>> = combine(database.libraryArtists(), searchQuery) { artists, query ->
        artists.filter { query.isBlank() || it.artist.name.contains(query, true) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }
}
