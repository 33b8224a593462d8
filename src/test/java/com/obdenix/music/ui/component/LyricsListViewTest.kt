/*
 * Parses five timed lines, one of them blank at 25 s. Checks which line LyricsListView lights for
 * a playhead and the index a tap reports. Also checks where LyricsListItem.of places pause
 * indicators and how long one is shown.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.lyrics.LyricsUtils
import com.obdenix.music.ui.screens.settings.LyricsPosition
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LyricsListViewTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Line indices: 0 First at 10 s, 1 Second line at 15.5 s, 2 Third at 21 s, 3 blank at 25 s, 4
     * Fourth at 32 s.
     */
    private val lines = LyricsUtils.parseLyrics("[00:10.00]First\n[00:15.50]Second line\n[00:21.00]Third\n[00:25.00]\n[00:32.00]Fourth")

    @Test
    fun theLineSungAtTheSongsPositionIsLitAndATapSeeksToIt() {
        // Read through positionMs, so changing it moves the playhead without new content.
        var position = 16_000L
        val source = object : LyricsPlayheadSource {
            override fun isPlaying() = false
            override fun positionMs() = position
            override fun speed() = 1f
        }
        val tapped = mutableListOf<Int>()
        val style = LyricsListStyle(LyricsPosition.LEFT, 20f, 1.2f, true, false, emptyList(), false, LyricsMotionEnv(false, false), Color.White)
        // With the clock stepped by hand, each advanceTimeBy gives the view frames to pick up the
        // new position.
        rule.mainClock.autoAdvance = false
        rule.setContent { LyricsListView(lines, true, source, style, 0, { tapped += it }) }
        // 16 000 ms lies between 15 500 and 21 000, so Second line is the one lit.
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("Second line").assertIsSelected()
        rule.onNodeWithText("First").assertIsNotSelected()

        // 21 500 ms is past Third's start at 21 000.
        position = 21_500L
        rule.mainClock.advanceTimeBy(100)
        rule.onNodeWithText("Third").assertIsSelected()
        rule.onNodeWithText("Second line").assertIsNotSelected()

        // The tap reports the line index, 0 for First.
        rule.onNodeWithText("First").performClick()
        assertEquals(listOf(0), tapped)
    }

    @Test
    fun dotsFillALongPauseAndLeaveJustBeforeTheNextLine() {
        val items = LyricsListItem.of(lines, synced = true)
        // A 10 s intro and the 7 s pause after the blank end mark get dots; the blank line no row.
        assertEquals(
            listOf(
                LyricsListItem.Indicator(-1, 0, 10_000), LyricsListItem.Line(0), LyricsListItem.Line(1), LyricsListItem.Line(2),
                LyricsListItem.Indicator(3, 25_000, 32_000), LyricsListItem.Line(4),
            ),
            items,
        )
        val pause = items[4] as LyricsListItem.Indicator
        // Asks DynamicIslandLyricsUpdate whether the pause indicator shows when the clock reads a
        // fixed time.
        fun shown(at: Long) = DynamicIslandLyricsUpdate({ at }, 0L, true, pause)() as Boolean
        // The dots appear at the blank mark's 25 000 ms and hide once fewer than 650 ms remain
        // before Fourth at 32 000, so 31 350 is still shown and 31 351 is not.
        assertEquals(listOf(false, true, true, false), listOf(24_999L, 25_000L, 31_350L, 31_351L).map(::shown))
    }
}
