/*
 * Checks tap navigation in the RecapStory composable on its own. A tap on the right part of the
 * root advances a page, a tap on the left goes back, and a left tap on the first page calls
 * onClose. The main clock is held and moved by hand, so each page change settles within a fixed
 * step.
 */
package com.obdenix.music.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.viewmodels.RecapArtist
import com.obdenix.music.viewmodels.RecapData
import com.obdenix.music.viewmodels.RecapSong
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecapStoryTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun aTapOnTheRightAdvancesAndOnTheLeftGoesBackThenCloses() {
        // A minimal RecapData with one song and one artist, each carrying 42, is enough for the
        // first two pages to render.
        val data = RecapData(42, 1, 1, listOf(RecapSong("s1", "Night Drive", "Kite", null, 3, 42)),
            listOf(RecapArtist(ArtistEntity("a1", "Kite"), 42)))
        var closed = 0
        // With autoAdvance off, animations progress only on advanceTimeBy, so every step below
        // moves 1 000 ms of frame time.
        rule.mainClock.autoAdvance = false
        rule.setContent { RecapStory(data, "March", onClose = { closed++ }, onExplore = {}) }
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("You listened for").assertExists()

        fun tap(x: Float) {
            // x is a fraction of the root's width and the tap lands at mid height: 0.8 falls on
            // the right side, 0.1 on the left.
            rule.onRoot().performTouchInput { click(Offset(width * x, height / 2f)) }
            rule.mainClock.advanceTimeBy(1_000)
        }
        tap(0.8f)
        rule.onNodeWithText("Your top song").assertExists()
        rule.onNodeWithText("You listened for").assertDoesNotExist()
        tap(0.1f)
        rule.onNodeWithText("You listened for").assertExists()
        // Going back from the first page has nowhere to go, so it closes the story and closed
        // becomes 1.
        tap(0.1f)
        assertEquals(1, closed)
    }
}
