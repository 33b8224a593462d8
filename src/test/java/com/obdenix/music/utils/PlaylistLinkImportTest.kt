/*
 * Runs playlist link import against local services. YouTubeMusicStandIn answers the catalogue
 * requests and PlaylistPagesStandIn serves the playlist pages. Both are started once in the
 * companion and wired in through system properties. One test fetches a Spotify and an Apple Music
 * playlist and matches each track through match. Another drives PlaylistLinkImportViewModel until
 * its phase is DONE, then reads the saved playlist from an in-memory database. The last checks the
 * failure reason given for malformed and unknown links.
 */
package com.obdenix.music.utils

import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertubex.InnerTube
import com.obdenix.stubs.PlaylistPagesStandIn
import com.obdenix.stubs.YouTubeMusicStandIn
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.room.Room
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.viewmodels.LinkImportPhase
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
class PlaylistLinkImportTest {
    // The catalogue search of a track as DownloadExporter.match starts it: first query, songs filter.
    private suspend fun match(track: ExternalTrack): String? {
        val songs = YouTube.search(PlaylistLinkParser.queryFor(track), YouTube.SearchFilter.FILTER_SONG)
            .getOrThrow().items.filterIsInstance<SongItem>()
        // chooseClosestMatch runs only when chooseMatch returns null, over the same songs; null
        // from both leaves the track unmatched.
        return (PlaylistLinkParser.chooseMatch(track, songs) ?: PlaylistLinkParser.chooseClosestMatch(track, songs))?.id
    }

    @Test
    fun spotifyAndAppleLinksGiveTheirTracksMatchedToCatalogueSongsInOrder() = runBlocking {
        // The link is accepted inside other text and with a ?si query, and spotifyLink keeps only
        // its type and id.
        val spotify = PlaylistLinkFetcher.fetch(PlaylistLinkSource.SPOTIFY, "Listen: https://open.spotify.com/playlist/0StandinEveningDrive01?si=x").getOrThrow()
        assertEquals("Evening Drive", spotify.title)
        assertEquals(SpotifyLink("playlist", "0StandinEveningDrive01"), spotify.spotifyLink)
        // "Paper Lanterns - 2021 Remaster" and "Orbit Song (feat. …)" lose their decorations; "Harbor Lights" is no catalogue song.
        assertEquals(listOf("stHarbor002", "stLumen0001", null, "stMirae0002"), spotify.tracks.map { match(it) })

        val apple = PlaylistLinkFetcher.fetch(PlaylistLinkSource.APPLE_MUSIC, "https://music.apple.com/us/playlist/quiet-hours/pl.standin-quiet-hours").getOrThrow()
        assertEquals("Quiet Hours", apple.title)
        // The declared count of 4 includes the track that later has no match.
        assertEquals(4, apple.declaredCount)
        assertEquals(listOf("stHarbor001", "stLumen0002", null, "stMirae0001"), apple.tracks.map { match(it) })
    }

    @Test
    fun aLinkImportSavesItsMatchedSongsInOrderAsAPlaylistInSongDb() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val database = MusicDatabase(Room.inMemoryDatabaseBuilder(activity, InternalDatabase::class.java).allowMainThreadQueries().build())
        val model = PlaylistLinkImportViewModel(database)
        model.open(PlaylistLinkSource.APPLE_MUSIC)
        model.updateLink("https://music.apple.com/us/playlist/quiet-hours/pl.standin-quiet-hours")
        // The import runs asynchronously after start, so the loop below waits for it.
        model.start(activity)
        // Idling the main looper lets work posted there run; after 30 s the check fails with the
        // current state in its message.
        val until = System.currentTimeMillis() + 30_000
        while (model.state.value.phase != LinkImportPhase.DONE) {
            check(System.currentTimeMillis() < until) { "import not done: ${model.state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val songs = database.playlistSongs(model.state.value.playlistId!!).first().map { it.song.id }
        // Only the three matched tracks are saved, in playlist order; the unmatched one is only
        // counted in unmatchedTotal.
        assertEquals(listOf("stHarbor001", "stLumen0002", "stMirae0001"), songs)
        assertEquals(1, model.state.value.unmatchedTotal)
    }

    @Test
    fun badLinksFailWithTheirReason() = runBlocking {
        fun reason(r: Result<ExternalPlaylist>) = (r.exceptionOrNull() as PlaylistLinkException).reason
        // A track link is well formed but not a playlist link, so it is rejected before any fetch.
        assertEquals(PlaylistLinkException.Reason.INVALID_LINK, reason(PlaylistLinkFetcher.fetch(PlaylistLinkSource.SPOTIFY, "https://open.spotify.com/track/42")))
        // Unlike the accepted Apple link, this one lacks the country segment and the name segment
        // before the id.
        assertEquals(PlaylistLinkException.Reason.INVALID_LINK, reason(PlaylistLinkFetcher.fetch(PlaylistLinkSource.APPLE_MUSIC, "https://music.apple.com/playlist/x")))
        // A well-formed link to a playlist the host does not have.
        assertEquals(PlaylistLinkException.Reason.FETCH_FAILED, reason(PlaylistLinkFetcher.fetch(PlaylistLinkSource.SPOTIFY, "spotify:playlist:0StandinMissingList001")))
    }

    companion object {
        private lateinit var music: YouTubeMusicStandIn
        private lateinit var pages: PlaylistPagesStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            music = YouTubeMusicStandIn.start()
            pages = PlaylistPagesStandIn.start()
            // Both base properties must be set before the first request, since they point
            // InnerTube and PlaylistLinkFetcher at the local servers.
            System.setProperty(InnerTube.BASE_PROPERTY, music.baseUrl)
            System.setProperty(PlaylistLinkFetcher.PAGES_BASE_PROPERTY, pages.origin)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The properties are cleared before the servers stop, so later test classes don't
            // reach addresses that no longer answer.
            System.clearProperty(InnerTube.BASE_PROPERTY)
            System.clearProperty(PlaylistLinkFetcher.PAGES_BASE_PROPERTY)
            music.stop()
            pages.stop()
        }
    }
}
