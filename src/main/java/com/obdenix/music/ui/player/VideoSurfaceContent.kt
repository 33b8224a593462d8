/*
 * Composes the video mode surface for the controller. Reading metadataState here recomposes it
 * when the metadata changes, and null metadata passes a null thumbnail URL.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.obdenix.music.models.MediaMetadata
import androidx.compose.ui.Modifier
import com.obdenix.music.video.VideoModeBackdrop
import com.obdenix.music.video.VideoModeSurface
import com.obdenix.music.video.VideoModeController

internal class VideoSurfaceContent(private val controller: VideoModeController, private val metadataState: MutableState<MediaMetadata?>) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    var currentMetadata = metadataState.value
    VideoModeSurface(
      controller,
      currentMetadata?.thumbnailUrl,
      Modifier,
    )
  }

}
