package com.obdenix.music.ui.screens.settings

import android.provider.Settings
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPagesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun navigate(route: String) {
        rule.runOnUiThread { rule.activity.navController.navigate(route) }
        rule.waitForIdle()
    }

    @Test
    fun appearanceStyleIsAnEnumPreferenceInDataStore() {
        navigate("settings/appearance")
        rule.onNodeWithText("Editorial").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[UiStyleKey] == "EDITORIAL" }
        // A name the enum lacks reads as the default, which the page then shows checked.
        runBlocking { rule.activity.dataStore.edit { it[UiStyleKey] = "RETIRED" } }
        rule.waitUntil(30_000) { rule.onAllNodes(isSelectable() and isSelected()).fetchSemanticsNodes().size == 1 }
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
    }

    @Test
    fun islandPageTogglesTheIslandAndSavesAPreset() {
        ShadowSettings.setCanDrawOverlays(true)
        navigate("settings/appearance/dynamic_island")
        rule.onNodeWithText("Show Dynamic Island").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[DynamicIslandEnabledKey] == true }

        // The first preset chip: the default look has glow and an automatic border, this one neither.
        // Under the top bar the page draws over it, so the chip is clicked through its semantics.
        rule.onNodeWithText("iPhone").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(30_000) { runBlocking { rule.activity.dataStore.data.first().toDynamicIslandConfig() }.borderWidth == 0 }
        val saved = runBlocking { rule.activity.dataStore.data.first().toDynamicIslandConfig() }
        assertEquals(DynamicIslandStyle.CLASSIC to false, saved.style to saved.glow)
        rule.onNodeWithText("Show Dynamic Island").performClick()
        rule.waitUntil(30_000) { rule.activity.dataStore[DynamicIslandEnabledKey] == false }
    }
}
