package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.utils.SyncOperation.LikeSong
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The library's songs (library, downloaded or on the device), narrowed by the search field; likes go to the account too. */
class LibrarySongsViewModel(
    context: Context,
    private val database: MusicDatabase,
    downloadUtil: DownloadUtil,
    private val syncUtils: SyncUtils,
) : ViewModel() {
    val searchQuery = MutableStateFlow("")

    val allSongs: StateFlow<List<Song>> = combine(database.searchLibrarySongs("%"), searchQuery) { songs, query ->
        songs.filter { query.isBlank() || it.song.title.contains(query, true) || it.artists.any { a -> a.name.contains(query, true) } }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun updateSearchQuery(query: String) {
        searchQuery.value = query
    }

    /** Flips the song's like in song.db and sends it to the account. */
    fun toggleLike(song: Song) {
        val entity = song.song.toggleLike()
        database.query { update(entity) }
        syncUtils.enqueue(LikeSong(entity))
    }
}
