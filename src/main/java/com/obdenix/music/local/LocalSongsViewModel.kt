/*
 * Exposes local songs from the database to the UI as a live count and a sorted list. The list is
 * rebuilt whenever the song query, the stored sort field or the stored direction changes. Sorting
 * runs on Dispatchers.Default, off the main thread.
 */
package com.obdenix.music.local

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.constants.LocalSongSortKey
import com.obdenix.music.constants.LocalSongsDescKey
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.extensions.toEnum
import com.obdenix.music.utils.dataStore
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LocalSongsViewModel(
    context: Context,
    database: MusicDatabase,
    val scanner: LocalMusicScanner,
) : ViewModel() {
    val scanState = scanner.state

    /**
     * Reads 0 until the query emits. WhileSubscribed(5_000, Long.MAX_VALUE) keeps the query
     * running for 5 s after the last collector leaves and never clears the cached value.
     */
    val count: StateFlow<Int> = database.localSongCount().stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000, Long.MAX_VALUE), 0
    )

    /**
     * Debounce waits for 300 ms of quiet, so a burst of database emissions causes one re-sort.
     * distinctUntilChanged stops edits to unrelated preference keys from re-sorting.
     */
    val songs: StateFlow<List<Song>> = combine(
        database.localSongs().debounce(300),
        context.dataStore.data
            .map { it[LocalSongSortKey].toEnum(LocalSongSort.TITLE) }
            .distinctUntilChanged(),
        context.dataStore.data
            .map { it[LocalSongsDescKey] ?: true }
            .distinctUntilChanged()
    ) { songs, sort, desc ->
        val collator = Collator.getInstance(Locale.getDefault()).apply { strength = Collator.PRIMARY }
        // PRIMARY collator strength ignores case and accent differences, so "apple" and "Äpple"
        // compare equal and fall through to the next comparator.
        val byTitle = compareBy(collator) { song: Song -> song.song.title }
        // Secondary ordering by title keeps ties stable for artist and date sorts
        val sorted = when (sort) {
            LocalSongSort.TITLE -> songs.sortedWith(byTitle)
            // Artist names are joined with no separator, so songs with several artists sort by the
            // concatenated names.
            LocalSongSort.ARTIST -> songs.sortedWith(
                compareBy(collator) { song: Song -> song.artists.joinToString("", transform = ArtistEntity::name) }
                    .then(byTitle)
            )
            // Sorts ascending by inLibrary, so the earliest value comes first before any reversal.
            LocalSongSort.DATE_ADDED -> songs.sortedWith(
                compareBy<Song> { it.song.inLibrary }.then(byTitle)
            )
        }
        // Direction defaults to descending when the key is unset. asReversed flips the title
        // tie-break order too.
        if (desc) sorted.asReversed() else sorted
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000, Long.MAX_VALUE), emptyList())
}
