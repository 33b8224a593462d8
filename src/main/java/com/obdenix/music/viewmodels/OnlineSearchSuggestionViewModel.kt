package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.SearchHistory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** What the search field offers under the typed text: past searches and items from YouTube Music. */
data class SearchSuggestionViewState(
    val history: List<SearchHistory> = emptyList(),
    val items: List<YTItem> = emptyList(),
)

/**
 * Suggestions for [query]: with nothing typed, all past searches; otherwise the first
 * [HISTORY_SIZE] past searches starting with it and the top result's items of its search.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class OnlineSearchSuggestionViewModel(
    context: Context,
    val database: MusicDatabase,
) : ViewModel() {
    val query = MutableStateFlow("")

    val viewState = query.flatMapLatest { query ->
        if (query.isEmpty()) {
            database.searchHistory().map { SearchSuggestionViewState(history = it) }
        } else {
            val items = flow {
                emit(emptyList())
                val top = YouTube.searchSummary(query, stripVideos = false).getOrNull()?.summaries?.firstOrNull()
                emit(top?.items.orEmpty())
            }
            combine(database.searchHistory(query), items) { history, found ->
                SearchSuggestionViewState(history.take(HISTORY_SIZE), found)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, SearchSuggestionViewState())

    companion object {
        const val HISTORY_SIZE = 3
    }
}
