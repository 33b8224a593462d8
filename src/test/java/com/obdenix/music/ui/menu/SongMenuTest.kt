/*
 * Compose UI tests for the song and album menus, run against a real Room database. A further
 * full-app test downloads a song and saves it to the device's music from the library's long-press
 * menu. MenuTestBase pairs a compose rule with a database that allows main-thread queries. It
 * orders the two rules so the database closes only after the composition is gone. The menu tests
 * seed rows, click menu entries and poll the database until the expected write appears. The export
 * test goes through MainActivity, the app's DownloadUtil and a MediaStore provider registered in
 * the test, with the network made to look validated.
 */
package com.obdenix.music.ui.menu

import com.obdenix.music.waitFor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.media3.exoplayer.offline.Download
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.room.Room
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.App
import com.obdenix.music.MainActivity
import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.utils.DownloadExporterTest
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** A compose rule and its own song.db for a menu under test. */
abstract class MenuTestBase {
    /**
     * Order 1 makes this the inner rule, so the composition is torn down before the order-0 rule's
     * after() closes the database.
     */
    @get:Rule(order = 1) val rule = createComposeRule()

    /**
     * The database lives in the test application's context under the name song.db. Main-thread
     * queries are allowed because the tests call insert and get methods synchronously.
     */
    protected val database = MusicDatabase(
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), InternalDatabase::class.java, "song.db")
            .allowMainThreadQueries().build(),
    )

    // Closed once the compose rule has disposed the menu, whose flows re-query until then.
    @get:Rule(order = 0) val closing = object : ExternalResource() { override fun after() = database.close() }
}

@RunWith(AndroidJUnit4::class)
class SongMenuTest : MenuTestBase() {
    @Test
    fun likeMarksTheSongLikedInTheDatabaseAndPlayNextHandsItOn() {
        val entity = SongEntity(id = "song1", title = "Midnight Lights", duration = 200)
        database.insert(entity)
        val played = mutableListOf<String>()
        var dismissed = false
        // onPlayNext records the ids it is handed, and onDismiss sets a flag, so the test can see
        // the menu pass the song on and then close.
        rule.setContent {
            SongMenu(Song(entity, emptyList()), database, onDismiss = { dismissed = true }, onPlayNext = { played += it.id })
        }
        rule.onNodeWithContentDescription("liked", substring = true, ignoreCase = true).performClick()
        // The like is written asynchronously, so this polls the database for up to 30 s until the
        // row reads liked.
        rule.waitUntil(30_000) { database.getSongById("song1")?.song?.liked == true }
        val liked = database.getSongById("song1")!!.song
        // The same click must also give the song a like timestamp and put it in the library.
        assertNotNull(liked.likedDate)
        assertNotNull(liked.inLibrary)

        rule.onNodeWithText("Play next", substring = true, ignoreCase = true).performClick()
        // performClick lets the UI settle before returning, so both callbacks have already run
        // when these asserts read their results.
        assertEquals(listOf("song1"), played)
        assertTrue(dismissed)
    }

    /**
     * Reads the playlist's song ids once, from the flow's first emission.
     */
    private fun playlistSongIds(id: String) = runBlocking { database.playlistSongs(id).first().map { it.song.id } }

    @Test
    fun addToPlaylistFromTheSongMenuAppendsTheSongToThePlaylist() {
        val entity = SongEntity(id = "song2", title = "Harbor", duration = 180)
        database.insert(entity)
        database.insert(PlaylistEntity(id = "LPmix", name = "Road mix", bookmarkedAt = LocalDateTime.now()))
        rule.setContent { SongMenu(Song(entity, emptyList()), database, onDismiss = {}) }
        rule.onNodeWithText("Add to playlist").performClick()
        // The playlist picker loads its rows from the database, so the test waits for the playlist
        // name to appear before clicking it.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Road mix").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Road mix").performSemanticsAction(SemanticsActions.OnClick)
        // The list must be exactly one entry long, so adding the song twice would fail the
        // comparison.
        rule.waitUntil(30_000) { playlistSongIds("LPmix") == listOf("song2") }
    }
}

