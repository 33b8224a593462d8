/*
 * Checks the stats, history, charts, new releases, moods and artist See all pages of MainActivity.
 * This class manages YouTubeMusicStandIn itself. start() launches it once before the class and
 * points InnerTube at its baseUrl through a system property. stop() clears the property before
 * stopping the instance. The stats and history tests first record a play with play(), which writes
 * one Event to song.db and waits until the event table holds that row.
 */
package com.obdenix.music.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.MainActivity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.stubs.YouTubeMusicStandIn
import java.time.LocalDateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import com.obdenix.music.waitForText

/** The stats and history pages (from the You tab) and the charts, new releases and moods pages (from home). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun route() = rule.activity.navController.currentDestination?.route

    /**
     * Seeds artist a1 and song s1 of 200 seconds, linked at position 0, plus one Event from five
     * minutes ago. playTime is in milliseconds, minutes * 60_000L, so play(42) stores 2,520,000.
     */
    private fun play(minutes: Int) {
        rule.activity.database.query {
            insert(ArtistEntity(id = "a1", name = "Nadia Rose"))
            insert(SongEntity(id = "s1", title = "Night Drive", duration = 200))
            insert(SongArtistMap(songId = "s1", artistId = "a1", position = 0))
            insert(Event(songId = "s1", timestamp = LocalDateTime.now().minusMinutes(5), playTime = minutes * 60_000L))
        }
        // Counts rows through the raw SQLite helper, closing the cursor with use; the test goes on
        // only once exactly one event is stored.
        rule.waitUntil(30_000) { rule.activity.database.openHelper.readableDatabase.query("SELECT * FROM event").use { it.count } == 1 }
    }

    @Test
    fun statsFromTheYouTabShowTheWeeksMinutesAndTopSongAndLinkToTheTopSongs() {
        play(42)
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Stats").performScrollTo().performClick()
        // The Week tab covers the event from five minutes ago.
        rule.onNodeWithText("Week").performClick()
        rule.waitForText("Night Drive")
        assertEquals("stats", route())
        rule.onNodeWithText("42").assertExists()
        // The top song's line pairs its artist with the 42 minutes from play(42).
        rule.onNodeWithText("Nadia Rose · 42 min").assertExists()

        rule.onNodeWithText("See all").performClick() // the most played songs of all time
        // See all leads to the top_playlist route, which must list the same song.
        rule.waitUntil(30_000) { route() == "top_playlist/{top}" }
        rule.waitForText("Night Drive")
    }

    @Test
    fun historyFromTheYouTabListsTodaysPlay() {
        play(3)
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("History").performScrollTo().performClick()
        rule.waitForText("Night Drive")
        assertEquals("history", route())
        // The play is grouped under a Today heading.
        rule.onNodeWithText("Today").assertExists()
    }

    @Test
    fun homeLinksToChartsAndNewReleases() {
        rule.onNodeWithText("Charts").performClick()
        rule.waitForText("Paper Lanterns")
        assertEquals("charts", route())
        // navigateUp returns to home before the next link is tapped; NavController is called on
        // the UI thread.
        rule.runOnUiThread { rule.activity.navController.navigateUp() }
        rule.onNodeWithText("New releases").performClick()
        rule.waitForText("Glass Garden") // the newest album
        assertEquals("new_release", route())
    }

    @Test
    fun aMoodOpensItsSongs() {
        rule.onNodeWithText("Moods & genres").performClick()
        rule.waitForText("Energize")
        rule.onNodeWithText("Energize").performClick()
        rule.waitForText("Low Tide")
        // A mood opens a youtube_browse route that carries both browseId and params.
        assertEquals("youtube_browse/{browseId}?params={params}", route())
        rule.onNodeWithText("Paper Lanterns").assertDoesNotExist() // a song of another mood
    }

    @Test
    fun anArtistsSeeAllOpensTheSectionsWholeList() {
        rule.runOnUiThread { rule.activity.navController.navigate("artist/UCstandinHarborKeys002") }
        rule.waitForText("Songs")
        // Index 0 is the Songs section's See all, whose route carries browseId and params.
        rule.onAllNodesWithText("See all")[0].performClick()
        rule.waitForText("Lighthouse Waltz")
        assertEquals("artist/{artistId}/items?browseId={browseId}&params={params}", route())
        rule.onNodeWithText("Night Ferry (Official Video)").assertDoesNotExist() // a video, not of the songs list
    }

    companion object {
        private lateinit var standIn: YouTubeMusicStandIn

        @BeforeClass @JvmStatic
        fun start() {
            standIn = YouTubeMusicStandIn.start()
            // InnerTube reads its base from this property, so every request in the class goes to
            // the instance started here.
            System.setProperty(InnerTube.BASE_PROPERTY, standIn.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stop() {
            // Cleared first, so the property never points at an instance that has already stopped.
            System.clearProperty(InnerTube.BASE_PROPERTY)
            standIn.stop()
        }
    }
}
