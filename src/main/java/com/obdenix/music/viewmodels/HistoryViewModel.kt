package com.obdenix.music.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.EventWithSong
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** How long ago a day of plays was, as the history groups them. */
sealed class DateAgo {
    data object Today : DateAgo()
    data object Yesterday : DateAgo()
    data object ThisWeek : DateAgo()
    data object LastWeek : DateAgo()
    data class Other(val month: YearMonth) : DateAgo()

    companion object {
        /** Weeks start on Monday; plays before last week are grouped by month. */
        fun of(date: LocalDate, today: LocalDate = LocalDate.now()): DateAgo {
            val thisWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            return when {
                date == today -> Today
                date == today.minusDays(1) -> Yesterday
                !date.isBefore(thisWeek) -> ThisWeek
                !date.isBefore(thisWeek.minusWeeks(1)) -> LastWeek
                else -> Other(YearMonth.from(date))
            }
        }
    }
}

/** The plays of song.db, newest first, grouped by [DateAgo]. */
class HistoryViewModel(context: Context, database: MusicDatabase) : ViewModel() {
    val events: StateFlow<Map<DateAgo, List<EventWithSong>>> = database.events()
        .map { list -> list.groupBy { DateAgo.of(it.event.timestamp.toLocalDate()) } }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())
}
