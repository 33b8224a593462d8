package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.BrowseEndpoint
import com.obdenix.innertube.pages.ArtistItemsPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The full list behind an artist section's "more" endpoint (route arguments browseId and params). */
class ArtistItemsViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val browseId = savedStateHandle.get<String>("browseId")!!
    val params = savedStateHandle.get<String>("params")
    /** Its title and items; null while loading or after a failure. */
    val itemsPage = MutableStateFlow<ArtistItemsPage?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            itemsPage.value = YouTube.artistItems(BrowseEndpoint(browseId, params)).getOrNull()
        }
    }
}
