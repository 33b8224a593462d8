package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.BrowseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The charts page of YouTube Music. */
class ChartsViewModel : ViewModel() {
    /** Null while loading; a failed load keeps the failure until [loadCharts] runs again. */
    val charts = MutableStateFlow<Result<BrowseResult>?>(null)

    init {
        loadCharts()
    }

    fun loadCharts() {
        charts.value = null
        viewModelScope.launch(Dispatchers.IO) { charts.value = YouTube.browse("FEmusic_charts") }
    }
}
