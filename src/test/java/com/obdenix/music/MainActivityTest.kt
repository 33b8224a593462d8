package com.obdenix.music

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.innertubex.InnerTube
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
        rule.waitUntil(15_000) { rule.onAllNodesWithText("Quick picks").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Relax").assertExists()
        // The screen's title and the bar's item.
        rule.onAllNodesWithText("Home").assertCountEquals(2)
        for (title in listOf("Search", "Library", "You")) rule.onNodeWithText(title).assertExists()
    }

    companion object {
        private lateinit var standIn: YouTubeMusicStandIn

        @BeforeClass @JvmStatic
        fun start() {
            standIn = YouTubeMusicStandIn.start()
            System.setProperty(InnerTube.BASE_PROPERTY, standIn.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty(InnerTube.BASE_PROPERTY)
            standIn.stop()
        }
    }
}
