package com.obdenix.music.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.BrowseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A YouTube Music browse page (route argument browseId): its title and items. */
class BrowseViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val browseId = savedStateHandle.get<String>("browseId")
    /** Null while loading; a failed load keeps the failure. */
    val result = MutableStateFlow<Result<BrowseResult>?>(null)

    init {
        browseId?.let { id -> viewModelScope.launch(Dispatchers.IO) { result.value = YouTube.browse(id) } }
    }
}
