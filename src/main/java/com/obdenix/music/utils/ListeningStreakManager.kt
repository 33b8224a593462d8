package com.obdenix.music.utils

import android.content.Context
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The daily listening streak: the run of consecutive days with listening, kept as the last day
 * listened and the run's length in SharedPreferences `listening_streak` (the song database's play
 * history is not reached from here). A run still counts on the day after its last day.
 */
class ListeningStreakManager(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("listening_streak", Context.MODE_PRIVATE)

    private val days = MutableStateFlow(currentDays())

    /** The current streak in days; emits when a listen changes it. */
    val daysFlow: StateFlow<Int> get() = days

    fun didListenToday(): Boolean = prefs.getLong(LAST_DAY, Long.MIN_VALUE) == today()

    /** Counts today as a listening day (once a day): extends a run that ended yesterday, else starts one. */
    @Synchronized
    fun markListenedToday() {
        val today = today()
        val last = prefs.getLong(LAST_DAY, Long.MIN_VALUE)
        if (last == today) return
        val run = if (last == today - 1) prefs.getInt(RUN, 0) + 1 else 1
        prefs.edit().putLong(LAST_DAY, today).putInt(RUN, run).apply()
        days.value = run
    }

    private fun currentDays(): Int =
        if (prefs.getLong(LAST_DAY, Long.MIN_VALUE) >= today() - 1) prefs.getInt(RUN, 0) else 0

    private fun today(): Long = LocalDate.now().toEpochDay()

    private companion object {
        const val LAST_DAY = "last_day"
        const val RUN = "run"
    }
}
