/*
 * Exercises RoomSyncStore on an in-memory Room database wrapped in MusicDatabase. Most tests seed
 * rows through the database and build a Snapshot shaped like the PC's. merge then has
 * SyncMerger.plan compare it with store.localState() and applies the plan. The result is read back
 * through raw SQL or entity lookups. One test instead drives a whole session against a
 * DesktopSyncPeer through SyncEngine, checking both song.db and what the peer received. JUnit
 * builds a fresh instance, and so a fresh database, for each test.
 */
package com.obdenix.music.sync

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.SearchHistory
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import desktopsync.DesktopSyncPeer
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomSyncStoreTest {
    /**
     * Holds the engine's sync_state.json and the backup zip in the session test; JUnit deletes it
     * after each test.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In-memory, so nothing persists between tests. allowMainThreadQueries lets the tests call
     * inserts and queries directly on the test thread, which Room would otherwise reject.
     */
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())
    private val store = RoomSyncStore(database)
    /**
     * One fixed timestamp serves as every seeded like and library date, so tests can compare
     * stored dates exactly and build earlier or later ones from it.
     */
    private val then = LocalDateTime.of(2024, 5, 1, 12, 0)

    /**
     * Closes the in-memory database after each test; the next test's instance builds its own.
     */
    @After
    fun close() = database.close()

    /**
     * Reads the first column of each row of a raw query as text, in the order the query sorts, so
     * a test can check a table without an entity type.
     */
    private fun strings(sql: String): List<String> =
        SyncEngine.rows(database.openHelper.readableDatabase, sql) { it.getString(0) }

    /** Plans [pc] against song.db as it stands and applies it. */
    private fun merge(pc: Snapshot) = runBlocking { store.apply(SyncMerger.plan(pc, store.localState(), emptyMap())) }

    /**
     * The phone is seeded with one liked library song, its artist link and a playlist holding it.
     * The expected summary is the same literal SyncSessionTest expects from an in-memory store, so
     * the Room-backed store must yield the same plan.
     */
    @Test
    fun syncWithThePcFillsSongDbAndSendsThePhonesLibrary() = runBlocking {
        database.insert(SongEntity("phSong1", "Phone Tune", liked = true, likedDate = then, inLibrary = then))
        database.insert(ArtistEntity("UCphone", "Phone Artist"))
        database.insert(SongArtistMap("phSong1", "UCphone", 0))
        database.insert(PlaylistEntity("LPphone1", "Phone mix"))
        database.insert(PlaylistSongMap(playlistId = "LPphone1", songId = "phSong1", position = 0))
        // use closes the peer when the block ends; pc.await() runs before any assertion reads what
        // the peer received.
        DesktopSyncPeer("Studio PC").use { pc ->
            val engine = SyncEngine(store, SyncStateStore(File(tmp.root, "sync_state.json")), System::currentTimeMillis)
            val outcome = SyncTestSupport.run(engine, parse(pc.invite()), tmp.newFile("backup.zip"))
            pc.await()

            assertEquals(MergeSummary(3, 2, 1, 0, 2, 0, 1, 0, 1, 150_000L, 1, 0), outcome.summary)
            // The LIKE filter leaves out phSong1, which was liked before the sync, so only the
            // PC's likes are checked here.
            assertEquals(listOf("pcSong1", "pcSong2"), strings("SELECT id FROM song WHERE liked = 1 AND id LIKE 'pc%' ORDER BY id"))
            assertEquals("Desk Artist", database.artistEntity(database.songArtistMap("pcSong3").single().artistId)!!.name)
            // The PC's playlist gets a local id, so it is found by name; single() also fails if
            // the merge created it twice.
            val mix = strings("SELECT id FROM playlist WHERE name = 'Desk mix'").single()
            // Ordering by position checks that the playlist keeps the PC's song order.
            assertEquals(listOf("pcSong1", "pcSong3"), strings("SELECT songId FROM playlist_song_map WHERE playlistId = '$mix' ORDER BY position"))
            assertTrue(database.albumEntity("MPREb_desk")!!.bookmarkedAt != null)
            // The 150_000 ms here is the same play time the summary reports.
            assertEquals(150_000L, database.songEntity("pcSong3")!!.totalPlayTime)
            assertEquals(listOf("desk search"), strings("SELECT query FROM search_history"))
            // The peer's tables show that the phone's song, like and playlist arrived; playlists
            // are keyed there by the sid column.
            assertTrue(pc.ids("songs", "id").contains("phSong1"))
            assertTrue(pc.ids("liked", "id").contains("phSong1"))
            assertTrue(pc.ids("playlists", "sid").contains("LPphone1"))
        }
    }

    /**
     * A song links to an artist by its channel id or by a matching name, and gets no link for an
     * empty name. A name listing several artists gets a new local artist instead.
     */
    @Test
    fun newSongsLinkArtistsByIdThenNameAndJoinedNamesGetALocalArtist() {
        database.insert(ArtistEntity("UCknown", "Known"))
        merge(
            Snapshot(
                songs = listOf(
                    SyncSong("s1", "A", "Known"), // same name, no id
                    SyncSong("s2", "B", "New One", "UCnew"),
                    SyncSong("s3", "C", "New One"), // reuses the artist s2 just made
                    SyncSong("s4", "D", "X, Y", "UCxy"), // joined names never take the id
                    SyncSong("s5", "E", ""), // no artist link
                ),
            ),
        )
        // Artist ids linked to a song, empty when the song has no link row.
        fun artistOf(id: String) = database.songArtistMap(id).map { it.artistId }
        assertEquals(listOf("UCknown"), artistOf("s1"))
        assertEquals(listOf("UCnew"), artistOf("s2"))
        assertEquals(listOf("UCnew"), artistOf("s3"))
        // s4 carries UCxy, yet its artist is a new local row with an LA-prefixed id and no channel
        // id, so a combined name never lands under one artist's channel.
        val joined = database.artistEntity(artistOf("s4").single())!!
        assertTrue(joined.id.startsWith("LA"))
        assertNull(joined.channelId)
        assertEquals(emptyList<String>(), artistOf("s5"))
    }

    /**
     * The PC's likes arrive as epoch milliseconds while song rows hold LocalDateTime. The test
     * converts with the system default zone and expects the stored value back as the same local
     * time.
     */
    @Test
    fun likesKeepTheLibraryDateAndAnEarlierDateOnlyMovesTheLikedDate() {
        val zone = java.time.ZoneId.systemDefault()
        // Case one: in the library but not liked. The PC's like, a day later, turns liked on with
        // that date while inLibrary stays as it was.
        database.insert(SongEntity("old", "Old", inLibrary = then))
        // Case two: already liked. The PC's date ten days earlier replaces likedDate, but
        // inLibrary keeps then. A later PC date would leave the row alone, as SyncMergerTest shows
        // for song c.
        database.insert(SongEntity("mine", "Mine", liked = true, likedDate = then, inLibrary = then))
        val earlier = then.minusDays(10)
        merge(
            Snapshot(
                liked = listOf(
                    SyncLiked("old", then.plusDays(1).atZone(zone).toInstant().toEpochMilli()),
                    SyncLiked("mine", earlier.atZone(zone).toInstant().toEpochMilli()),
                ),
            ),
        )
        val old = database.songEntity("old")!!
        assertEquals(true to then.plusDays(1), old.liked to old.likedDate)
        assertEquals(then, old.inLibrary)
        val mine = database.songEntity("mine")!!
        assertEquals(earlier to then, mine.likedDate to mine.inLibrary)
    }

    @Test
    fun appendsContinueAfterThePlaylistsLastPosition() {
        // lastUpdateTime is seeded so the test can see it advance after the append.
        database.insert(PlaylistEntity("LPmine", "Mine", lastUpdateTime = then))
        (0..6).forEach { database.insert(SongEntity("e$it", "E$it")); database.insert(PlaylistSongMap(playlistId = "LPmine", songId = "e$it", position = it)) }
        // e0 is already in the playlist, so only n1 to n3 are appended; the same snapshot also
        // brings them in as songs.
        merge(
            Snapshot(
                songs = listOf(SyncSong("n1"), SyncSong("n2"), SyncSong("n3")),
                playlists = listOf(SyncPlaylist("LPmine", "Mine", songs = listOf("e0", "n1", "n2", "n3"))),
            ),
        )
        // Positions continue from the old end at 7, 8 and 9, not from the PC's positions 1 to 3.
        // LPmine is the only playlist, so the query without a playlist filter sees only its rows.
        assertEquals(listOf("n1", "n2", "n3"), strings("SELECT songId FROM playlist_song_map WHERE position >= 7 ORDER BY position"))
        // Seven existing rows plus three appended make the next free position 10.
        assertEquals(10, database.nextPlaylistSongPosition("LPmine"))
        // Appending also moves lastUpdateTime past the seeded value.
        assertTrue(database.playlistBlocking("LPmine")!!.playlist.lastUpdateTime!! > then)
    }

    /**
     * An existing album gets bookmarked, and a new album links only to an artist already stored
     * under that name. A saved playlist id finds an existing row through its browseId.
     */
    @Test
    fun savedItemsKeepTheirBookmarkAndAlbumsLinkAnArtistKnownByName() {
        database.insert(ArtistEntity("UCband", "Band"))
        // Exists without a bookmark, so the merge must set one on this very row.
        database.insert(AlbumEntity(id = "MPREold", title = "Old"))
        // A non-editable playlist with browseId PLx. The saved id VLPLx should find it, the same
        // pairing SyncMergerTest shows for VLP and P.
        database.insert(PlaylistEntity("LPsaved", "Saved", browseId = "PLx", isEditable = false))
        merge(
            Snapshot(
                saved = listOf(
                    SyncSaved("album", "MPREold", "Old"),
                    SyncSaved("album", "MPREnew", "New", "Band"),
                    SyncSaved("album", "MPREstranger", "Other", "Nobody"),
                    SyncSaved("playlist", "VLPLx", "Saved"),
                ),
            ),
        )
        assertTrue(database.albumEntity("MPREold")!!.bookmarkedAt != null)
        assertEquals(listOf("UCband"), strings("SELECT artistId FROM album_artist_map WHERE albumId = 'MPREnew'"))
        // Nobody is not in the artist table, so this album gets no artist link at all.
        assertEquals(emptyList<String>(), strings("SELECT artistId FROM album_artist_map WHERE albumId = 'MPREstranger'"))
        // The playlist row it had is bookmarked in place, not copied.
        assertEquals(listOf("LPsaved"), strings("SELECT id FROM playlist WHERE browseId = 'PLx'"))
        assertTrue(database.playlistBlocking("LPsaved")!!.playlist.bookmarkedAt != null)
    }

    /**
     * Play events add their durations to the song's total, and incoming searches get ids below the
     * lowest existing one.
     */
    @Test
    fun playsAddTheirSummedTimeOnceAndSearchesGoBelowTheLowestId() {
        // Starting at 1_000 ms, the two events add 30_000 + 45_000, giving 76_000.
        database.insert(SongEntity("p", "P", totalPlayTime = 1_000))
        // Seeds the lowest id that the new entries must be numbered below.
        database.insert(SearchHistory(id = -7, query = "older"))
        merge(
            Snapshot(
                events = listOf(SyncEvent(1_000, 30_000, "p"), SyncEvent(2_000, 45_000, "p")),
                searches = listOf("newest", "next"),
            ),
        )
        assertEquals(76_000L, database.songEntity("p")!!.totalPlayTime)
        // With -7 the lowest id, the incoming ones take -8 and -9 in their order.
        assertEquals(listOf("newest", "next"), strings("SELECT query FROM search_history WHERE id < -7 ORDER BY id DESC"))
    }
}
