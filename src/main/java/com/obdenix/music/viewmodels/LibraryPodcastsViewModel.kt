/*
 * Exposes the database's saved-podcast flow as a StateFlow shared lazily in the ViewModel's scope,
 * empty until the first collector arrives.
 */
package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The podcast shows saved in the library, last saved first. */
class LibraryPodcastsViewModel(context: Context, database: MusicDatabase, syncUtils: SyncUtils) : ViewModel() {
    /**
     * There is no search field here, so the list passes through unfiltered.
     */
    val allPodcasts: StateFlow<List<PodcastEntity>> = database.savedPodcasts()
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
