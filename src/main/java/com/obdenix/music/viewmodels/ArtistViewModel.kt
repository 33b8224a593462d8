package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.BrowseEndpoint
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The YouTube Music page of the artist of the route's `artistId`: header, description, sections. */
class ArtistViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    database: MusicDatabase,
    syncUtils: SyncUtils,
) : ViewModel() {
    val artistId: String = savedStateHandle.get<String>("artistId").orEmpty()
    val artistPage = MutableStateFlow<ArtistPage?>(null)
    val error = MutableStateFlow<Throwable?>(null)
    /** Three of the artist's library songs, the page's way to all of them (route artist/{artistId}/songs). */
    val librarySongs = database.artistSongsPreview(artistId).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    init {
        fetchArtist()
    }

    fun fetchArtist() {
        viewModelScope.launch {
            YouTube.artist(artistId).onSuccess { artistPage.value = it; error.value = null }.onFailure { error.value = it }
        }
    }

    /** Opens the whole list behind a section's "more" ([endpoint]), where the app has a route for it. */
    fun openMore(navController: NavController, endpoint: BrowseEndpoint) {
        val route = "artist/$artistId/items?browseId=${endpoint.browseId}&params=${endpoint.params.orEmpty()}"
        if (navController.graph.findNode(route) != null) navController.navigate(route)
    }
}
