/*
 * Checks that settings pages in MainActivity write DataStore values and that the code reading
 * those values picks them up. This covers the audio quality a MusicService follows, a lyrics
 * source's switch and the source order seen by the lyrics helper, and the app language passed to
 * LocaleManager. It also covers the presence token read by DiscordRpcManager, an enum-valued UI
 * style that includes an unknown stored name, and the Dynamic Island switch and presets. Pages are
 * reached either through the You tab or by navigating straight to a route.
 */
package com.obdenix.music.ui.screens.settings

import android.app.LocaleManager
import android.provider.Settings
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.obdenix.music.App
import com.obdenix.music.constants.AppLanguageKey
import com.obdenix.music.constants.AudioQuality
import com.obdenix.music.constants.AudioQualityKey
import com.obdenix.music.constants.DiscordTokenKey
import com.obdenix.music.constants.EnableDiscordRPCKey
import com.obdenix.music.constants.EnableSimpMusicKey
import com.obdenix.music.discord.DiscordRpcManager
import com.obdenix.music.lyrics.SimpMusicLyricsProvider
import com.obdenix.music.playback.MusicService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.DynamicIslandEnabledKey
import com.obdenix.music.constants.UiStyleKey
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.assertIsSelected
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPagesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun navigate(route: String) {
        // navigate must run on the UI thread, and waitForIdle lets the new page compose before the
        // test queries it.
        rule.runOnUiThread { rule.activity.navController.navigate(route) }
        rule.waitForIdle()
    }

    /** From the first screen: the You tab, then the page's tile. */
    private fun openFromYouTab(tile: String) {
        rule.onNodeWithText("You").performClick()
        rule.onNodeWithText(tile).performScrollTo().performClick()
        rule.waitForIdle()
    }

    @Test
    fun playerPageSetsTheAudioQualityThePlayerServiceFollows() {
        // A service created by Robolectric, so it collects settings as the running one would;
        // finally destroys it so it does not outlive the test.
        val service = Robolectric.buildService(MusicService::class.java).create()
        try {
            openFromYouTab("Player and audio")
            rule.onNodeWithText("Low").performScrollTo().performClick()
            // The choice is stored as the enum name LOW.
            rule.waitUntil(30_000) { rule.activity.dataStore[AudioQualityKey] == "LOW" }
            // The service collects the setting on the main thread: run what it posts there.
            rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); service.get().audioQuality == AudioQuality.LOW }
        } finally {
            service.destroy()
        }
    }

    @Test
    fun contentPageTurnsALyricsSourceOffAndReordersTheSources() {
        openFromYouTab("Content")
        rule.onNodeWithText("SimpMusic").performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[EnableSimpMusicKey] == false }
        // The provider's own check reads the same key, so it now reports itself disabled.
        assertFalse(SimpMusicLyricsProvider.isEnabled(rule.activity))

        rule.onNodeWithText("Order of lyrics sources").performScrollTo().performClick()
        // Before the tap the order is lrc.red, LrcLib, SimpMusic, Unison; pressing Move up on the
        // fourth row swaps the last two.
        rule.onAllNodesWithContentDescription("Move up")[3].performClick() // Unison above SimpMusic
        val lyricsHelper = (rule.activity.application as App).component.lyricsHelper()
        rule.waitUntil(30_000) {
            // preferred is a flow; first() takes its current value, blocking inside the poll until
            // the new order shows.
            runBlocking { lyricsHelper.preferred.first() }.map { it.name } == listOf("lrc.red", "LrcLib", "Unison", "SimpMusic")
        }
    }

    @Test
    fun appearancePageSetsTheAppLanguage() {
        openFromYouTab("Appearance")
        rule.onNodeWithText("English").performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[AppLanguageKey] == "en" }
        val locales = rule.activity.getSystemService(LocaleManager::class.java)!!
        // Storing "en" is not enough: the tag must also reach LocaleManager's application locales.
        rule.waitUntil(30_000) { locales.applicationLocales.toLanguageTags() == "en" }
    }

    @Test
    fun privacyPageTurnsTheDiscordPresenceOnWithAToken() {
        openFromYouTab("Privacy")
        rule.onNodeWithText("Discord token").performScrollTo().performClick()
        // The field is empty, so typed input becomes the whole token.
        rule.onNode(hasSetTextAction()).performTextInput("token-ana")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Discord presence").performScrollTo().performClick()
        // Both the switch and the token must be stored before the manager is initialised.
        rule.waitUntil(30_000) { rule.activity.dataStore[EnableDiscordRPCKey] == true && rule.activity.dataStore[DiscordTokenKey] == "token-ana" }
        DiscordRpcManager.init(rule.activity) // as the player service does when it starts
        // After init, both the enabled flag and the token come from the stored values.
        assertTrue(DiscordRpcManager.isEnabled() && DiscordRpcManager.getAccessToken() == "token-ana")
    }

    @Test
    fun appearanceStyleIsAnEnumPreferenceInDataStore() {
        navigate("settings/appearance")
        rule.onNodeWithText("Editorial").performClick()
        // The style is stored under the enum constant's name.
        rule.waitUntil(30_000) { rule.activity.dataStore[UiStyleKey] == "EDITORIAL" }
        // A name the enum lacks reads as the default, which the page then shows checked.
        runBlocking { rule.activity.dataStore.edit { it[UiStyleKey] = "RETIRED" } }
        // The style's choice and the language's.
        rule.waitUntil(30_000) { rule.onAllNodes(isSelectable() and isSelected()).fetchSemanticsNodes().size == 2 }
        // Index 1 among the selectable nodes is the default style's choice.
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
    }

    @Test
    fun islandPageTogglesTheIslandAndSavesAPreset() {
        // Overlay drawing is reported as allowed before the island switch is used.
        ShadowSettings.setCanDrawOverlays(true)
        navigate("settings/appearance/dynamic_island")
        rule.onNodeWithText("Show Dynamic Island").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[DynamicIslandEnabledKey] == true }

        // The first preset chip: the default look has glow and an automatic border, this one neither.
        // Under the top bar the page draws over it, so the chip is clicked through its semantics.
        rule.onNodeWithText("iPhone").performSemanticsAction(SemanticsActions.OnClick)
        // A borderWidth of 0 shows the preset has been written.
        rule.waitUntil(30_000) { runBlocking { rule.activity.dataStore.data.first().toDynamicIslandConfig() }.borderWidth == 0 }
        // The config is then read once more to check its style and glow.
        val saved = runBlocking { rule.activity.dataStore.data.first().toDynamicIslandConfig() }
        // The preset has the CLASSIC style and no glow.
        assertEquals(DynamicIslandStyle.CLASSIC to false, saved.style to saved.glow)
        rule.onNodeWithText("Show Dynamic Island").performClick()
        // A second tap turns the island off again, leaving the key false.
        rule.waitUntil(30_000) { rule.activity.dataStore[DynamicIslandEnabledKey] == false }
    }
}
