package com.obdenix.music.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * All albums of an artist (route artist/{artistId}/albums): the artist as song.db holds it, and the
 * list behind the "more" endpoint of the albums section of its YouTube Music page.
 */
class ArtistAlbumsViewModel(
    val database: MusicDatabase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val artistId = savedStateHandle.get<String>("artistId")!!
    val artist = MutableStateFlow<ArtistEntity?>(null)
    /** Null while loading or after a failure. */
    val albums = MutableStateFlow<List<AlbumItem>?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            artist.value = database.artistEntity(artistId)
            val section = YouTube.artist(artistId).getOrNull()?.sections?.firstOrNull { s -> s.items.any { it is AlbumItem } }
            albums.value = section?.let { s ->
                s.moreEndpoint?.let { YouTube.artistItems(it).getOrNull()?.items } ?: s.items
            }?.filterIsInstance<AlbumItem>()
        }
    }
}
