package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.lyrics.LyricsHelper
import com.obdenix.music.lyrics.LyricsStore
import com.obdenix.music.models.MediaMetadata
import kotlinx.coroutines.launch

/** The lyrics view's link to the sources: a retry asks them all again for the playing song. */
class LyricsSourceViewModel(private val lyricsHelper: LyricsHelper) : ViewModel() {
    /** Searches the sources again for [metadata] now and reports how the store took the answer. */
    fun retryNow(metadata: MediaMetadata, onResult: (LyricsStore.Result) -> Unit) {
        viewModelScope.launch { onResult(lyricsHelper.retryNow(metadata)) }
    }
}
