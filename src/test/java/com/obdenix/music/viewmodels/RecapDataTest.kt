/*
 * Checks RecapData.load against an in-memory MusicDatabase with hand-inserted songs, artists and
 * play events. Each test seeds rows, loads a recap for a start and an end instant, and compares
 * totals and rankings in whole minutes. The first test covers ranking within a 30-day window. The
 * second covers the end instant, which is left out of the totals as it is left out of the lists.
 */
package com.obdenix.music.viewmodels

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecapDataTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In-memory, so each test instance starts empty; main-thread queries are allowed because the
     * tests call the database directly.
     */
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())

    /**
     * Closes the database after every test.
     */
    @After
    fun close() = database.close()

    @Test
    fun recapRanksTheEventsSongsAndArtistsByMinutesWithinThePeriod() = runBlocking {
        database.insert(ArtistEntity(id = "a1", name = "Nadia Rose"))
        database.insert(ArtistEntity(id = "a2", name = "Kite"))
        listOf("s1" to "a1", "s2" to "a2", "s3" to "a2").forEach { (id, artist) ->
            database.insert(SongEntity(id = id, title = "Song $id", duration = 200, thumbnailUrl = "https://img/$id"))
            database.insert(SongArtistMap(songId = id, artistId = artist, position = 0))
        }
        val start = LocalDateTime.of(2025, 3, 1, 0, 0)
        // Records one event at 09:00 on the given day after start, lasting minutes × 60 000 ms.
        fun play(song: String, day: Long, minutes: Long) =
            database.insert(Event(songId = song, timestamp = start.plusDays(day).plusHours(9), playTime = minutes * 60_000))
        // Totals inside the window are s1 3 + 3 = 6, s2 4 and s3 4, which sum to 14; the day-40
        // play is excluded.
        play("s1", 1, 3); play("s1", 2, 3); play("s2", 3, 4); play("s3", 4, 4)
        play("s2", 40, 100) // after the period

        val recap = RecapData.load(database, start, start.plusDays(30))
        assertEquals(14, recap.totalMinutes)
        // Three songs and two artists: s1 by a1, and s2 and s3 by a2.
        assertEquals(3 to 2, recap.songCount to recap.artistCount)
        // s1 leads with 6 minutes; s2 and s3 tie at 4 and appear as s2 before s3.
        assertEquals(listOf("s1", "s2", "s3"), recap.songs.map { it.id })
        // s1 shows 2 plays and 6 minutes, with its artist's name and its thumbnail.
        assertEquals(RecapSong("s1", "Song s1", "Nadia Rose", "https://img/s1", 2, 6), recap.songs.first())
        // Kite sums s2 and s3 for 4 + 4 = 8, ahead of Nadia Rose's 6.
        assertEquals(listOf("Kite" to 8, "Nadia Rose" to 6), recap.artists.map { it.name to it.minutes })
        // The cover thumbnail is that of the top song, s1.
        assertEquals("https://img/s1", recap.coverThumbnail)
    }

    @Test
    fun aYearsTotalsLeaveOutTheNextYearsFirstInstantAsItsListsDo() = runBlocking {
        listOf("s1" to "a1", "s2" to "a2").forEach { (id, artist) ->
            database.insert(ArtistEntity(id = artist, name = "Artist $artist"))
            database.insert(SongEntity(id = id, title = "Song $id", duration = 200))
            database.insert(SongArtistMap(songId = id, artistId = artist, position = 0))
        }
        val newYear = LocalDateTime.of(2026, 1, 1, 0, 0)
        database.insert(Event(songId = "s1", timestamp = newYear, playTime = 13 * 60_000L))
        // One millisecond before the new year, so it falls inside the year; the 13-minute event at
        // exactly newYear does not.
        database.insert(Event(songId = "s2", timestamp = newYear.minusNanos(1_000_000), playTime = 8 * 60_000L))

        // The year runs from newYear minus one year up to newYear.
        val recap = RecapData.load(database, newYear.minusYears(1), newYear)
        // Only s2's 8 minutes count, giving one song and one artist.
        assertEquals(listOf(8, 1, 1), listOf(recap.totalMinutes, recap.songCount, recap.artistCount))
        assertEquals(listOf("s2" to 8), recap.songs.map { it.id to it.minutes })
    }
}
