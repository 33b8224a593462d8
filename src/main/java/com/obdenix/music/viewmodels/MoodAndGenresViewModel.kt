package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.MoodAndGenres
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The moods and genres of YouTube Music, one entry per section; null while loading or after a failure. */
class MoodAndGenresViewModel : ViewModel() {
    val moodAndGenres = MutableStateFlow<List<MoodAndGenres>?>(null)

    init {
        viewModelScope.launch(Dispatchers.IO) { moodAndGenres.value = YouTube.moodAndGenres().getOrNull() }
    }
}
