package com.obdenix.music.ui.screens.equalizer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.eq.data.SavedEQProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** What the equalizer screen shows: the saved profiles, the active one, and why applying failed. */
data class EQState(
    val profiles: List<SavedEQProfile> = emptyList(),
    val activeProfileId: String? = null,
    val error: String? = null,
)

/** Selects, applies and deletes equalizer profiles. */
class EQViewModel(
    private val repository: EQProfileRepository,
    private val equalizerService: EqualizerService,
) : ViewModel() {
    private val error = MutableStateFlow<String?>(null)

    val state: StateFlow<EQState> = combine(repository.profiles, repository.activeProfileId, error, ::EQState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, EQState())

    /** Applies the profile to the audio and remembers it as active; null turns the equalizer off. */
    fun select(profile: SavedEQProfile?) {
        viewModelScope.launch {
            try {
                equalizerService.applyProfile(profile)
                repository.setActive(profile?.id)
                error.value = null
            } catch (e: IllegalArgumentException) {
                error.value = e.message
            }
        }
    }

    fun delete(profile: SavedEQProfile) {
        viewModelScope.launch {
            if (state.value.activeProfileId == profile.id) equalizerService.applyProfile(null)
            repository.delete(profile.id)
        }
    }
}
