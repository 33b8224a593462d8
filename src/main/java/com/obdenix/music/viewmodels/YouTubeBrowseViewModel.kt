package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.BrowseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A YouTube Music browse page with its params (route arguments browseId and params), e.g. a genre. */
class YouTubeBrowseViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val browseId = savedStateHandle.get<String>("browseId")!!
    val params = savedStateHandle.get<String>("params")
    /** Null while loading or after a failure. */
    val result = MutableStateFlow<BrowseResult?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) { result.value = YouTube.browse(browseId, params).getOrNull() }
    }
}
