package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.SearchResult
import com.obdenix.innertube.pages.SearchSummaryPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The YouTube Music results of the query of route search/{query}: without a [filter], the summary
 * page of sections; with one, that kind's pages, of which [loadMore] appends the next.
 */
class OnlineSearchViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val query = savedStateHandle.get<String>("query")!!
    val filter = MutableStateFlow<YouTube.SearchFilter?>(null)
    /** Null while loading or after a failure. */
    val summaryPage = MutableStateFlow<SearchSummaryPage?>(null)
    /** Why the summary page failed to load, if it did. */
    val error = MutableStateFlow<Throwable?>(null)
    /** The filtered results; null while loading or after a failure. */
    val filteredPage = MutableStateFlow<SearchResult?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A new filter cancels the load of the previous one.
            filter.collectLatest { filter ->
                if (filter == null) {
                    if (summaryPage.value == null) summaryPage.value = YouTube.searchSummary(query, stripVideos = false).onFailure { error.value = it }.getOrNull()
                } else {
                    filteredPage.value = null
                    filteredPage.value = YouTube.search(query, filter).getOrNull()
                }
            }
        }
    }

    fun loadMore() {
        val filter = filter.value ?: return
        val page = filteredPage.value ?: return
        val continuation = page.continuation ?: return
        viewModelScope.launch(Dispatchers.IO) {
            YouTube.search(query, filter, continuation).onSuccess { more ->
                if (this@OnlineSearchViewModel.filter.value == filter) filteredPage.value = SearchResult(page.items + more.items, more.continuation)
            }
        }
    }
}
