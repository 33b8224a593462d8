package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A playlist song.db keeps by itself, named by the route's `playlist`: "liked", "downloaded" or
 * (any other) uploaded songs. The liked one first takes in the account's likes, the uploaded one its uploads.
 */
class AutoPlaylistViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    database: MusicDatabase,
    private val syncUtils: SyncUtils,
) : ViewModel() {
    val playlist: String = savedStateHandle.get<String>("playlist").orEmpty()

    val songs: StateFlow<List<Song>?> = when (playlist) {
        "liked" -> database.likedSongs()
        "downloaded" -> database.downloadedSongs()
        else -> database.uploadedSongsByDateDownload()
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    init {
        if (playlist == "liked") syncLikedSongs()
        else if (playlist != "downloaded") viewModelScope.launch { syncUtils.syncUploadedSongs() }
    }

    fun syncLikedSongs() {
        viewModelScope.launch { syncUtils.syncLikedSongs() }
    }
}
