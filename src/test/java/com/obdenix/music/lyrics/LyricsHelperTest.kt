/*
 * Exercises LyricsHelper against the LyricsStandIn server, whose baseUrl is written into the
 * LyricsHttp.BASE_PROPERTY system property: picking among sources, storing the pick in Room and
 * reading it back without new requests, storing a not-found marker, reporting no connection, and
 * refusing a hit by other artists. Each call to helper() first gives the active network the
 * internet capability, then builds a new LyricsHelper over the shared database. tearDown stops the
 * server, clears the property and closes the database.
 */
package com.obdenix.music.lyrics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.utils.NetworkConnectivityObserver
import com.obdenix.stubs.LyricsStandIn
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlinx.coroutines.withTimeout

@RunWith(RobolectricTestRunner::class)
class LyricsHelperTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(context, InternalDatabase::class.java).build())
    /**
     * The property is set while the field initialises, so it is in place before any helper is
     * built; JUnit makes a new instance for each test, so each test starts its own server.
     */
    private val standIn = LyricsStandIn.start().also { System.setProperty(LyricsHttp.BASE_PROPERTY, it.baseUrl) }

    private fun helper(): LyricsHelper {
        // The device is online: its network has internet access.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // A capabilities object with internet access, attached to the active network through the
        // ConnectivityManager shadow.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        return LyricsHelper(context, NetworkConnectivityObserver(context), database)
    }

    /**
     * Builds song metadata with a single artist; the last argument is the duration in seconds.
     */
    private fun song(id: String, title: String, artist: String, seconds: Int) =
        MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, artist)), seconds)

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty(LyricsHttp.BASE_PROPERTY)
        database.close()
    }

    @Test
    fun bestSourceIsStoredAndReadBackFromTheStore() = runBlocking {
        val lanterns = song("stLumen0001", "Paper Lanterns", "Lumen Vale", 204)
        // lrc.red (word-timed TTML), LRCLIB and SimpMusic (line-synced) all know the song: the
        // word-synced lyrics win.
        val first = withTimeout(30_000) { helper().stored(lanterns)!! }
        assertEquals("lrc.red", first.provider)
        // The lyrics are passed as the failure message, so a wrong result is printed in full.
        assertTrue(first.lyrics, first.lyrics.startsWith("[00:12.40]<00:12.40>Paper <00:15.20>lanterns"))
        // The returned entity must equal what the database holds for the song id.
        assertEquals(first, database.lyrics("stLumen0001").first())

        // The request count before the second lookup; an unchanged count afterwards shows a new
        // helper answered from the database alone.
        val asked = standIn.requests
        assertEquals(first, helper().stored(lanterns))
        assertEquals(asked, standIn.requests)
    }

    @Test
    fun songNoSourceHasIsNotFound() = runBlocking {
        val result = withTimeout(30_000) { helper().fillLyrics(song("stNobody001", "Unwritten Song", "Nobody", 200)) }
        // When no source has the song the result is STORED_NOT_FOUND and a row with the
        // "LYRICS_NOT_FOUND" text is stored, so a later lookup finds a row.
        assertEquals(LyricsStore.Result.STORED_NOT_FOUND, result)
        assertEquals("LYRICS_NOT_FOUND", database.lyrics("stNobody001").first()!!.lyrics)
    }

    @Test
    fun unreachableSourcesGiveNoConnection() = runBlocking {
        // Binding port 0 takes a free port and use closes the socket at once, leaving a local port
        // with nothing listening.
        val closed = ServerSocket(0).use { it.localPort }
        // Overrides the server URL set at construction; tearDown clears it again.
        System.setProperty(LyricsHttp.BASE_PROPERTY, "http://127.0.0.1:$closed")
        val result = helper().automatic(song("stLumen0001", "Paper Lanterns", "Lumen Vale", 204))
        assertEquals(AutoResult.NO_CONNECTION, result)
        // A failed connection stores no row for the song.
        assertNull(database.lyrics("stLumen0001").first())
    }

    @Test
    fun hitForAnotherSongWithTheSameTitleIsRejected() = runBlocking {
        // LRCLIB only has "Low Tide" by other artists.
        val lowTide = song("stMirae0099", "Low Tide", "Mirae", 187)
        // With anyVersion false, a result whose artist differs is refused as OTHER_VERSION and
        // nothing is stored.
        assertEquals(PickResult.OTHER_VERSION, helper().choose(lowTide, "LrcLib", anyVersion = false))
        assertNull(database.lyrics("stMirae0099").first())
        // The artist's own song of that title is taken.
        val own = song("stLumen0002", "Low Tide", "Lumen Vale", 187)
        // Same title and duration, but the artist matches, so the LrcLib result is applied and
        // stored.
        assertEquals(PickResult.APPLIED, helper().choose(own, "LrcLib", anyVersion = false))
        assertTrue(database.lyrics("stLumen0002").first()!!.lyrics.startsWith("[00:10.00]When the sea goes out"))
    }
}
