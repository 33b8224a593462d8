/*
 * Checks, through the full Compose player, that turning video mode on replaces the cover with a
 * video surface. The test writes VideoModeKey into the app's data store and plays a one-song
 * queue. It then renders BottomSheetPlayer with the database and player connection provided as
 * composition locals. It waits for the audio player and the video lookup, and taps the Video pill.
 */
package com.obdenix.music.video

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.media3.common.Player
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil3.util.toMediaItem
import com.obdenix.music.LocalDatabase
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.constants.VideoModeKey
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.rememberBottomSheetState
import com.obdenix.music.ui.player.BottomSheetPlayer
import com.obdenix.music.ui.player.MiniPlayerHeight
import com.obdenix.music.ui.player.PlayerTestBase
import com.obdenix.music.utils.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerVideoModeTest : PlayerTestBase() {
    @Test
    fun withVideoModeOnThePlayerFindsTheCounterpartAndPutsTheVideoSurfaceInPlaceOfTheCover() {
        val app = service.get().application
        // The edit is awaited with runBlocking, so the key is stored before the queue starts and
        // before the player is composed.
        runBlocking { app.dataStore.edit { it[VideoModeKey] = true } }
        val song = MediaMetadata("stLumen0001", "Paper Lanterns", listOf(MediaMetadata.Artist(null, "Lumen Vale")), 204)
        connection.playQueue(ListQueue("One", listOf(song.toMediaItem())))
        rule.setContent {
            CompositionLocalProvider(LocalDatabase provides service.get().database, LocalPlayerConnection provides connection) {
                BottomSheetPlayer(rememberBottomSheetState(0.dp, 800.dp, MiniPlayerHeight, initialValue = 800.dp), rememberNavController())
            }
        }
        // Each wait polls until its condition holds, and fails with the given message otherwise.
        pump("queue not ready") { player.playbackState == Player.STATE_READY }
        // The lookup goes through the YouTube Music stand-in; the pill shows once it has a counterpart.
        pump("no video pill") { rule.onAllNodesWithText("Video").fetchSemanticsNodes().isNotEmpty() }
        // By the time the pill is visible, the lookup has recorded the song's media id as
        // Available in VideoDiagnostics.
        assertEquals(VideoStatus.Available, VideoDiagnostics.statuses.value["stLumen0001"])
        // Before the tap, the cover is present and is found by the song title used as its content
        // description.
        rule.onNodeWithContentDescription("Paper Lanterns").assertExists()
        rule.onNodeWithText("Video").performClick()
        // The wait ends only when no node with the title description remains, which shows that the
        // cover has been replaced.
        pump("cover still shown") { rule.onAllNodesWithContentDescription("Paper Lanterns").fetchSemanticsNodes().isEmpty() }
    }
}
