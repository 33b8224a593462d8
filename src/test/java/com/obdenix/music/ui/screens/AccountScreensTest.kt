package com.obdenix.music.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertube.YouTube
import com.obdenix.music.MainActivity
import com.obdenix.music.YouTubeMusicStandInRule
import com.obdenix.music.constants.AccountEmailKey
import com.obdenix.music.constants.AccountNameKey
import com.obdenix.music.constants.InnerTubeCookieKey
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Signing in from the You tab's account row (route login), and the signed-in account's library (route account). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun route() = rule.activity.navController.currentDestination?.route

    private fun waitForText(text: String) =
        rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun settings(change: (MutablePreferences) -> Unit) = runBlocking { rule.activity.dataStore.edit { change(it) } }

    /** Signs out for the next test: the settings outlive one test. */
    @After
    fun signOut() {
        settings { listOf(InnerTubeCookieKey, AccountNameKey, AccountEmailKey).forEach(it::remove) }
        YouTube.cookie = null
    }

    @Test
    fun signingInFromTheYouTabStoresTheAccountAndGivesTheClientItsCookie() {
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Sign in to YouTube Music").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("login", route())
        rule.onNode(hasSetTextAction()).performTextInput("ada.lovelace@example.com")
        rule.onNodeWithText("Sign in").performClick()
        waitForText("Ada Lovelace") // back on the You tab, whose account row shows the stored account
        assertEquals(Screens.You.route, route())
        rule.onNodeWithText("ada.lovelace@example.com").assertExists()
        rule.waitUntil(30_000) { YouTube.cookie?.split("; ")?.any { it.startsWith("SAPISID=") } == true }
    }

    @Test
    fun theSignedInAccountRowOpensTheAccountsLibrary() {
        settings { // signed in, as the login page stores it
            it[InnerTubeCookieKey] = "SAPISID=0a1b2c3d; SID=standin0a1b2c3d"
            it[AccountNameKey] = "Ada Lovelace"
            it[AccountEmailKey] = "ada@example.com"
        }
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Ada Lovelace").performScrollTo().performClick()
        waitForText("Evening Mix")
        assertEquals("account", route())
        rule.onNodeWithText("Liked music").assertExists()
        rule.onNodeWithText("Glass Garden").assertExists() // the album of the account's liked song
        rule.onNodeWithText("Mirae").assertExists() // and its artist
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