/** The album menu from a library album row (own class: its database flows outlive a test). */
@RunWith(AndroidJUnit4::class)
class AlbumMenuTest : MenuTestBase() {
    @Test
    fun albumMenuAddsTheAlbumSongsToAPlaylist() {
        database.insert(AlbumEntity(id = "al1", title = "Tides"))
        // Each song is linked to al1 through a SongAlbumMap at its index; t2 is inserted before
        // t1.
        listOf("t2" to 1, "t1" to 0).forEach { (id, index) ->
            database.insert(SongEntity(id = id, title = id, duration = 100, albumId = "al1"))
            database.insert(SongAlbumMap(id, "al1", index))
        }
        database.insert(PlaylistEntity(id = "LPtides", name = "Shore", bookmarkedAt = LocalDateTime.now()))
        // The album is taken from the flow's first emission; !! fails the test if no album row was
        // found.
        val album = runBlocking { database.album("al1").first()!! }
        rule.setContent { AlbumMenu(album, database, rememberNavController(), onDismiss = {}) }
        rule.onNodeWithText("Add to playlist").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Shore").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Shore").performSemanticsAction(SemanticsActions.OnClick)
        // Compared as a set, so only membership is checked, not the order in which the album's
        // songs land in the playlist.
        rule.waitUntil(30_000) { runBlocking { database.playlistSongs("LPtides").first().map { it.song.id }.toSet() } == setOf("t1", "t2") }
    }
}

/** The song menu of a downloaded song, opened from the library, saves it to the device (own class: the app's own song.db and downloads). */
@RunWith(AndroidJUnit4::class)
class SongMenuExportTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun aDownloadedSongIsSavedToMusicNamedByItsArtistsInCreditOrder() {
        // MediaStore inserts go to this provider. The output stream of audio row 1 is captured so
        // the copied bytes can be counted at the end.
        val media = Robolectric.setupContentProvider(DownloadExporterTest.Media::class.java, "media")
        val copied = ByteArrayOutputStream()
        shadowOf(rule.activity.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1"), copied)
        val song = SongEntity(id = "stLumen0002", title = "Low Tide", duration = 187, inLibrary = LocalDateTime.now())
        // Seeded in the app's own database. The two artists are mapped at positions 0 and 1, and
        // that is the credit order the saved file name must follow.
        rule.activity.database.query {
            insert(ArtistEntity(id = "UCodessa", name = "Odessa Fen"))
            insert(ArtistEntity(id = "UCkai", name = "Kai Morrow"))
            insert(song)
            insert(SongArtistMap(song.id, "UCodessa", 0))
            insert(SongArtistMap(song.id, "UCkai", 1))
        }
        // Online: Media3's downloads wait for a validated network.
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Takes the download provider from the app's graph and casts it to DownloadUtil, to reach
        // download() and its downloads state.
        val downloads = (rule.activity.application as App).component.downloadUtilProvider.get() as DownloadUtil
        downloads.download(Song(song, emptyList()))
        // Blocks until the download reaches STATE_COMPLETED; its bytesDownloaded is compared with
        // the copied size at the end.
        waitFor("the download") { downloads.downloads.value[song.id]?.state == Download.STATE_COMPLETED }

        // Goes to Library, then Songs, and long-presses the song's row to open its menu.
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Songs").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Low Tide").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Low Tide").performTouchInput { longClick() }
        rule.onNodeWithText("Save to device").performClick()
        // Waits for any toast, then checks its text, so a different message fails with that
        // message shown.
        waitFor("the saved song") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Saved to your music", ShadowToast.getTextOfLatestToast())
        val row = media.rows.single()
        // The display name is the artists joined by a comma in SongArtistMap order, then " - ",
        // the title and .m4a. is_pending 0 means the row was published once writing finished.
        assertEquals(listOf("Odessa Fen, Kai Morrow - Low Tide.m4a", "0"), listOf(row.getAsString("_display_name"), row.getAsString("is_pending")))
        // The whole download was copied: the bytes written to the MediaStore row equal the bytes
        // downloaded.
        assertEquals(downloads.downloads.value.getValue(song.id).bytesDownloaded, copied.size().toLong())
    }


    companion object {
        /**
         * A class rule, so one YouTubeMusicStandInRule serves the whole class and is in place
         * before the compose rule launches MainActivity.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
