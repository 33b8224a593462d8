/*
 * Robolectric tests of player UI wired to a real MusicService. They cover play next from the
 * library song menu, the mini player's play/pause, the player menu's next and the queue's clear,
 * the lyrics sheet with its share card and translation, and the thumbnail's cover loading.
 * PlayerTestBase points InnerTube at the YouTubeMusicStandIn base URL, creates the service, binds
 * a PlayerConnection, and undoes these in reverse after each test. Each test starts a two-song
 * queue with playTwo, usually pauses so the first song stays current, then hosts a composable that
 * reads that connection from LocalPlayerConnection. Tests that stop the compose clock use pump, so
 * frames keep advancing while they poll.
 */
package com.obdenix.music.ui.player

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.unit.dp
import com.obdenix.music.ui.component.rememberBottomSheetState
import com.obdenix.music.ui.menu.PlayerMenu
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.media3.common.Player
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil3.util.toMediaItem
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.App
import com.obdenix.music.LocalDatabase
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.waitFor
import androidx.datastore.preferences.core.edit
import com.obdenix.music.constants.TranslateLanguageKey
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.lyrics.LyricsHttp
import com.obdenix.music.utils.dataStore
import com.obdenix.stubs.LyricsStandIn
import kotlinx.coroutines.runBlocking
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.MusicService
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.screens.library.LibraryScreen
import com.obdenix.music.utils.SyncUtils
import com.obdenix.music.viewmodels.LibraryAlbumsViewModel
import com.obdenix.music.viewmodels.LibraryMixViewModel
import com.obdenix.music.viewmodels.LibraryPlaylistsViewModel
import com.obdenix.music.viewmodels.LibrarySongsViewModel
import com.obdenix.stubs.YouTubeMusicStandIn
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * A MusicService under Robolectric playing a two-song queue. One test per class: each class runs
 * in its own JVM, and the service's process-wide caches do not survive Robolectric's new
 * Application of a second test.
 */
abstract class PlayerTestBase {
    @get:Rule val rule = createComposeRule()

    /**
     * Property initializers run in order, so InnerTube's base URL is set before the service below
     * is built.
     */
    private val standIn = YouTubeMusicStandIn.start().also { System.setProperty(InnerTube.BASE_PROPERTY, it.baseUrl) }
    /**
     * Only onCreate runs here. The service is never started as a command, and stop() destroys it.
     */
    protected val service = Robolectric.buildService(MusicService::class.java).create()
    /**
     * The connection is built from the binder that onBind returns, the service's own database, and
     * a scope on the main dispatcher.
     */
    protected val connection = service.get().let {
        PlayerConnection(it.onBind(Intent()) as MusicService.MusicBinder, it.database, CoroutineScope(Dispatchers.Main))
    }
    /**
     * The player as the connection exposes it; tests drive and read playback through this
     * reference.
     */
    protected val player = connection.playerSafe

    @After
    fun stop() {
        // Tear-down runs in the reverse of setup: connection first, then the service, then the
        // base URL property and the object that served it.
        connection.dispose()
        service.destroy()
        System.clearProperty(InnerTube.BASE_PROPERTY)
        standIn.stop()
    }

    /**
     * Every test song has one artist, a 200 s duration, and either the given cover URL or none.
     */
    private fun song(id: String, title: String, cover: String?) = MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, "Lumen")), 200, cover)

    /** Plays the two songs. Under Robolectric the audio sink takes a song in seconds: a test that needs the first song to stay current pauses. */
    protected fun playTwo(cover: String? = null) {
        // Both songs share the same cover; they are converted to media items and played together
        // as one ListQueue.
        connection.playQueue(ListQueue("Two", listOf(song("stLumen0001", "Paper Lanterns", cover), song("stHarbor001", "Night Ferry", cover)).map { it.toMediaItem() }))
        // Returns only once both items are in the player and it is ready, so later steps start
        // from a playable queue.
        waitFor("the queue") { player.mediaItemCount == 2 && player.playbackState == Player.STATE_READY }
    }

    /** Waits up to 30 s for [done], moving the compose clock (held by hand) on as well. */
    protected fun pump(what: String, done: () -> Boolean) = waitFor(what, { rule.mainClock.advanceTimeBy(50) }, done)

}

