/*
 * Checks QueueSwipeRow's swipe handling on one 300 × 64 dp row. A left swipe calls onRemove, while
 * on a locked row a right swipe only calls onLockedHint. The callbacks record into events and edit
 * a two-item list. Each test therefore asserts both the callbacks that ran and what is left in the
 * list.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class QueueSwipeRowTest {
    @get:Rule val rule = createComposeRule()

    /**
     * onRemove drops "Second" from this list, so removal shows up as a change in its contents as
     * well as in events.
     */
    private val queue = mutableListOf("First", "Second")
    private val events = mutableListOf<String>()

    /**
     * The right action is PlayNext and removal is enabled, so locked is the only thing that
     * differs between the tests.
     */
    private fun show(locked: Boolean = false) = rule.setContent {
        QueueSwipeRow(
            action = QueueSwipeLogic.RightAction.PlayNext,
            removeEnabled = true,
            onPlayNext = { events += "playNext" },
            onRemove = { queue.remove("Second"); events += "remove" },
            modifier = Modifier.width(300.dp).height(64.dp),
            locked = locked,
            onLockedHint = { events += "hint" },
        ) { Text("Second", Modifier.fillMaxWidth()) }
    }

    @Test
    fun leftSwipeRemovesTheRow() {
        show()
        rule.onNodeWithText("Second").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        // Exactly one remove: a second callback from the same swipe would show up as a repeated
        // event.
        assertEquals(listOf("First"), queue)
        assertEquals(listOf("remove"), events)
    }

    @Test
    fun lockedRowOnlyHints() {
        show(locked = true)
        rule.onNodeWithText("Second").performTouchInput { swipeRight() }
        rule.waitForIdle()
        // With locked set, the right swipe neither plays next nor removes; the list is unchanged
        // and only the hint is recorded.
        assertEquals(listOf("First", "Second"), queue)
        assertEquals(listOf("hint"), events)
    }
}
