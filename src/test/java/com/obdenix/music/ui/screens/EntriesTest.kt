/*
 * Walks from MainActivity's first screen to the pages reached by taps: the expanded player's menu,
 * the search tab's shortcuts, library rows and their long-press menus, and the You tab. Each page
 * is checked by its route pattern and its text. Tests seed song.db with database.query before
 * tapping, and the playback tests read the player through playerConnection. back() goes through
 * the activity's back dispatcher, while backArrow taps the on-screen arrow. A bound MusicService
 * is made per test and destroyed after each, and YouTubeMusicStandInRule serves the whole class.
 */
package com.obdenix.music.ui.screens

import com.obdenix.music.boundMusicService
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.db.entities.PlaylistSongMap
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.MusicService
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import com.obdenix.music.waitForText

/** The pages and actions reached from the first screen by taps: the player menu, the search shortcuts, the library's rows and the You tab. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntriesTest {
    /**
     * Made when JUnit builds the test instance, before the activity rule launches; stopService
     * destroys it after each test.
     */
    private val service = boundMusicService()

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopService() {
        service.destroy()
    }

    private fun route() = rule.activity.navController.currentDestination?.route

    private fun back() {
        // Behaves like a system back press; the dispatcher is called on the UI thread, and the
        // wait lets the previous page settle.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** Taps the back arrow beside the page's [title]: the one clickable without text next to it. */
    private fun backArrow(title: String) =
        rule.onNode(hasClickAction() and hasAnySibling(hasText(title)) and !hasText("", substring = true)).performClick()

    /** Expands the player from its mini bar once it shows, taps [entry] in its menu and waits for [route]. */
    private fun playerMenu(entry: String, route: String) {
        rule.waitForText("Paper Lanterns")
        // Several nodes show the title, and the last one is tapped to expand the player; More
        // options must then match a single node.
        rule.onAllNodesWithText("Paper Lanterns").onLast().performClick()
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText(entry).performClick()
        // Waits on the route rather than on idle, which matters for the ambient page that never
        // goes idle.
        rule.waitUntil(30_000) { route() == route }
    }

    @Test
    fun thePlayerMenuOpensTheEqualizerListenTogetherAndAmbientMode() {
        rule.waitForText("Quick picks")
        rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
        // A lambda, so each call reads the connection afresh; !! fails if the activity has no
        // player connection yet.
        val player = { rule.activity.playerConnection!!.playerSafe }
        rule.waitUntil(30_000) {
            // Two title nodes mean the mini player shows the song beside its Quick picks row,
            // which playerMenu needs.
            player().currentMediaItem?.mediaId == "stLumen0001" && rule.onAllNodesWithText("Paper Lanterns").fetchSemanticsNodes().size >= 2
        }
        // Under Robolectric a song ends in seconds: paused, it stays in the mini player.
        rule.runOnUiThread { player().pause() }
        playerMenu("Equalizer", "equalizer")
        back()
        playerMenu("Listen together", "listen_together")
        // Checked while the Listen together page is still shown, before going back.
        rule.onNodeWithText("Create a room").assertExists()
        back()
        // Last: the ambient screen's drift runs every frame, so the app is not idle again.
        playerMenu("Ambient mode", "ambient")
    }

    @Test
    fun searchShortcutsOpenTheDevicesSongsTheLikedSongsAndRecognition() {
        // The liked song with a like date gives the Liked songs page a row to wait for.
        rule.activity.database.query { insert(SongEntity(id = "l1", title = "Kept Close", liked = true, likedDate = LocalDateTime.now())) }
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("On this device").performClick()
        rule.waitUntil(30_000) { route() == "local_songs" }
        back()
        rule.onNodeWithText("Liked songs").performClick()
        rule.waitForText("Kept Close")
        // Liked songs opens the auto_playlist route, whose pattern keeps its placeholder.
        assertEquals("auto_playlist/{playlist}", route())
        back()
        rule.onNodeWithText("Recognise music").performScrollTo().performClick()
        // The recognition route carries query arguments, so only its prefix is compared.
        rule.waitUntil(30_000) { route()?.startsWith("recognition?") == true }
        rule.onNodeWithText("History").performClick()
        rule.waitUntil(30_000) { route() == "recognition_history" }
        // Both pages have their title and back arrow; the empty history says so.
        rule.waitForText("Nothing here yet")
        // Each back arrow goes up one level: history to recognition, then recognition to search.
        backArrow("Recognition history")
        rule.waitUntil(30_000) { route()?.startsWith("recognition?") == true }
        backArrow("Recognise music")
        rule.waitUntil(30_000) { route() == "search" }
    }

    @Test
    fun aLibraryPlaylistOpensItsSongs() {
        rule.activity.database.query {
            insert(PlaylistEntity(id = "p", name = "Road trip", bookmarkedAt = LocalDateTime.now()))
            insert(SongEntity(id = "a", title = "Song a"))
            // Links Song a into playlist p at position 0, so the playlist page has a row to show.
            insert(PlaylistSongMap(playlistId = "p", songId = "a", position = 0))
        }
        rule.onNodeWithText("Library").performClick()
        rule.waitForText("Road trip")
        rule.onNodeWithText("Road trip").performClick()
        rule.waitForText("Song a")
        assertEquals("local_playlist/{playlistId}", route())
    }

    @Test
    fun aPlaylistMadeFromASongsMenuHoldsTheSongAndOpensFromTheLibrary() {
        rule.activity.database.query { insert(SongEntity(id = "h1", title = "Harbor", inLibrary = LocalDateTime.now())) }
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Songs").performClick()
        rule.waitForText("Harbor")
        rule.onNodeWithText("Harbor").performTouchInput { longClick() }
        rule.onNodeWithText("Add to playlist").performClick()
        rule.onNodeWithText("Create playlist").performClick()
        // Create starts disabled with an empty name.
        rule.onNodeWithText("Create").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("  ")
        // A name of only two spaces is blank and keeps Create disabled.
        rule.onNodeWithText("Create").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("Night drive")
        rule.onNodeWithText("Create").performClick()
        // Made with the song, the menu closes.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Add to playlist").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Playlists").performClick()
        rule.waitForText("Night drive")
        // The library's own New playlist makes an empty one.
        rule.onNodeWithText("New playlist").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Road")
        rule.onNodeWithText("Create").performClick()
        // The empty Road playlist joins the list, and Night drive then opens holding Harbor, the
        // song it was made from.
        rule.waitForText("Road")
        rule.onNodeWithText("Night drive").performClick()
        rule.waitForText("Harbor")
        assertEquals("local_playlist/{playlistId}", route())
    }

    @Test
    fun anAlbumsMenuMakesAPosterOfItsSongs() {
        rule.activity.database.query {
            insert(AlbumEntity(id = "al1", title = "Tides"))
            listOf("t1", "t2").forEachIndexed { index, id ->
                insert(SongEntity(id = id, title = "Tide $id", albumId = "al1", inLibrary = LocalDateTime.now()))
                insert(SongAlbumMap(id, "al1", index))
            }
        }
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Albums").performClick()
        rule.waitForText("Tides")
        rule.onNodeWithText("Tides").performTouchInput { longClick() }
        rule.onNodeWithText("Make a poster").performClick()
        // The button counts the album's songs: 2 here, t1 and t2.
        rule.waitForText("Make poster (2)")
        assertEquals("poster", route())
    }

    @Test
    fun theYouTabOpensListenTogetherSettings() {
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Listen together").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("settings/listen_together", route())
        backArrow("Listen together")
        // The back arrow beside the Listen together title returns to the you route.
        rule.waitUntil(30_000) { route() == "you" }
    }

    @Test
    fun aTapOnTheLibrarySongThatIsCurrentResumesItInPlace() {
        // Uses the Quick picks song's id, stLumen0001, so the player's current item matches this
        // library row.
        rule.activity.database.query { insert(SongEntity(id = "stLumen0001", title = "Paper Lanterns", inLibrary = LocalDateTime.now())) }
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Songs").performClick()
        rule.waitForText("Paper Lanterns")
        rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
        val player = { rule.activity.playerConnection!!.playerSafe }
        // Current once the mini player shows it too (the screens see it as the current one).
        rule.waitUntil(60_000) {
            // Polls for up to 60 seconds.
            player().currentMediaItem?.mediaId == "stLumen0001" && rule.onAllNodesWithText("Paper Lanterns").fetchSemanticsNodes().size == 2
        }
        // Paused a minute in: a queue built anew would start again from 0.
        var paused = 0L
        // Pausing, seeking to 60,000 ms and reading the position run together on the UI thread;
        // paused keeps the floor the later position must not fall below.
        rule.runOnUiThread { player().pause(); player().seekTo(60_000); paused = player().currentPosition }
        // A second tap on the same row while its song is current is the case under test.
        rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
        // Toggled: playing again from where it paused, not the queue built anew from its start.
        rule.runOnIdle { assertTrue(player().playWhenReady && player().currentPosition >= paused) }
    }

    companion object {
        /**
         * One rule instance for the whole class, shared by every test.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