@RunWith(AndroidJUnit4::class)
class SongMenuPlayNextTest : PlayerTestBase() {
    @Test
    fun songMenuPlayNextPutsTheSongAfterTheCurrentOne() {
        val entity = SongEntity(id = "stTide00001", title = "Low Tide", duration = 180, inLibrary = LocalDateTime.now())
        // Inserted on a separate thread that is joined at once, so the row exists before the
        // library screen first queries.
        Thread { service.get().database.insert(entity) }.apply { start() }.join()
        playTwo()
        player.pause()
        // The library's ViewModels as the app's graph builds them (no graph factory outside MainActivity).
        val app = ApplicationProvider.getApplicationContext<App>()
        val (database, syncUtils) = service.get().database to app.component.syncUtilsProvider.get() as SyncUtils
        val songs = LibrarySongsViewModel(app, database, service.get().downloadUtil, syncUtils)
        val playlists = LibraryPlaylistsViewModel(app, database, syncUtils)
        val albums = LibraryAlbumsViewModel(app, database, syncUtils)
        rule.setContent {
            CompositionLocalProvider(LocalDatabase provides database, LocalPlayerConnection provides connection) {
                // LibraryMixViewModel is built inside the composition; the other three ViewModels
                // are built once, above.
                LibraryScreen(rememberNavController(), playlists, songs, albums, LibraryMixViewModel(app, database, syncUtils))
            }
        }
        rule.onNodeWithText("Songs").performClick()
        // The songs list loads from the database, so the test waits for the row to appear before
        // long-pressing it.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Low Tide").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Low Tide").performTouchInput { longClick() }
        rule.onNodeWithText("Play next").performClick()
        rule.runOnIdle {
            // Play next inserts right after the current item: the queue goes from [first, second]
            // to [first, new, second], and playback stays on index 0.
            assertEquals(listOf("stLumen0001", "stTide00001", "stHarbor001"), List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId })
            assertEquals(0, player.currentMediaItemIndex)
        }
    }

}

@RunWith(AndroidJUnit4::class)
class MiniPlayerTest : PlayerTestBase() {
    @Test
    fun miniPlayerPlayPauseTogglesThePlayer() {
        playTwo()
        rule.setContent {
            CompositionLocalProvider(LocalPlayerConnection provides connection) { MiniPlayer() }
        }
        // playTwo leaves the player playing, so the button first offers Pause.
        assertTrue(player.playWhenReady)
        rule.onNodeWithContentDescription("Pause").performClick()
        // runOnIdle waits until the click has reached the player before playWhenReady is read.
        rule.runOnIdle { assertFalse(player.playWhenReady) }
        rule.onNodeWithContentDescription("Play").performClick()
        rule.runOnIdle { assertTrue(player.playWhenReady) }
    }
}

