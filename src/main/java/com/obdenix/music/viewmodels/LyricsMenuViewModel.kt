package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.lyrics.LyricsStore
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.utils.NetworkConnectivityObserver
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The lyrics menu: search again, keep lines typed by hand, move the lyrics against the song. */
class LyricsMenuViewModel(
    private val lyricsHelper: LyricsHelper,
    private val database: MusicDatabase,
    networkConnectivity: NetworkConnectivityObserver,
) : ViewModel() {
    /** Whether a search can reach the sources now. */
    val isNetworkAvailable: StateFlow<Boolean> =
        networkConnectivity.networkStatus.stateIn(viewModelScope, SharingStarted.Lazily, networkConnectivity.isCurrentlyConnected())

    /** Searches again for [metadata], replacing what is stored. */
    fun refetch(metadata: MediaMetadata, onResult: (LyricsStore.Result) -> Unit) {
        viewModelScope.launch { onResult(lyricsHelper.refetch(metadata)) }
    }

    /** Stores [lyrics] the user typed or pasted (from [provider]) for [songId]. */
    fun saveByHand(songId: String, lyrics: String, provider: String) {
        viewModelScope.launch { lyricsHelper.saveByHand(songId, lyrics, provider) }
    }

    /** Shows the lyrics of [songId] [offsetMs] later (negative: earlier) than their stamps. */
    fun setOffset(songId: String, offsetMs: Int) {
        viewModelScope.launch {
            val song = database.song(songId).first()?.song ?: return@launch
            database.query { update(song.copy(lyricsOffset = offsetMs)) }
        }
    }
}
