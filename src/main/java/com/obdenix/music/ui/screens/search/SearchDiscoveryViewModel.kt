/*
 * Holds recently played songs, the six most played songs of the last 45 days and the ten most
 * played artists of the last 90 days as StateFlows that start empty.
 */
package com.obdenix.music.ui.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.obdenix.music.db.MusicDatabase
import java.time.LocalDateTime

class SearchDiscoveryViewModel(
    database: MusicDatabase,
) : ViewModel() {
    val recent = database.recentlyPlayedSongs().stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    /**
     * The cutoffs are computed once at construction, so the windows stay anchored to creation
     * time. Lazily starts collecting at the first subscriber and runs until viewModelScope is
     * cleared.
     */
    val top = database.mostPlayedSongs(LocalDateTime.now().minusDays(45), 6).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val artists = database.mostPlayedArtists(
        LocalDateTime.now().minusDays(90),
        10,
    ).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
