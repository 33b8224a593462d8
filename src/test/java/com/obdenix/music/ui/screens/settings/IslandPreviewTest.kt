/*
 * Opens the Dynamic Island settings page and checks two things. First, the horizontal and vertical
 * position sliders write their values to DataStore, with the vertical one kept in whole dp.
 * Second, the preview card's pause control switches the preview to its paused state. Sliders are
 * found by their progress range, which is what tells them apart.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.MainActivity
import com.obdenix.music.constants.DynamicIslandXKey
import com.obdenix.music.constants.DynamicIslandYKey
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IslandPreviewTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun openPage() {
        rule.runOnUiThread { rule.activity.navController.navigate("settings/appearance/dynamic_island") }
        rule.waitForIdle()
    }

    /**
     * Matches a node whose ProgressBarRangeInfo range equals from..to exactly; the description
     * string only names the matcher in failure messages.
     */
    private fun slider(from: Float, to: Float) = rule.onNode(SemanticsMatcher("slider $from..$to") {
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range == from..to
    })

    @Test
    fun positionSlidersStoreTheirValueWhenTheDragEnds() {
        openPage()
        // SetProgress hands the target value to the slider; 0.5 lies inside the -1..1 range.
        slider(-1f, 1f).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        // The vertical position is stored in whole dp.
        slider(-60f, 700f).performSemanticsAction(SemanticsActions.SetProgress) { it(100.4f) }
        // The two keys are written separately, so the test waits for both before comparing.
        rule.waitUntil(30_000) { rule.activity.dataStore[DynamicIslandXKey] != null && rule.activity.dataStore[DynamicIslandYKey] != null }
        // 0.5 is stored unchanged, while 100.4 comes back as 100.
        assertEquals(0.5f to 100, rule.activity.dataStore[DynamicIslandXKey] to rule.activity.dataStore[DynamicIslandYKey])
    }

    @Test
    fun pauseOnThePreviewCardReachesThePreviewStates() {
        openPage()
        // Only the expanded card shows its buttons; its pause goes to the page's preview actions.
        rule.onAllNodesWithContentDescription("Pause")[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // After the tap, no Pause control remains and exactly one Play control shows.
        assertEquals(0 to 1, rule.onAllNodesWithContentDescription("Pause").fetchSemanticsNodes().size to
            rule.onAllNodesWithContentDescription("Play").fetchSemanticsNodes().size)
    }
}
