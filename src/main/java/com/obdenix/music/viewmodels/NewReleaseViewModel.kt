/*
 * Loads the new-release page once, on an IO coroutine started at creation, and keeps only its
 * album items in a StateFlow.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The new release albums of YouTube Music; empty while loading or after a failure. */
class NewReleaseViewModel(
    context: Context,
    val database: MusicDatabase,
) : ViewModel() {
    val newReleaseAlbums = MutableStateFlow<List<AlbumItem>>(emptyList())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Items of other types on the page are dropped by filterIsInstance. Nothing loads the
            // page again, so a new ViewModel is needed for another try.
            YouTube.browse("FEmusic_new_releases_albums").onSuccess { page ->
                newReleaseAlbums.value = page.items.filterIsInstance<AlbumItem>()
            }
        }
    }
}
