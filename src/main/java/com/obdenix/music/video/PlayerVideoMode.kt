package com.obdenix.music.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.obdenix.music.constants.VideoModeKey
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.utils.rememberPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player's video mode: one [VideoModeController] per player connection, fed with the playing
 * song, the video-mode switch, whether the activity is started and whether the player is
 * [expanded]; it ticks while the player is shown and releases its video player when it leaves.
 */
@Composable
fun rememberVideoModeController(playerConnection: PlayerConnection, expanded: () -> Boolean): VideoModeController {
    val context = LocalContext.current
    // The audio and video players live on the main thread, so the controller's work resumes there.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val controller = remember(playerConnection) {
        val host = AppVideoModeHost(context, { playerConnection.playerSafe }, { false }, scope)
        VideoModeController(host, scope, VideoStreamRepository.shared, ExoVideoPlayerFactory(context)).also { c ->
            host.onAudioEvent = { c.tick() }
        }
    }
    controller.expanded = expanded
    val enabled by rememberPreference(VideoModeKey, false)
    val lifecycle by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val started = lifecycle.isAtLeast(Lifecycle.State.STARTED)
    LaunchedEffect(controller, enabled, started) {
        controller.inputs = controller.inputs.copy(enabled = enabled, started = started)
        controller.tick()
    }
    LaunchedEffect(controller) {
        launch { playerConnection.mediaMetadata.collect(VideoModeFollower(controller, 0)) }
        controller.tickLoop()
    }
    DisposableEffect(controller) { onDispose { controller.releasePlayerNow() } }
    return controller
}
