/*
 * Runs MainActivity against the server from the YouTubeMusicStandInRule class rule and covers
 * three flows. The first finds a settings tile through the You tab's search field. The second
 * keeps a submitted search in the search_history table until the privacy page clears it. The third
 * opens an album route whose songs come from the AlbumViewModel held by the navigation
 * destination. Routes are read from the nav controller, and history rows are counted directly in
 * the database.
 */
package com.obdenix.music.ui.screens

import com.obdenix.music.YouTubeMusicStandInRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.viewmodels.AlbumViewModel
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Null when the nav controller has no current destination.
     */
    private fun route() = rule.activity.navController.currentDestination?.route

    private fun searchHistoryRows() = rule.activity.database.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM search_history").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun hubSearchFindsATileByAWordOfItsTitleAndOpensItsPage() {
        rule.onNodeWithText("You").performClick()
        // Typing filters the tiles: "Appearance" lacks the word, so it disappears while "Privacy"
        // stays.
        rule.onNode(hasSetTextAction()).performTextInput("privacy")
        rule.onNodeWithText("Appearance").assertDoesNotExist()
        rule.onNodeWithText("Privacy").performClick()
        rule.waitForIdle()
        assertEquals("settings/privacy", route())
        rule.onNodeWithText("Clear search history").assertExists()
    }

    @Test
    fun searchIsKeptInHistoryUntilThePrivacyPageClearsIt() {
        rule.onNodeWithText("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("lighthouse waltz")
        // The IME action submits the query; typing alone is not what the history check below waits
        // for.
        rule.onNode(hasSetTextAction()).performImeAction()
        // Results from the class rule's server must appear before the history row is checked.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("The Harbor Keys", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(30_000) { searchHistoryRows() == 1 }

        rule.runOnUiThread { rule.activity.navController.navigate("settings/privacy") }
        rule.onNodeWithText("Clear search history").performClick()
        // Clearing asks for confirmation, and the table is emptied only after OK.
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(30_000) { searchHistoryRows() == 0 }
    }

    @Test
    fun theAlbumRouteShowsTheSongsOfTheGraphsAlbumViewModel() {
        // The id after "album/" is the albumId that the destination's view model must carry at the
        // end.
        rule.runOnUiThread { rule.activity.navController.navigate("album/MPREstandinTidelines1") }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Low Tide").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Tidelines").assertExists()
        rule.onNodeWithText("Paper Lanterns").assertExists()
        // The destination holds the graph's AlbumViewModel for the route's id: a lookup that would have to create one fails.
        val store = rule.activity.navController.currentBackStackEntry!!.viewModelStore
        assertEquals("MPREstandinTidelines1", ViewModelProvider.create(store, object : ViewModelProvider.Factory {})[AlbumViewModel::class].albumId)
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
