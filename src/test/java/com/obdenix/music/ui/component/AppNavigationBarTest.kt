/*
 * Composes AppNavigationBar over Screens.MainScreens with home as the current route and checks
 * that the four titles show. Each tap must report its screen and whether it was already selected.
 * When NavBarFoldState is folded, only the current destination shows, and tapping it unfolds the
 * bar and calls onExpand.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.ui.component.motion.NavBarFoldState
import com.obdenix.music.ui.screens.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppNavigationBarTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun showsItemsAndReportsTheTappedOne() {
        val selected = mutableListOf<Pair<Any?, Any?>>()
        val fold = NavBarFoldState()
        var expanded = 0
        rule.setContent {
            // Because the current route is home, tapping Home reports true and tapping Library
            // reports false.
            AppNavigationBar(Screens.MainScreens, "home", { s, wasSelected -> selected += s to wasSelected },
                onExpand = { expanded++ }, state = fold)
        }
        for (title in listOf("Home", "Search", "Library", "You")) rule.onNodeWithText(title).assertExists()
        rule.onNodeWithText("Library").performClick()
        rule.onNodeWithText("Home").performClick()
        assertEquals(listOf<Pair<Any?, Any?>>(Screens.Library to false, Screens.Home to true), selected)

        // Folded, only the current destination shows; tapping it unfolds the bar.
        fold.folded = true
        rule.onAllNodesWithText("Library").assertCountEquals(0)
        // Tapping the folded item clears the flag and calls onExpand exactly once, and the other
        // items come back.
        rule.onNodeWithText("Home").performClick()
        assertFalse(fold.folded)
        assertEquals(1, expanded)
        rule.onNodeWithText("Library").assertExists()
    }
}
