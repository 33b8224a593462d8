package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * The most played songs of all time (route top_playlist/{top}); [top] is how many. A route
 * argument that is no number ("top_playlist/null") lists them all.
 */
class TopPlaylistViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val database: MusicDatabase,
) : ViewModel() {
    val top = savedStateHandle.get<String>("top")
    // SQLite reads a negative LIMIT as no limit; Navigation reads the argument "null" as null.
    val topSongs = database.mostPlayedSongs(LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.UTC), top?.toIntOrNull() ?: -1)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
}
