/*
 * Launches MainActivity under Robolectric against the YouTubeMusicStandIn server, started once per
 * class with a cookie set so the app is signed in. One test checks the home feed and the
 * navigation bar. The other fetches view models from the current back-stack entry to check they
 * were built with the component's SyncUtils and EqualizerService.
 */
package com.obdenix.music

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.eq.EqualizerService
import com.obdenix.music.eq.data.ParametricEQBand
import com.obdenix.music.eq.data.SavedEQProfile
import com.obdenix.music.ui.screens.equalizer.EQViewModel
import com.obdenix.music.viewmodels.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.obdenix.stubs.YouTubeMusicStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheHomeFeedWithTheNavigationBar() {
        // Home is ready once a "Quick picks" section appears; the wait lasts up to 30 s.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Quick picks").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Relax").assertExists()
        // The screen's title and the bar's item.
        rule.onAllNodesWithText("Home").assertCountEquals(2)
        for (title in listOf("Search", "Library", "You")) rule.onNodeWithText(title).assertExists()
    }

    @Test
    fun screensGetTheirViewModelsFromTheComponentWithItsSingletons() {
        val component = (rule.activity.application as App).component
        fun <T : ViewModel> built(type: Class<T>): T {
            // The store belongs to the current destination, so this must run after navigation has
            // settled.
            val store = rule.activity.navController.currentBackStackEntry!!.viewModelStore
            // The screen made it: a lookup that would have to create one fails.
            return ViewModelProvider.create(store, object : ViewModelProvider.Factory {})[type.kotlin]
        }
        // Home's ViewModel took the component's SyncUtils: signed in, it brought the account's likes into song.db.
        rule.runOnUiThread { built(HomeViewModel::class.java) }
        rule.waitUntil(30_000) {
            // Each poll reads the liked songs on the IO dispatcher until one with id stMirae0001
            // appears.
            runBlocking(Dispatchers.IO) { component.database().likedSongs().first().any { it.id == "stMirae0001" } }
        }
        // The equalizer's ViewModel applies a profile through the component's EqualizerService.
        rule.runOnUiThread { rule.activity.navController.navigate("equalizer") }
        // Lets the equalizer destination settle, so its back-stack entry is the current one.
        rule.waitForIdle()
        val eq = rule.runOnUiThread { built(EQViewModel::class.java) }
        val profile = SavedEQProfile("p2", "Bright", 0.0, listOf(ParametricEQBand(8000.0, 3.0, 0.7, "HSC")))
        eq.select(profile)
        // Passes only once the singleton EqualizerService holds the selected profile.
        rule.waitUntil(30_000) { (component.equalizerServiceProvider.get() as EqualizerService).profile == profile }
    }

    companion object {
        private lateinit var standIn: YouTubeMusicStandIn

        @BeforeClass @JvmStatic
        fun start() {
            standIn = YouTubeMusicStandIn.start()
            // Set before any test, so the app's InnerTube client uses the server from its first
            // request.
            System.setProperty(InnerTube.BASE_PROPERTY, standIn.baseUrl)
            YouTube.cookie = "SAPISID=standin"
        }

        @AfterClass @JvmStatic
        fun stop() {
            // Clearing the property and the cookie lets later test classes start signed out, with
            // the default base URL.
            System.clearProperty(InnerTube.BASE_PROPERTY)
            YouTube.cookie = null
            standIn.stop()
        }
    }
}
