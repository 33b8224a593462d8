/*
 * Joins the database's album list with the search text through combine, so a change to either one
 * runs the filter again. The result is shared lazily in the ViewModel's scope and stays an empty
 * list until it is first collected.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The library's albums (newest first), narrowed by the search field to those whose title or artist holds it. */
class LibraryAlbumsViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    /**
     * Case is ignored, and a blank query such as two spaces keeps every album. The query "beat"
     * also keeps an album whose title lacks it when any of its artists' names has it.
     */
    val allAlbums: StateFlow<List<Album>> = combine(database.libraryAlbumsByYear(), searchQuery) { albums, query ->
        albums.filter { query.isBlank() || it.album.title.contains(query, true) || it.artists.any { a -> a.name.contains(query, true) } }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }
}
