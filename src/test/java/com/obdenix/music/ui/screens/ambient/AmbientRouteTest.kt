package com.obdenix.music.ui.screens.ambient

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.player.PlayerTestBase
import com.obdenix.music.ui.screens.appRoutes
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AmbientRouteTest : PlayerTestBase() {
    @Test
    fun theAmbientRouteShowsThePlayingSong() {
        playTwo()
        // The screen's drift and clock run every frame, so the clock is moved by hand.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            CompositionLocalProvider(LocalPlayerConnection provides connection) {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "ambient") { appRoutes(nav) }
            }
        }
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("Paper Lanterns").assertExists()
    }
}
