package com.obdenix.innertube

import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.innertube.models.Artist
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.WatchEndpoint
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
        val song = items.single() as SongItem
        assertEquals("stHarbor002", song.id)
        assertEquals(listOf(Artist("The Harbor Keys", "UCstandinHarborKeys002"), Artist("Mirae", "UCstandinMirae00000003")), song.artists)
        assertEquals(198, song.duration)
        assertEquals("Night Ferries", song.album?.name)
    }

    @Test
    fun playerGivesStreamTheServerServes() = runBlocking {
        val stream = YouTube.player("stLumen0001").getOrThrow()
        OkHttpClient().newCall(Request.Builder().url(stream.url!!).build()).execute().use { response ->
            assertEquals(200, response.code)
            val bytes = response.body.bytes()
            assertEquals(stream.format.contentLength, bytes.size.toLong())
            assertEquals("RIFF", bytes.copyOf(4).decodeToString())
        }
    }

    @Test
    fun unknownVideoIsUnavailable() = runBlocking {
        val error = YouTube.player("zzzzzzzzzzz").exceptionOrNull() as StreamResolveException
        assertEquals(StreamResolveException.Reason.UNAVAILABLE, error.reason)
        assertTrue(error.diagnostics!!.attempts.single().outcome.startsWith("video_unavailable"))
    }

    @Test
    fun nextQueuesTheSongWithItsVideoCounterpart() = runBlocking {
        val next = YouTube.next(WatchEndpoint(videoId = "stLumen0001")).getOrThrow()
        assertEquals(0, next.currentIndex)
        assertEquals("stLumen0001", next.items.first().id)
        assertTrue(next.counterparts.getValue("stLumen0001").looksLikeVideo)
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
