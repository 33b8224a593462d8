package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.SimpleCache
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/** The "cached" playlist: the songs of song.db whose audio is in the player cache. */
class CachePlaylistViewModel(
    context: Context,
    private val database: MusicDatabase,
    private val playerCache: SimpleCache,
) : ViewModel() {
    /** Cached songs, read when first collected; the player cache is keyed by song id. */
    val cachedSongs: StateFlow<List<Song>> = flow { emit(database.getSongsByIds(playerCache.keys.toList())) }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
