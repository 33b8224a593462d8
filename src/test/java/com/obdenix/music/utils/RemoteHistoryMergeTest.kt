/*
 * Tests RemoteHistoryMerger against YouTubeMusicStandIn's listening history, with a signed-in
 * cookie and a device reported as online. start sets up the service, base property, cookie and
 * network capability before each test, and stop undoes them and closes the database. The test
 * takes the merger through its gate in order. First the merger is off while RemoteHistoryMergeKey
 * is unset. Then one run adds the remote plays missing locally. Last, an immediate rerun is
 * refused.
 */
package com.obdenix.music.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.constants.RemoteHistoryMergeKey
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.stubs.YouTubeMusicStandIn
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class RemoteHistoryMergeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(context, InternalDatabase::class.java).allowMainThreadQueries().build())
    private lateinit var standIn: YouTubeMusicStandIn

    @Before
    fun start() {
        standIn = YouTubeMusicStandIn.start()
        System.setProperty(InnerTube.BASE_PROPERTY, standIn.baseUrl)
        // A SAPISID cookie makes YouTube act as signed in, which reading account history needs.
        YouTube.cookie = "SAPISID=standin"
        // The device is online.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun stop() {
        YouTube.cookie = null
        System.clearProperty(InnerTube.BASE_PROPERTY)
        standIn.stop()
        database.close()
    }

    @Test
    fun mergeAddsTheRemotePlaysTheLocalHistoryLacksAndTheGateHoldsTheNextRun() = runBlocking {
        val today = LocalDate.now()
        val yesterday = today.minusDays(1)
        // The stand-in's history: Yesterday Night Ferry and Orbit Song, Last week Low Tide. Night Ferry was played here too.
        database.insert(SongEntity(id = "stHarbor001", title = "Night Ferry"))
        database.insert(Event(songId = "stHarbor001", timestamp = yesterday.atTime(21, 30), playTime = 241_000))
        // The runBlocking scope is passed in, so any work the merger starts in it finishes before
        // the test returns.
        val merger = RemoteHistoryMerger(context, database, this)

        // Switched off, nothing runs.
        assertNull(merger.run(force = true))
        // The switch is turned on through the app's dataStore; only after this does run return an
        // outcome.
        context.dataStore.edit { it[RemoteHistoryMergeKey] = true }

        val outcome = merger.run(force = false)!!
        // Three remote plays, one of them already local: 2 are added and 1 is matched on the same
        // day.
        assertEquals(2, outcome.added)
        assertEquals(1, outcome.plan!!.matchedSameDay)
        // Events from 30 days back up to tomorrow, sorted by song id so the comparison doesn't
        // depend on their timestamps.
        val plays = database.eventStampsBetween(today.minusDays(30).atStartOfDay(), today.plusDays(1).atStartOfDay())
            .map { it.songId to it.timestamp.toLocalDate() }.sortedBy { it.first }
        val lastWeek = today.minusWeeks(1).with(DayOfWeek.THURSDAY)
        assertEquals(listOf("stHarbor001" to yesterday, "stLumen0002" to lastWeek, "stMirae0002" to yesterday), plays)
        val orbit = database.getSongById("stMirae0002")!!
        // Orbit Song had no local row, so the merge created it with the remote title, its artist
        // and its play time counted in totalPlayTime.
        assertEquals("Orbit Song" to 222_000L, orbit.song.title to orbit.song.totalPlayTime)
        assertEquals(listOf("Mirae"), orbit.artists.map { it.name })

        // A second run right after is too soon.
        assertNull(merger.run(force = false))
    }
}
