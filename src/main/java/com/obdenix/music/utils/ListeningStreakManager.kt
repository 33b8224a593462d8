package com.obdenix.music.utils

import android.content.Context
import com.obdenix.music.db.MusicDatabase
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The daily listening streak: the run of consecutive days with listening, kept as the last day
 * listened (or recovered) and the run's length in SharedPreferences `listening_streak` (the song database's play
 * history is not reached from here). A run still counts on the day after its last day.
 * With the song database, [streak] works the streak out from the days of its play events instead.
 */
class ListeningStreakManager(context: Context, private val database: MusicDatabase? = null) {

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

    /** The streak from song.db's play events (else from the stored run) and the used recoveries. */
    suspend fun streak(): ListeningStreak = withContext(Dispatchers.IO) {
        val listened = database?.eventDays()
            ?: prefs.getLong(LAST_DAY, Long.MIN_VALUE).let { last -> (0 until prefs.getInt(RUN, 0)).map { last - it } }
        val streak = ListeningStreak.of(listened, today(), recoveries())
        if (database != null && streak.state != StreakState.RECOVERABLE) days.value = streak.days
        streak
    }

    /** Covers yesterday with a recovery when the streak is RECOVERABLE; true when one was used. */
    suspend fun recover(): Boolean {
        val current = streak()
        if (current.state != StreakState.RECOVERABLE) return false
        val today = today()
        val used = recoveries().entries + `StreakRecoveries$Entry`(today - 1, today)
        // The stored run goes on across the recovered day, with or without the song database.
        prefs.edit().putString(RECOVERIES, StreakRecoveries(used).encode())
            .putLong(LAST_DAY, today - 1).putInt(RUN, current.days + 1).apply()
        streak()
        return true
    }

    private fun recoveries() = StreakRecoveries.decode(prefs.getString(RECOVERIES, null))

    private fun currentDays(): Int =
        if (prefs.getLong(LAST_DAY, Long.MIN_VALUE) >= today() - 1) prefs.getInt(RUN, 0) else 0

    private fun today(): Long = LocalDate.now().toEpochDay()

    private companion object {
        const val LAST_DAY = "last_day"
        const val RUN = "run"
        const val RECOVERIES = "recoveries"
    }
}
