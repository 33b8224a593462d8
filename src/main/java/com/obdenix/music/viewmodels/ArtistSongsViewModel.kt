/*
 * Reads one artist from song.db in two ways: its entity, loaded once on IO at creation, and a live
 * song list that starts querying only once something collects it.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** An artist's library songs in song.db (route artist/{artistId}/songs), in the order they were added. */
class ArtistSongsViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val database: MusicDatabase,
) : ViewModel() {
    val artistId = savedStateHandle.get<String>("artistId")!!
    val artist = MutableStateFlow<ArtistEntity?>(null)
    /**
     * Starts as an empty list, so before the first query result an artist without songs looks the
     * same as one still loading.
     */
    val songs = database.artistSongsByCreateDateAsc(artistId).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    init {
        viewModelScope.launch(Dispatchers.IO) { artist.value = database.artistEntity(artistId) }
    }
}
