/*
 * Taps through several settings pages from the You tab and checks what they change. The AI
 * translation page stores a DeepL key, and a chat service prompt that reverts to empty storage
 * when reset. The Android Auto switch withdraws permission for the auto package. The updater
 * reports no update and then opens the changelog. Every tap first waits for its text, because rows
 * that depend on stored settings only appear once the store emits.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.AndroidAutoIntegration
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.AiProviderKey
import com.obdenix.music.constants.AiSystemPromptKey
import com.obdenix.music.constants.DeeplApiKey
import com.obdenix.music.lyrics.LyricsTranslationHelper
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import com.obdenix.music.waitForText

/** The AI translation, Android Auto, updater and changelog pages, each opened by taps from the You tab. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreSettingsPagesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** Taps the You tab, then each of [texts] in turn, once it shows (a setting's rows follow its store). */
    private fun tap(vararg texts: String) {
        rule.onNodeWithText("You").performClick()
        texts.forEach { text ->
            rule.waitForText(text)
            // performScrollTo comes first because these pages scroll, and the target may be off
            // screen.
            rule.onNodeWithText(text).performScrollTo().performClick()
        }
    }

    /** Types [text] into the open dialog's field and confirms it. */
    private fun enter(text: String) {
        // Text replacement rather than input, so any value already in the field is overwritten.
        rule.onNode(hasSetTextAction()).performTextReplacement(text)
        rule.onNodeWithText("OK").performClick()
    }

    @Test
    fun aiTranslationStoresTheServiceKeyAndPromptTheLyricsTranslatorReads() {
        tap("AI translation", "DeepL", "API key")
        enter("free:fx")
        // The key is stored exactly as typed.
        rule.waitUntil(30_000) { rule.activity.dataStore[DeeplApiKey] == "free:fx" }
        // Picking DeepL on the way in also stored it as the provider.
        assertEquals("DeepL", rule.activity.dataStore[AiProviderKey])
        // Once stored, the key is shown masked, not in clear text.
        rule.waitForText("•••••••")

        // A chat service's prompt: the built-in one, typed or brought back by its button, is stored as none.
        rule.onNodeWithText("OpenRouter").performClick()
        rule.waitForText("System prompt")
        // Two ways back to the built-in prompt are tried in turn: typing the default prompt text
        // exactly, and pressing Built-in then OK. Each must leave the stored prompt empty.
        for (back in listOf<() -> Unit>({ enter(LyricsTranslationHelper.DEFAULT_SYSTEM_PROMPT) }, { rule.onNodeWithText("Built-in").performClick(); rule.onNodeWithText("OK").performClick() })) {
            rule.onNodeWithText("System prompt").performScrollTo().performClick()
            enter("Keep the rhymes")
            // A custom prompt is stored verbatim.
            rule.waitUntil(30_000) { rule.activity.dataStore[AiSystemPromptKey] == "Keep the rhymes" }
            rule.onNodeWithText("System prompt").performScrollTo().performClick()
            back()
            rule.waitUntil(30_000) { rule.activity.dataStore[AiSystemPromptKey] == "" }
        }
        // With no prompt stored, the row's label reads as the built-in prompt.
        rule.waitForText("Built-in prompt")
    }

    @Test
    fun androidAutoIsTurnedAwayOnceItsSwitchIsOff() {
        tap("Android Auto", "Allow Android Auto")
        // One tap turns the switch off, after which allows returns false for AUTO_PACKAGE.
        rule.waitUntil(30_000) { !AndroidAutoIntegration.allows(rule.activity, AndroidAutoIntegration.AUTO_PACKAGE) }
    }

    @Test
    fun theUpdaterFromAboutFindsNoUpdateAndLeadsToTheChangelog() {
        tap("About", "Updater", "Check for updates")
        // The check completes asynchronously, so the result text is polled for.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("No update found").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("universal - FOSS").assertExists()
        rule.onNodeWithText("Changelog").performClick()
        rule.onNodeWithText("Version 1.0").assertExists()
        rule.onNodeWithText("No changes listed for this version").assertExists()
    }
}
