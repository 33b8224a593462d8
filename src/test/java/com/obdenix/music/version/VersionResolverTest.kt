/*
 * Tests VersionResolver's counterpartOf with and without the OfficialCounterpartFetcher probe
 * against YouTubeMusicStandIn. The ClassRule starts that service once for the class. It also tests
 * pick on a fixed list of candidates. audio builds the TrackInfo to resolve, and video builds a
 * SongItem candidate, which is OMV by default.
 */
package com.obdenix.music.version

import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.innertube.models.Artist
import com.obdenix.innertube.models.SongItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test

class VersionResolverTest {
    private fun audio(id: String, title: String, artist: String, seconds: Int) =
        TrackInfo(id, title, listOf(artist), seconds, isVideo = false, isOfficialVideo = false, isEpisode = false)

    private fun video(id: String, title: String, artist: String, seconds: Int, type: String = SongItem.MUSIC_VIDEO_TYPE_OMV) =
        SongItem(id, title, listOf(Artist(artist, null)), duration = seconds, musicVideoType = type, thumbnail = "")

    @Test
    fun officialProbeGivesTheWatchNextCounterpartWithItsOffset() = runBlocking {
        // With the fetcher as the probe, the result is official and carries an offset of 2500 ms.
        val found = VersionResolver(OfficialCounterpartFetcher::fetch)
            .counterpartOf(audio("stLumen0001", "Paper Lanterns", "Lumen Vale", 204))!!
        assertEquals("stLumenMv01", found.item.id)
        assertEquals(true, found.official)
        assertEquals(2500L, found.offsetMs)
    }

    @Test
    fun withoutProbeTheSearchHitIsTaken() = runBlocking {
        val found = VersionResolver(null).counterpartOf(audio("stHarbor001", "Night Ferry", "The Harbor Keys", 241))!!
        assertEquals("stHarborMv1", found.item.id)
        assertEquals(false, found.official)
        // Without a probe, a song with no acceptable search hit gives null.
        assertNull(VersionResolver(null).counterpartOf(audio("stLumen0002", "Low Tide", "Lumen Vale", 187)))
    }

    @Test
    fun pickScoresDurationAndRejectsLiveAndCoverVersions() {
        val info = audio("a", "Paper Lanterns", "Lumen Vale", 204)
        val live = video("live", "Paper Lanterns (Live at the Hall)", "Lumen Vale", 204)
        val cover = video("cover", "Paper Lanterns - Lumen Vale (Cover)", "Some Singer", 204)
        val far = video("far", "Paper Lanterns", "Lumen Vale", 240, "MUSIC_VIDEO_TYPE_UGC")
        val near = video("near", "Paper Lanterns (Official Music Video)", "Lumen Vale", 206)
        // live and cover are rejected; of the two left, far is 36 s from the 204 s track and near
        // is 2 s from it, so near is picked.
        assertEquals("near", VersionResolver.pick(info, listOf(live, cover, far, near), wantVideo = true)?.id)
        // When every candidate is rejected, pick returns null rather than the least bad one.
        assertNull(VersionResolver.pick(info, listOf(live, cover), wantVideo = true))
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
