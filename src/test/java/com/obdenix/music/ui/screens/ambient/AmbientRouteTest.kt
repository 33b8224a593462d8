/*
 * Mounts the app's routes in a NavHost that starts at "ambient", with the PlayerTestBase
 * connection supplied through LocalPlayerConnection. It checks that the screen shows the playing
 * song and that its Next control moves the player on. The queue is set up before composition, so
 * the screen reads a player that is already playing.
 */
package com.obdenix.music.ui.screens.ambient

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.player.PlayerTestBase
import com.obdenix.music.ui.screens.appRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AmbientRouteTest : PlayerTestBase() {
    @Test
    fun theAmbientRouteShowsThePlayingSongAndItsControlsReachThePlayer() {
        // Next must bring currentMediaItemIndex to 1, so the queue prepared here needs at least a
        // second item.
        playTwo()
        // The screen's drift and clock run every frame, so the clock is moved by hand.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            CompositionLocalProvider(LocalPlayerConnection provides connection) {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "ambient") { appRoutes(nav) }
            }
        }
        // Two seconds of frames let the screen compose and show the current title before it is
        // asserted.
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("Paper Lanterns").assertExists()
        // The clock is held, so the control's click is sent as its semantics action.
        rule.onNodeWithContentDescription("Next").performSemanticsAction(SemanticsActions.OnClick)
        // The index changes on the player itself, which shows that the control reached the
        // connection's player and not only the UI.
        assertEquals(1, player.currentMediaItemIndex)
    }
}
