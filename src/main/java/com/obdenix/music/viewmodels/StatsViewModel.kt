package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.ListeningStreak
import com.obdenix.music.utils.ListeningStreakManager
import java.time.LocalDateTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The time spans the stats screen offers, each ending now. */
enum class StatsPeriod(val days: Long) {
    WEEK(7), MONTH(30), YEAR(365), ALL(-1);

    /** Where this span starts, counted back from [now]; ALL starts at the epoch. */
    fun start(now: LocalDateTime): LocalDateTime =
        if (days < 0) LocalDateTime.of(1970, 1, 1, 0, 0) else now.minusDays(days)
}

/**
 * Listening stats from song.db's play events for the chosen [period] (minutes, song and artist
 * counts, the most played songs and artists) and the listening streak, which it can share as a
 * poster.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StatsViewModel(
    context: Context,
    private val database: MusicDatabase,
    private val streakManager: ListeningStreakManager,
) : ViewModel() {
    private val app = context.applicationContext

    val period = MutableStateFlow(StatsPeriod.MONTH)

    /** The stats of [period]; null while they are worked out. */
    val stats: StateFlow<RecapData?> = period
        .mapLatest { p -> LocalDateTime.now().let { now -> RecapData.load(database, p.start(now), now, top = 50) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The streak from the play events' days; null until read. */
    val streak = MutableStateFlow<ListeningStreak?>(null)

    init {
        viewModelScope.launch { streak.value = streakManager.streak() }
    }

    /** Shares the current streak as a poster through the chooser. */
    fun shareStreak() {
        val current = streak.value ?: return
        viewModelScope.launch { DownloadExporter.share(app, current) }
    }
}
