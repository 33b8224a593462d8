/*
 * Drives the app's account flows through MainActivity's Compose UI against the
 * YouTubeMusicStandInRule that the companion object shares across the class. Tests that need an
 * account first call signIn. It writes a cookie and the account's name and email into the app's
 * DataStore, then waits for YouTube.cookie to become non-null. After each test, signOut removes
 * those same three keys and clears YouTube.cookie, so every test starts signed out. Pages are
 * checked by their visible text and by the NavController's current route pattern.
 */
package com.obdenix.music.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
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
import com.obdenix.music.waitForText

/**
 * Signing in from the You tab's account row (route login), the signed-in account's library (route account),
 * its uploaded songs and its episodes for later, and the new episodes.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountScreensTest {
    /**
     * Launches a fresh MainActivity for each test; through it the tests reach the NavController
     * and the DataStore.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Route pattern of the current destination, such as "login" or "account"; null while the graph
     * has no destination.
     */
    private fun route() = rule.activity.navController.currentDestination?.route

    /**
     * Blocks until the DataStore edit has committed, so the next step already sees the change;
     * runBlocking bridges the suspend edit call.
     */
    private fun settings(change: (MutablePreferences) -> Unit) = runBlocking { rule.activity.dataStore.edit { change(it) } }

    /** Signed in, as the login page stores it, once the client has the cookie. */
    private fun signIn() {
        settings {
            it[InnerTubeCookieKey] = "SAPISID=0a1b2c3d; SID=standin0a1b2c3d"
            it[AccountNameKey] = "Ada Lovelace"
            it[AccountEmailKey] = "ada@example.com"
        }
        // The stored keys alone are not checked: the test waits up to 30 seconds for the client's
        // cookie to be non-null and fails by timeout otherwise.
        rule.waitUntil(30_000) { YouTube.cookie != null }
    }

    /** Signs out for the next test: the settings outlive one test. */
    @After
    fun signOut() {
        // Removes the same three keys that signIn and the login page write.
        settings { listOf(InnerTubeCookieKey, AccountNameKey, AccountEmailKey).forEach(it::remove) }
        // YouTube.cookie is a separate value on the client object, so removing the keys alone
        // would leave it set for the next test.
        YouTube.cookie = null
    }

    @Test
    fun signingInFromTheYouTabStoresTheAccountAndGivesTheClientItsCookie() {
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Sign in to YouTube Music").performScrollTo().performClick()
        // Lets the navigation settle before the route is read.
        rule.waitForIdle()
        assertEquals("login", route())
        // onNode demands a single match, so the login page must show exactly one editable field
        // for this to work.
        rule.onNode(hasSetTextAction()).performTextInput("ada.lovelace@example.com")
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("Ada Lovelace") // back on the You tab, whose account row shows the stored account
        // A finished sign-in returns to the You tab's route instead of staying on login.
        assertEquals(Screens.You.route, route())
        rule.onNodeWithText("ada.lovelace@example.com").assertExists()
        // The cookie is split on "; " into name=value pairs and must hold a SAPISID pair; this can
        // lag behind the UI, hence the wait.
        rule.waitUntil(30_000) { YouTube.cookie?.split("; ")?.any { it.startsWith("SAPISID=") } == true }
    }

    @Test
    fun theSignedInAccountRowOpensTheAccountsLibrary() {
        signIn()
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText("Ada Lovelace").performScrollTo().performClick()
        // Evening Mix shows once the account page has loaded, so the route is checked only after
        // it appears.
        rule.waitForText("Evening Mix")
        assertEquals("account", route())
        rule.onNodeWithText("Liked music").assertExists()
        rule.waitForText("Glass Garden") // the album of the account's liked song (loaded after the playlists)
        rule.waitForText("Mirae") // and its artist
    }

    @Test
    fun theAccountsUploadIsListedAmongUploadedSongsAndDeletedFromItsMenu() {
        signIn()
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("Uploaded songs").performScrollTo().performClick()
        rule.waitForText("Demo Take")
        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Delete uploaded song").performClick()
        // The row must disappear from the list before the request that standIn records is checked.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Demo Take").fetchSemanticsNodes().isEmpty() }
        // standIn.standIn is the object held inside the class rule; an empty list of upload ids
        // means the delete reached it.
        assertEquals(emptyList<String>(), standIn.standIn.uploadIds())
    }

    @Test
    fun newEpisodesListThePodcastsNewestAndEpisodesForLaterTheSavedOnes() {
        signIn()
        rule.onNodeWithText("Search").performClick()
        rule.onNodeWithText("New episodes").performScrollTo().performClick()
        rule.waitForText("Night Crossings") // Harbor Talk's newest episode
        // Only the podcast's newest episode is listed, so its older Tuning the Keys is absent.
        rule.onNodeWithText("Tuning the Keys").assertDoesNotExist()
        rule.onNodeWithText("Night Crossings").performClick() // opens its podcast
        rule.waitForText("Tuning the Keys")
        // Several rows carry this description, so index 0 saves the first episode on the podcast
        // page.
        rule.onAllNodesWithContentDescription("Save episode for later")[0].performClick()
        // Waits until standIn holds exactly one saved episode, stEpisode001.
        rule.waitUntil(30_000) { standIn.standIn.savedEpisodeIds() == listOf("stEpisode001") }
        // Two steps up leave the podcast page and then the new episodes page; NavController calls
        // are made on the UI thread.
        repeat(2) { rule.runOnUiThread { rule.activity.navController.navigateUp() } }
        rule.onNodeWithText("Episodes for later").performScrollTo().performClick()
        rule.waitForText("Tuning the Keys")
        // Episodes for later lists only the saved episode, not the newest one that was never
        // saved.
        rule.onNodeWithText("Night Crossings").assertDoesNotExist()
    }

    companion object {
        /**
         * A single rule instance wraps the whole class, so anything it records is shared by all
         * tests in it.
         */
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
