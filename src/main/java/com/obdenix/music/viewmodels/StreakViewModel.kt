package com.obdenix.music.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.utils.ListeningStreak
import com.obdenix.music.utils.ListeningStreakManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The listening streak for the streak card: read on start and after each listening day, with its one-day recovery. */
class StreakViewModel(private val streakManager: ListeningStreakManager) : ViewModel() {
    private val current = MutableStateFlow<ListeningStreak?>(null)

    /** The streak; null until read. */
    val streak: StateFlow<ListeningStreak?> = current.asStateFlow()

    init {
        // The manager's day count changes when a listening day is marked; the streak is read again then.
        viewModelScope.launch { streakManager.daysFlow.collect { current.value = streakManager.streak() } }
    }

    /** Uses a recovery for the missed day when the streak is recoverable. */
    fun recover() {
        viewModelScope.launch { if (streakManager.recover()) current.value = streakManager.streak() }
    }
}
