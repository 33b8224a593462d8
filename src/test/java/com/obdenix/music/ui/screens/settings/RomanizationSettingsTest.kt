/*
 * Turns on the setting that makes romanized text the main lyrics line, starting from the You tab.
 * It then plays the first Quick pick through a bound MusicService and gives the current song
 * lyrics with a Korean line. Finally it checks that the player shows the romanized form in place
 * of the original. The server and the service are fields, so they are created before the activity
 * rule starts the activity, and stop tears them down after each test.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.boundMusicService
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.LyricsRomanizeAsMainKey
import com.obdenix.music.db.entities.LyricsEntity
import com.obdenix.music.playback.MusicService
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import com.obdenix.music.waitFor
import com.obdenix.stubs.YouTubeMusicStandIn
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode

/** The romanization page, opened from the You tab, and the player's lyrics that follow it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RomanizationSettingsTest {
    /**
     * The base URL property is set as soon as the server starts, before the activity and the
     * service are created.
     */
    private val standIn = YouTubeMusicStandIn.start().also { System.setProperty(InnerTube.BASE_PROPERTY, it.baseUrl) }

    /**
     * The test reads the player and the database through this service.
     */
    private val service = boundMusicService()

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        // Teardown runs in reverse: the service first, then the property, then the server.
        service.destroy()
        System.clearProperty(InnerTube.BASE_PROPERTY)
        standIn.stop()
    }

    @Test
    fun romanizedTextAsTheMainLineTakesTheKoreanLinesPlaceInThePlayersLyrics() {
        // Quick picks come from the server, and the app must finish loading them before the
        // settings are changed.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Quick picks").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Romanization").performScrollTo().performClick()
        rule.onNodeWithText("Romanized text as the main line").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[LyricsRomanizeAsMainKey] == true }

        // Play the first Quick pick, expand the player and show its lyrics.
        rule.onNodeWithText("Home").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Paper Lanterns").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("Paper Lanterns")[0].performClick()
        rule.waitUntil(30_000) {
            // The test waits for the player to hold stLumen0001 and for the title to show in at
            // least two places.
            service.get().player.currentMediaItem?.mediaId == "stLumen0001" && rule.onAllNodesWithText("Paper Lanterns").fetchSemanticsNodes().size >= 2
        }
        // Under Robolectric a song ends in seconds: the song playing now is paused and given Korean lyrics.
        var playing = ""
        // Pausing keeps the song from ending and moving on. Its id is read on the main thread, the
        // same thread as the player calls.
        rule.runOnUiThread { service.get().player.run { pause(); playing = currentMediaItem!!.mediaId } }
        // The last matching title node is the one tapped to expand the player.
        rule.onAllNodesWithText("Paper Lanterns").apply { get(fetchSemanticsNodes().size - 1).performClick() }
        // Lines use [mm:ss.xx] stamps: the Korean line starts at 1 s and the English one at 4 s.
        // The write runs on its own thread, and join blocks until the row is stored, before Lyrics
        // is tapped.
        Thread { service.get().database.upsert(LyricsEntity(playing, "[00:01.00]안녕 바다\n[00:04.00]Over the water", "Test")) }.apply { start() }.join()
        rule.onNodeWithContentDescription("Lyrics").performClick()
        // The lyrics follow the player once a frame, so the clock is moved by hand from here.
        rule.mainClock.autoAdvance = false
        // Each check moves the held clock 50 ms until the romanized line appears.
        waitFor("the romanized line", { rule.mainClock.advanceTimeBy(50) }) { rule.onAllNodesWithText("annyeong bada").fetchSemanticsNodes().isNotEmpty() }
        // The original Korean line must not show alongside its romanized form.
        rule.onNodeWithText("안녕 바다").assertDoesNotExist()
    }
}
