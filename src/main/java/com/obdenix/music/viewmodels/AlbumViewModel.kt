package com.obdenix.music.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** An album (route album/{albumId}): as song.db holds it with its songs, and its YouTube Music page. */
class AlbumViewModel(
    val database: MusicDatabase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val albumId = savedStateHandle.get<String>("albumId")!!
    /** Null while the album is not in song.db. */
    val albumWithSongs = database.albumWithSongs(albumId).stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** Null while loading; a failed load keeps the failure. */
    val albumPage = MutableStateFlow<Result<BrowseResult>?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) { albumPage.value = YouTube.browse(albumId) }
    }
}
