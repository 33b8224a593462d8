package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.HomePage
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.music.utils.SyncUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The YouTube Music home feed: its page (chips and sections), the selected chip, and whether a
 * load runs. A chip tap loads that chip's feed; tapping the selected chip again goes back to the
 * whole feed. A feed that failed loads again when the network comes back; at start the account's
 * likes are brought into song.db.
 */
class HomeViewModel(
    context: Context,
    database: MusicDatabase,
    private val syncUtils: SyncUtils,
    connectivityObserver: NetworkConnectivityObserver,
) : ViewModel() {
    val homePage = MutableStateFlow<HomePage?>(null)
    val selectedChip = MutableStateFlow<HomePage.Chip?>(null)
    val isLoading = MutableStateFlow(false)
    val error = MutableStateFlow<Throwable?>(null)

    /** The chips of the whole feed, kept while a chip's feed (which has none) is shown. */
    private var chips: List<HomePage.Chip> = emptyList()
    private var job: Job? = null

    init {
        load(null)
        viewModelScope.launch { syncUtils.syncLikedSongs() }
        viewModelScope.launch {
            connectivityObserver.networkStatus.drop(1).filter { it && error.value != null }.collect { refresh() }
        }
    }

    fun onChip(chip: HomePage.Chip?) {
        val next = if (chip == null || chip == selectedChip.value) null else chip
        selectedChip.value = next
        load(next)
    }

    fun refresh() = load(selectedChip.value)

    private fun load(chip: HomePage.Chip?) {
        job?.cancel()
        job = viewModelScope.launch {
            isLoading.value = true
            YouTube.home(chip?.endpoint?.params)
                .onSuccess { page ->
                    if (chip == null) chips = page.chips
                    homePage.value = page.copy(chips = page.chips.ifEmpty { chips })
                    error.value = null
                }
                .onFailure { error.value = it }
            isLoading.value = false
        }
    }
}
