package com.obdenix.music.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.PodcastEntity
import com.obdenix.music.utils.SyncOperation.SaveEpisode
import com.obdenix.music.utils.SyncUtils
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * A podcast show of YouTube Music (the route's `podcastId`): its episodes, whether the show is
 * saved in the library, and saving episodes for later on the account.
 */
class OnlinePodcastViewModel(
    savedStateHandle: SavedStateHandle,
    private val database: MusicDatabase,
    private val syncUtils: SyncUtils,
) : ViewModel() {
    val podcastId: String = savedStateHandle.get<String>("podcastId").orEmpty()
    val podcast = MutableStateFlow<BrowseResult?>(null)
    val error = MutableStateFlow<Throwable?>(null)

    val isSaved: StateFlow<Boolean> = database.savedPodcasts().map { list -> list.any { it.id == podcastId } }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    init {
        viewModelScope.launch {
            YouTube.browse(podcastId).onSuccess { podcast.value = it; error.value = null }.onFailure { error.value = it }
        }
    }

    /** Saves the show in the library, or takes it out. */
    fun toggleSaved() {
        val title = podcast.value?.title ?: return
        val saved = !isSaved.value
        database.query {
            insert(PodcastEntity(podcastId, title))
            update(PodcastEntity(podcastId, title, bookmarkedAt = if (saved) LocalDateTime.now() else null))
        }
    }

    /** Saves [episode] for later on the account, or takes it out. */
    fun saveEpisode(episode: SongItem, save: Boolean) {
        syncUtils.enqueue(SaveEpisode(episode.id, save, episode.setVideoId))
    }
}
