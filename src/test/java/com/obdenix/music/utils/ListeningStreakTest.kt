/*
 * Tests ListeningStreakManager and ListeningStreak against an in-memory database, shared
 * preferences and plain epoch-day numbers. The first test derives a seven-day streak from play
 * events and renders its poster. The second seeds a stored run with a missed day, recovers it and
 * then marks today. The third calls ListeningStreak.of and StreakRecoveries directly with fixed
 * day numbers, so its results don't depend on the clock.
 */
package com.obdenix.music.utils

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.auralyst.app.R
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListeningStreakTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh database, which close()
     * shuts afterwards.
     */
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())

    @After
    fun close() = database.close()

    @Test
    fun aStreakOfTheEventsDaysGivesItsTier() = runBlocking {
        database.insert(SongEntity(id = "s1", title = "Alpha", duration = 180))
        val today = LocalDate.now()
        // Seven days in a row up to today (two plays on one of them); an older day across a gap.
        (0L..6L).map { today.minusDays(it) }.plus(today).plus(today.minusDays(9)).forEach {
            database.insert(Event(songId = "s1", timestamp = it.atTime(20, 15), playTime = 60_000))
        }
        val manager = ListeningStreakManager(app, database)
        val streak = manager.streak()
        assertEquals(7, streak.days)
        assertEquals(StreakState.ACTIVE, streak.state)
        assertEquals(R.string.auralys_flame_3, streak.tier.nameRes)
        // After streak() has been read, daysFlow holds the same count.
        assertEquals(7, manager.daysFlow.value)

        val poster = renderStreakPoster(streak, app)
        assertEquals(1080 to 1920, poster.width to poster.height)
    }

    @Test
    fun aRecoveredDayCarriesTheStoredRunOnToTodaysListen() = runBlocking {
        val today = LocalDate.now().toEpochDay()
        // With last_day two days back and run 3, yesterday is missed; commit writes synchronously,
        // so the manager built next sees these values.
        app.getSharedPreferences("listening_streak", Context.MODE_PRIVATE).edit().putLong("last_day", today - 2).putInt("run", 3).commit()
        val manager = ListeningStreakManager(app)
        assertTrue(manager.recover())
        manager.markListenedToday()
        // 3 stored days, plus the recovered yesterday, plus today, gives 5 both in the flow and in
        // streak().
        assertEquals(5 to 5, manager.daysFlow.value to manager.streak().days)
    }

    @Test
    fun aMissedYesterdayIsRecoverableOnceAndThenCountsAsListened() {
        val today = 20_000L
        val listened = listOf(today - 2, today - 3, today - 4)
        val none = StreakRecoveries(emptyList())
        // Plays on today-2 to today-4 give 3 days, and today-1 has none, so with no recovery used
        // the streak is RECOVERABLE.
        assertEquals(ListeningStreak(3, StreakState.RECOVERABLE, today), ListeningStreak.of(listened, today, none))
        // The entry for day today-1, used on day today, goes through encode and decode, so it must
        // survive its stored form.
        val used = StreakRecoveries.decode(StreakRecoveries(listOf(`StreakRecoveries$Entry`(today - 1, today))).encode())
        // With today-1 counted the run is 4 days; today has no play yet, hence WAITING.
        assertEquals(ListeningStreak(4, StreakState.WAITING, today), ListeningStreak.of(listened, today, used))
        // The recovery was used today, so another gap soon after cannot be recovered.
        assertEquals(StreakState.NONE, ListeningStreak.of(listOf(today + 2), today + 4, used).state)
        // Seen from today+1, both today and today-1 are missed, and the state is NONE even with no
        // recovery used.
        assertEquals(StreakState.NONE, ListeningStreak.of(listened, today + 1, none).state)
    }
}
