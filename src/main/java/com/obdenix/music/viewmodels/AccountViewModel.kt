/*
 * Loads the signed-in account's library once, on creation: one IO coroutine browses three library
 * pages and keeps only the items of the expected type for each flow. A failed browse, or a page
 * without items, leaves that flow null, the same value it has while loading.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The signed-in account's library on YouTube Music: its playlists, albums and artists; null while loading. */
class AccountViewModel(
    context: Context,
    val database: MusicDatabase,
) : ViewModel() {
    val playlists = MutableStateFlow<List<PlaylistItem>?>(null)
    val albums = MutableStateFlow<List<AlbumItem>?>(null)
    val artists = MutableStateFlow<List<ArtistItem>?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The three requests run one after another, so albums and artists stay null until the
            // earlier ones finish.
            playlists.value = YouTube.browse("FEmusic_liked_playlists").getOrNull()?.items?.filterIsInstance<PlaylistItem>()
            albums.value = YouTube.browse("FEmusic_liked_albums").getOrNull()?.items?.filterIsInstance<AlbumItem>()
            artists.value = YouTube.browse("FEmusic_library_corpus_track_artists").getOrNull()?.items?.filterIsInstance<ArtistItem>()
        }
    }
}
