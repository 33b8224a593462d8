package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A YouTube Music playlist (route online_playlist/{playlistId}): its page (browse id "VL" + id),
 * its songs, and the song.db playlist imported from it, if any.
 */
class OnlinePlaylistViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val database: MusicDatabase,
) : ViewModel() {
    val playlistId = savedStateHandle.get<String>("playlistId")!!
    /** Null while loading; a failed load keeps the failure. */
    val playlist = MutableStateFlow<Result<BrowseResult>?>(null)
    val playlistSongs = MutableStateFlow<List<SongItem>>(emptyList())
    val dbPlaylist = database.playlistByBrowseId(playlistId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val result = YouTube.browse(if (playlistId.startsWith("VL")) playlistId else "VL$playlistId")
            playlistSongs.value = result.getOrNull()?.items.orEmpty().filterIsInstance<SongItem>()
            playlist.value = result
        }
    }
}