@RunWith(AndroidJUnit4::class)
class PlayerMenuTest : PlayerTestBase() {
    @Test
    fun playerMenuNextReachesThePlayerAndTheThumbnailFollowsAndClearKeepsTheCurrentSong() {
        playTwo()
        player.pause()
        rule.setContent {
            CompositionLocalProvider(LocalPlayerConnection provides connection) {
                Column {
                    // Thumbnail and PlayerMenu share one composition, so one Next click can be
                    // checked in both the player and the cover.
                    Thumbnail(onClick = {}, modifier = Modifier.size(200.dp), isPlaying = true, isLiked = false)
                    // The menu gets the metadata current at composition; !! fails the test if
                    // playTwo left none.
                    PlayerMenu(connection.mediaMetadata.value!!, rememberNavController(), rememberBottomSheetState(0.dp, 600.dp), false, {}, {})
                }
            }
        }
        rule.onNodeWithContentDescription("Paper Lanterns").assertIsDisplayed()
        // Next moves the player to index 1. The thumbnail's content description changes to the
        // second title only after it recomposes, hence the wait below.
        rule.onNodeWithContentDescription("Next").performClick()
        rule.runOnIdle { assertEquals(1, player.currentMediaItemIndex) }
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("Night Ferry").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Night Ferry").assertIsDisplayed()

        val open = mutableStateOf(true)
        // The lambda is built with the connection, the open state and 2, and invoked once the UI
        // is idle, outside any click.
        rule.runOnIdle { QueueKtExternalSyntheticLambda51(connection, open, 2).invoke() }
        rule.runOnIdle {
            // Afterwards only the current item, now the second song, is left in the queue, and the
            // open state has been set to false.
            assertEquals(listOf("stHarbor001"), List(player.mediaItemCount) { player.getMediaItemAt(it).mediaId })
            assertFalse(open.value)
        }
    }
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerLyricsTest : PlayerTestBase() {
    @Test
    fun thePlayerSheetShowsThePlayingSongsLyricsAtItsPosition() {
        val db = service.get().database
        // Stores synced lyrics for the first song from a joined background thread: one line at 1
        // s, the other at 4 s.
        Thread { db.upsert(LyricsEntity("stLumen0001", "[00:01.00]Paper lanterns rise\n[00:04.00]Over the water", "Test")) }.apply { start() }.join()
        // The translation language is set before the sheet composes; the translated text checked
        // at the end depends on it.
        runBlocking { service.get().dataStore.edit { it[TranslateLanguageKey] = "es" } }
        // The songs' cover: a purple square (#C35BCD).
        val cover = File(service.get().cacheDir, "cover.png").apply {
            // A 120 × 120 ARGB bitmap of one colour, written as a PNG into the service's cache
            // directory and given to both songs as a file URI.
            outputStream().use { Bitmap.createBitmap(IntArray(120 * 120) { 0xFFC35BCD.toInt() }, 120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        playTwo(Uri.fromFile(cover).toString())
        player.pause()
        rule.setContent {
            CompositionLocalProvider(LocalDatabase provides db, LocalPlayerConnection provides connection) {
                // With the initial value at the 800 dp upper bound, the sheet starts fully open.
                BottomSheetPlayer(rememberBottomSheetState(0.dp, 800.dp, MiniPlayerHeight, initialValue = 800.dp), rememberNavController())
            }
        }
        rule.onNodeWithContentDescription("Lyrics").performClick()
        // The lyrics follow the player once a frame, so the clock is moved by hand from here.
        rule.mainClock.autoAdvance = false
        // 4.5 s is past the second line's 4 s start, so that line should become the selected one.
        connection.seekTo(4_500)
        pump("lyrics line not lit") { rule.onAllNodes(hasText("Over the water") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        // The first line's 1 s start has also passed, yet it must not be selected: only the
        // current line is.
        rule.onNodeWithText("Paper lanterns rise").assertIsNotSelected()

        // A long press on a line designs its card; sharing renders it and hands the PNG on.
        rule.onNodeWithText("Over the water").performTouchInput { longClick() }
        // Once the cover is read, its colour joins white and black among the text colours.
        pump("cover not read") { rule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and !hasText("", substring = true)).fetchSemanticsNodes().size >= 3 }
        // The ratio chips set the card's ratio through MainActivityMutableStateLambda (28, 29).
        val story = service.get().getString(com.auralyst.app.R.string.lyrics_studio_story)
        rule.onNodeWithText(story).performSemanticsAction(SemanticsActions.OnClick)
        // With the clock held, time is moved 50 ms by hand so the chip's selection recomposes
        // before the check.
        rule.mainClock.advanceTimeBy(50)
        rule.onNodeWithText(story).assertIsSelected()
        rule.onNodeWithText("Share").performSemanticsAction(SemanticsActions.OnClick)
        var sent: Intent? = null
        // pump keeps the clock moving and keeps the first activity start it sees; sharing is
        // expected to start one on the application.
        pump("card not shared") { shadowOf(service.get().application).nextStartedActivity?.also { sent = it } != null }
        // The started intent carries the actual share in EXTRA_INTENT; !! fails if it does not.
        val share = sent!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", share.type)
        // The card has the song's cover beside its title, 130 px in and 160 px wide.
        val card = service.get().contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.use(BitmapFactory::decodeStream)
        // 130 + 160 = 290, so pixel (210, 210) falls inside the cover's box on the card.
        val art = card.getPixel(210, 210)
        // Blue exceeding green by more than 40 sets the cover's colour apart from white, black and
        // greys, whose channels are equal. The failure message is the pixel in hex.
        assertTrue(Integer.toHexString(art), Color.blue(art) - Color.green(art) > 40)

        // Translate translates the lines shown (Google, into the set language): each gets its
        // translation under it, kept with the lyrics.
        val translator = LyricsStandIn.start().also { System.setProperty(LyricsHttp.BASE_PROPERTY, it.baseUrl) }
        try {
            rule.onNodeWithText("Translate").performSemanticsAction(SemanticsActions.OnClick)
            // Polls with the clock moving until the second line's expected translation shows.
            pump("translation not shown") { rule.onAllNodesWithText("al otro lado el agua").fetchSemanticsNodes().isNotEmpty() }
            // Each shown line gets its own translation, so the first line's translation must exist
            // as well.
            rule.onNodeWithText("papel linternas rise").assertExists()
        } finally {
            translator.stop()
            System.clearProperty(LyricsHttp.BASE_PROPERTY)
        }
    }
}

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThumbnailCoverUrlTest : PlayerTestBase() {
    @Test
    fun thePlayersThumbnailShowsTheCoverAtTheSongsUrl() {
        // The stand-in's cover of the song: a square of one colour.
        val url = System.getProperty(InnerTube.BASE_PROPERTY)!!.replace("youtubei/v1/", "thumb/stLumen0001.png")
        // The expected colour is read from that same URL before playing, taken from its top-left
        // pixel.
        val colour = java.net.URL(url).openStream().use(BitmapFactory::decodeStream).getPixel(0, 0)
        playTwo(url)
        player.pause()
        // Captured during composition, so the window can later be drawn into a bitmap outside it.
        lateinit var view: android.view.View
        rule.setContent {
            view = LocalView.current
            CompositionLocalProvider(LocalPlayerConnection provides connection) {
                Thumbnail(onClick = {}, modifier = Modifier.size(200.dp), isPlaying = true, isLiked = false)
            }
        }
        // The middle of the cover (100dp, 100dp), drawn from the window until it is loaded.
        val until = System.currentTimeMillis() + 30_000
        // Each pass draws the view into a new bitmap on the idle main thread. It then reads the
        // pixel at 100 dp on both axes, the middle of the 200 dp thumbnail.
        while (rule.runOnIdle {
                val middle = (100 * view.resources.displayMetrics.density).toInt()
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }.getPixel(middle, middle)
            } != colour) {
            // Fails once 30 s have passed. Otherwise it lets the main looper run 50 ms of
            // scheduled work and sleeps 20 ms, so work off the main thread can progress.
            check(System.currentTimeMillis() < until) { "cover not shown" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
