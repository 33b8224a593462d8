/*
 * Tests DynamicIslandController under Robolectric with a Compose rule. startWithSong writes the
 * enabled flag and a saved config to the DataStore, builds the controller over a MutableStateFlow
 * holding the player, starts it, sets a song, and waits until the config has arrived and an
 * overlay window exists exactly when the flag is on. Overlay windows are found through the shadow
 * of the controller's windowManager. Tests that drive the pill keep the setting off and compose
 * DynamicIslandOverlayContent themselves from c.ui and c.islandActions. tearDown releases the
 * controller and clears the DataStore so the next test starts from defaults.
 */
package com.obdenix.music.playback

import android.content.Context
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandEnabledKey
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandOverlayContent
import com.obdenix.music.ui.screens.settings.saveDynamicIslandConfig
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.safeDataStoreEdit
import com.obdenix.music.waitFor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSettings

@RunWith(AndroidJUnit4::class)
class DynamicIslandControllerTest {
    @get:Rule val rule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Kept in a field so tearDown can release the controller even when a test fails part way.
     */
    private var controller: DynamicIslandController? = null

    @After fun tearDown() {
        controller?.release()
        runBlocking { context.safeDataStoreEdit { it.clear() } }
    }

    private fun startWithSong(enabled: Boolean, player: Player? = null): DynamicIslandController {
        // Grants the draw-over-apps permission through Robolectric's settings shadow before the
        // controller starts.
        ShadowSettings.setCanDrawOverlays(true)
        runBlocking {
            context.safeDataStoreEdit { it[DynamicIslandEnabledKey] = enabled }
            // As the settings page saves it: the pill shows the title next to the cover.
            context.saveDynamicIslandConfig(DynamicIslandConfig(compactContent = DynamicIslandCompactContent.COVER_TITLE, pillWidth = 240))
        }
        val c = DynamicIslandController(context, MutableStateFlow(player))
        controller = c
        c.start()
        c.setNowPlaying("song1", "Song Title", "Some Artist")
        // Comparing isNotEmpty() with enabled covers both cases: with the flag on it waits for a
        // window, with it off it only waits for the saved pill width of 240 to reach the config.
        waitFor("the island's settings") { c.ui.config.pillWidth == 240 && addedViews(c).isNotEmpty() == enabled }
        // Lets composition settle before the caller asserts on nodes.
        rule.waitForIdle()
        return c
    }

    /**
     * Reads the views added through the shadow window manager, keeping only IslandTouchLayout so
     * other windows are not counted.
     */
    private fun addedViews(c: DynamicIslandController) =
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(c.windowManager).views.filterIsInstance<IslandTouchLayout>()

    @Test fun settingOnAddsOneOverlayWindowWithTheTitle() {
        val c = startWithSong(enabled = true)
        assertEquals(1, addedViews(c).size)
        // The window is added as an application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, c.params!!.type)
        // The page's saved setting reached the pill's config.
        assertEquals(DynamicIslandCompactContent.COVER_TITLE, c.ui.config.compactContent)
        assertEquals(240, c.ui.config.pillWidth)
        rule.onNodeWithText("Song Title").assertExists()
    }

    @Test fun releaseRemovesTheShownWindow() {
        val c = startWithSong(enabled = true)
        // tearDown calls release again afterwards, so a second release must not throw.
        c.release()
        assertTrue(addedViews(c).isEmpty())
        assertNull(c.rootView)
    }

    @Test fun settingOffAddsNoWindow() {
        val c = startWithSong(enabled = false)
        assertTrue(addedViews(c).isEmpty())
        assertNull(c.rootView)
    }

    @Test fun playPauseOnThePillTogglesThePlayer() {
        // A real ExoPlayer with no media; the test releases it at the end.
        val player = ExoPlayer.Builder(context).build()
        // The setting stays off so that the pill below is the only one composed.
        val c = startWithSong(enabled = false)
        // Assigned after start, so the pill's buttons act on this player.
        c.player = player
        // The pill is expanded before composing, and the Play button is looked up in that state.
        c.ui.expanded = true
        rule.setContent { DynamicIslandOverlayContent(c.ui, c.islandActions) }
        rule.onNodeWithContentDescription("Play").performClick()
        assertTrue(player.playWhenReady)
        // With no media the player never plays, so the button keeps its "Play" label.
        rule.onNodeWithContentDescription("Play").performClick()
        assertEquals(false, player.playWhenReady)
        player.release()
    }

    @Test fun aLongPressOnThePillArmsItsDrag() {
        val c = startWithSong(enabled = false)
        rule.setContent { DynamicIslandOverlayContent(c.ui, c.islandActions) }
        // A long click on the title node is the gesture that should arm the drag.
        rule.onNodeWithText("Song Title").performTouchInput { longClick() }
        // Read on idle, after the gesture's work has run.
        rule.runOnIdle { assertTrue(c.dragArmed) }
    }
}
