/*
 * Runs library searches as the inputs change. query and filter are combined, and flatMapLatest
 * switches to a fresh set of database flows on each change, cancelling the previous set. The
 * chosen flows are merged into one list, grouped by kind into a LocalSearchResult, and shared
 * lazily in the ViewModel's scope. The first value is an empty result carrying the filter in
 * effect at creation.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.LocalItem
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** What the library search shows: everything, or one kind of item. */
enum class LocalFilter { ALL, SONG, ALBUM, ARTIST, PLAYLIST }

/** The items matching [query] under [filter], grouped by kind. */
data class LocalSearchResult(
    val query: String,
    val filter: LocalFilter,
    val map: Map<LocalFilter, List<LocalItem>>,
)

/** Searches song.db's songs, albums, artists and playlists as [query] and [filter] change. */
@OptIn(ExperimentalCoroutinesApi::class)
class LocalSearchViewModel(
    context: Context,
    val database: MusicDatabase,
) : ViewModel() {
    val query = MutableStateFlow("")
    val filter = MutableStateFlow(LocalFilter.ALL)

    val result = combine(query, filter) { query, filter -> query to filter }.flatMapLatest { (query, filter) ->
        if (query.isEmpty()) {
            // An empty query skips the database and yields a result with an empty map. A query of
            // spaces is not empty, so it is searched.
            flowOf(emptyList())
        } else {
            // Under ALL each kind is a short preview; one kind lists all its matches.
            val size = if (filter == LocalFilter.ALL) PREVIEW_SIZE else Int.MAX_VALUE
            // listOfNotNull drops the searches that the filter excludes, so ALL keeps four flows
            // and ALBUM, for example, keeps one.
            val flows: List<Flow<List<LocalItem>>> = listOfNotNull(
                database.searchSongs(query, size).takeIf { filter == LocalFilter.ALL || filter == LocalFilter.SONG },
                database.searchAlbums(query, size).takeIf { filter == LocalFilter.ALL || filter == LocalFilter.ALBUM },
                database.searchArtists(query, size).takeIf { filter == LocalFilter.ALL || filter == LocalFilter.ARTIST },
                database.searchPlaylists(query, size).takeIf { filter == LocalFilter.ALL || filter == LocalFilter.PLAYLIST },
            )
            // combine emits only after every kept flow has emitted once, then again on any change.
            // The lists are flattened in the order songs, albums, artists, playlists.
            combine(flows) { lists -> lists.flatMap { it } }
        }.map { items ->
            LocalSearchResult(query, filter, items.groupBy {
                // As an expression with no else, this when must be exhaustive, so every item falls
                // under one of these four kinds. A kind with no matches is absent from the map
                // rather than mapped to an empty list.
                when (it) {
                    is Song -> LocalFilter.SONG
                    is Album -> LocalFilter.ALBUM
                    is Artist -> LocalFilter.ARTIST
                    is Playlist -> LocalFilter.PLAYLIST
                }
            })
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, LocalSearchResult("", filter.value, emptyMap()))

    companion object {
        // The size passed to each search under ALL; a single kind passes Int.MAX_VALUE instead.
        const val PREVIEW_SIZE = 3
    }
}
