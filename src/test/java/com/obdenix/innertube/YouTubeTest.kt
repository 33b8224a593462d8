/*
 * Exercises the YouTube client end to end against the YouTubeMusicStandIn server, which the class
 * rule starts and points InnerTube.BASE_PROPERTY at. The tests cover search, stream resolution,
 * failure reporting and the watch queue. The last test calls SearchRanking directly on a
 * hand-built page and uses no server.
 */
package com.obdenix.innertube

import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.Artist
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.innertube.pages.SearchRanking
import com.obdenix.innertube.pages.SearchSectionKind
import com.obdenix.innertube.pages.SearchSummary
import com.obdenix.innertube.pages.SearchSummaryPage
import com.obdenix.innertubex.extraction.StreamResolveException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test

class YouTubeTest {
    @Test
    fun searchFindsSongWithArtistsAndDuration() = runBlocking {
        val items = YouTube.search("lighthouse waltz", YouTube.SearchFilter.FILTER_SONG).getOrThrow().items
        // single() also asserts that the song filter leaves exactly one result.
        val song = items.single() as SongItem
        assertEquals("stHarbor002", song.id)
        assertEquals(listOf(Artist("The Harbor Keys", "UCstandinHarborKeys002"), Artist("Mirae", "UCstandinMirae00000003")), song.artists)
        assertEquals(198, song.duration)
        assertEquals("Night Ferries", song.album?.name)
    }

    @Test
    fun playerGivesStreamTheServerServes() = runBlocking {
        val stream = YouTube.player("stLumen0001").getOrThrow()
        // Fetches the resolved URL with a separate client to show the stream is really served: the
        // byte count must equal the format's contentLength, and the body must start with a RIFF
        // header.
        OkHttpClient().newCall(Request.Builder().url(stream.url!!).build()).execute().use { response ->
            assertEquals(200, response.code)
            val bytes = response.body.bytes()
            assertEquals(stream.format.contentLength, bytes.size.toLong())
            assertEquals("RIFF", bytes.copyOf(4).decodeToString())
        }
    }

    @Test
    fun unknownVideoIsUnavailable() = runBlocking {
        // The cast fails the test if the error is another exception type, or if the call
        // succeeded, since null cannot be cast.
        val error = YouTube.player("zzzzzzzzzzz").exceptionOrNull() as StreamResolveException
        assertEquals(StreamResolveException.Reason.UNAVAILABLE, error.reason)
        // Exactly one resolution attempt is recorded, and its outcome names why it stopped.
        assertTrue(error.diagnostics!!.attempts.single().outcome.startsWith("video_unavailable"))
    }

    @Test
    fun nextQueuesTheSongWithItsVideoCounterpart() = runBlocking {
        val next = YouTube.next(WatchEndpoint(videoId = "stLumen0001")).getOrThrow()
        assertEquals(0, next.currentIndex)
        assertEquals("stLumen0001", next.items.first().id)
        // getValue throws if the queued song has no counterpart entry.
        assertTrue(next.counterparts.getValue("stLumen0001").looksLikeVideo)
    }

    @Test
    fun theTopSongsCreditedArtistIsPromotedRightAfterIt() {
        val song = SongItem("s1", "Low Tide", listOf(Artist("Mirae", "UCmirae")), thumbnail = "")
        val album = AlbumItem("MPREshore", null, "Shore", null, thumbnail = "")
        val page = SearchSummaryPage(listOf(
            SearchSummary("Top result", listOf(song, album), true, SearchSectionKind.TOP),
            SearchSummary("Artists", listOf(ArtistItem("UCmirae", "Mirae", "")), kind = SearchSectionKind.ARTISTS),
        ))
        // After promoteArtist a single section remains: the Artists section is gone, and its
        // artist, who is credited on the top song, sits right after that song and ahead of the
        // album.
        val top = SearchRanking.promoteArtist(page, null).summaries.single()
        assertEquals(listOf("s1", "UCmirae", "MPREshore"), top.items.map { it.id })
    }

    companion object {
        /**
         * As a ClassRule it runs one server per class, started before the first test and stopped
         * after the last.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
