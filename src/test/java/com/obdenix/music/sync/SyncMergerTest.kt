/*
 * Tests SyncMerger.plan purely in memory. Each case builds a LocalState from plain collections
 * through plan and feeds in a PC Snapshot. It then checks the lists in the MergePlan and the
 * counts in its summary.
 */
package com.obdenix.music.sync

import org.junit.Assert.assertEquals
import org.junit.Test

class SyncMergerTest {
    /**
     * By default the phone knows songs a, b and c, so ids such as n and x are new or unknown.
     * Liked dates are wrapped as LocalLike.Liked.
     */
    private fun plan(
        pc: Snapshot,
        songs: Set<String> = setOf("a", "b", "c"),
        liked: Map<String, Long?> = emptyMap(),
        playlists: List<LocalPlaylist> = emptyList(),
        saved: Map<SavedKey, LocalSavedRow> = emptyMap(),
        events: Set<EventKey> = emptySet(),
        searches: Set<String> = emptySet(),
        knownSids: Map<String, String> = emptyMap(),
    ): MergePlan = SyncMerger.plan(
        pc,
        LocalState(
            HashSet(songs), LinkedHashMap(liked.mapValues { LocalLike.Liked(it.value) }), ArrayList(playlists),
            HashMap(saved), HashSet(events), HashSet(searches),
        ),
        knownSids,
    )

    @Test
    fun songsThePhoneLacksAreAdded() {
        // a is already on the phone, so only n is added and counted.
        val p = plan(Snapshot(songs = listOf(SyncSong("a"), SyncSong("n"))))
        assertEquals(listOf(SyncSong("n")), p.newSongs)
        assertEquals(1, p.summary.songsAdded)
    }

    @Test
    fun likesAddOrTakeTheEarlierDate() {
        // a is not liked locally and is added with 5. For b, the PC's 5 is earlier than the local
        // 10 and moves the date. For c, 20 is later and changes nothing. x is not a known song and
        // counts as unresolved.
        val pc = Snapshot(liked = listOf(SyncLiked("a", 5), SyncLiked("b", 5), SyncLiked("c", 20), SyncLiked("x", 1)))
        val p = plan(pc, liked = mapOf("b" to 10L, "c" to 10L))
        // The flag is true only for a, the one like counted in likedAdded.
        assertEquals(listOf(LikeUpdate("a", 5, true), LikeUpdate("b", 5, false)), p.likeUpdates)
        assertEquals(1, p.summary.likedAdded)
        assertEquals(1, p.summary.unresolved)
    }

    @Test
    fun pairedPlaylistIsExtendedAndOthersCreated() {
        val mine = LocalPlaylist("L1", "Mix", null, listOf("a"))
        val pc = Snapshot(
            playlists = listOf(
                SyncPlaylist("p1", songs = listOf("a", "b")),
                SyncPlaylist("p2", "New", songs = listOf("c", "x")),
            ),
        )
        // knownSids pairs the PC's p1 with local L1. L1 already has a, so only b is appended,
        // while unpaired p2 becomes a new playlist.
        val p = plan(pc, playlists = listOf(mine), knownSids = mapOf("p1" to "L1"))
        assertEquals(listOf(PlaylistAppend("L1", arrayListOf("b"))), p.appends)
        val created = p.newPlaylists.single()
        // x is unknown, so the new playlist keeps only c, and x counts as unresolved.
        assertEquals(listOf("c"), created.songIds)
        // The sid map keeps the old pairing and adds p2 under the new playlist's local id.
        assertEquals(mapOf("p1" to "L1", "p2" to created.localId), p.sidMap)
        assertEquals(1, p.summary.unresolved)
    }

    @Test
    fun savedItemsSkipBookmarkedAndUnknownKinds() {
        // Album A is already bookmarked, and podcast is not a handled kind, so both are skipped.
        // Playlist VLP matches the local key P, whose row L9 is not bookmarked yet.
        val pc = Snapshot(saved = listOf(SyncSaved("album", "A"), SyncSaved("playlist", "VLP"), SyncSaved("podcast", "Q")))
        val p = plan(
            pc,
            saved = mapOf(
                SavedKey("album", "A") to LocalSavedRow(true, "A"),
                SavedKey("playlist", "P") to LocalSavedRow(false, "L9"),
            ),
        )
        assertEquals(listOf(SavedOp(SyncSaved("playlist", "VLP"), "L9")), p.savedOps)
        assertEquals(2, p.summary.savedSkipped)
    }

    @Test
    fun playsTheyShareAreNotRepeated() {
        val pc = Snapshot(events = listOf(SyncEvent(1, 100, "a"), SyncEvent(2, 200, "a"), SyncEvent(3, 50, "x")))
        // A local EventKey of song a and time 1 matches the first event, so only the event at 2 is
        // planned. x is unknown and counts as unresolved.
        val p = plan(pc, events = setOf(EventKey("a", 1)))
        assertEquals(listOf(SyncEvent(2, 200, "a")), p.events)
        assertEquals(200L, p.summary.playMsAdded)
        assertEquals(1, p.summary.unresolved)
    }

    @Test
    fun searchesAreTrimmedAndNew() {
        // Trimming turns " lofi " into lofi. The blank entry drops, jazz is already stored, and
        // the second lofi adds nothing new.
        val p = plan(Snapshot(searches = listOf(" lofi ", "jazz", " ", "lofi")), searches = setOf("jazz"))
        assertEquals(listOf("lofi"), p.searches)
    }
}
