/*
 * Lays out the player's thumbnail pager as a one-row horizontal lazy grid with snap flinging,
 * whose cells come from ThumbnailGridContent. The thumbnail is sized from the box constraints. The
 * video UI state picks which composable fills each cell and what, if anything, is drawn over it.
 * The grid content is remembered, so its keys decide when the cells see new inputs.
 */
package com.obdenix.music.ui.player

import android.content.Context

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem

import com.obdenix.music.MainActivityLambda0
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.poster.PosterScreenLambda20
import com.obdenix.music.ui.menu.SongMenuLambda19
import com.obdenix.music.video.VideoMode
import com.obdenix.music.video.VideoModeController
import com.obdenix.music.video.VideoUiState

internal class ThumbnailBoxContent(private val isSquare: Boolean, private val preferBackdrop: Boolean, private val canScroll: Boolean, private val snapLayoutInfoProvider: SnapLayoutInfoProvider, private val gridState: LazyGridState, private val queue: List<MediaItem>, private val preference: MutableState<Boolean>, private val timestamp: Long, private val layoutDirection: LayoutDirection, private val playerConnection: PlayerConnection, private val context: Context, private val showHeader: Boolean, private val metadataState: MutableState<MediaMetadata?>, private val menuState: MutableState<Boolean>, private val sheetState: MutableState<Boolean>, private val onClick: () -> Boolean, private val videoModeController: VideoModeController, private val videoUiState: State<VideoUiState>) : @Composable BoxWithConstraintsScope.() -> Unit {
  @Composable
override fun BoxWithConstraintsScope.invoke() {
    // These are plain dp values from the constraints, not pixels. They are turned back into dp
    // below.
    val maxWidthPx = maxWidth.value
    val maxHeightPx = maxHeight.value
    // Recomputed only when the bounds or isSquare change. Example: a 400 by 700 box gives 400 − 40
    // = 360 when square, and min(360, 692) = 360 otherwise. A height under 8 is clamped to 0.
    val thumbnailDimensions = remember(maxWidthPx, maxHeightPx, isSquare) {
      // Square: the smaller side minus padding; otherwise the padded width, capped by the padded height
      val thumbnailSize = if (isSquare) {
        minOf(maxWidthPx.dp, maxHeightPx.dp).value - 40f
      } else {
        minOf((maxWidthPx - 40f).dp, (maxHeightPx - 8f).coerceAtLeast(0f).dp).value
      }
      ThumbnailDimensions(maxWidthPx, maxWidthPx, thumbnailSize)
    }
    // Remembered with no keys, so the same handler is reused across recompositions.
    val onMenuStateChange = remember {
      SongMenuLambda19(menuState, sheetState, 1)
    }
    val InvokeThumnail: @Composable () -> Unit = PosterScreenLambda20(onClick, metadataState, 1)
    val videoBackdrop: @Composable () -> Unit = VideoBackdropContent(videoModeController = videoModeController,
       metadataState = metadataState,)
    val videoSurface: @Composable () -> Unit = MainActivityLambda0(16, videoModeController)
    val videoModeSurface: @Composable () -> Unit = VideoSurfaceContent(videoModeController = videoModeController,
       metadataState = metadataState,)
    // Video surfaces replace the plain thumbnail only when the video pill is visible and the mode
    // is VIDEO.
    val isVideoSongPagerSurface = videoUiState.value.pillVisible && videoUiState.value.mode == VideoMode.VIDEO
    var thumbnailContent = InvokeThumnail
    if (isVideoSongPagerSurface) {
      thumbnailContent = if (preferBackdrop) videoBackdrop else videoModeSurface
    }
    // An overlay is set only in the backdrop case. In VIDEO mode without preferBackdrop, the video
    // surface fills the cell itself.
    var overlayContent: (@Composable () -> Unit)? = null
    if (isVideoSongPagerSurface) {
      if (preferBackdrop) {
        overlayContent = videoSurface
      }
    }
    // Keyed only on canScroll, so the onClick used here is the one captured when canScroll last
    // changed.
    val isScrollEnabled = remember(canScroll) {
      derivedStateOf {
        canScroll && onClick()
      }
    }
    var flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
    var userScrollEnabled = isScrollEnabled.value
    // Square mode adds the 40 dp back, so the grid matches the smaller side (400 in the example
    // above). Otherwise the grid fills the box.
    val modifier = if (isSquare) Modifier.size((thumbnailDimensions.thumbnailSize + 40f + 0f).dp) else Modifier.fillMaxSize(1f)
    var gridContent = remember(queue, thumbnailDimensions, preference, timestamp, layoutDirection, playerConnection, context, isSquare, showHeader, metadataState, thumbnailContent, overlayContent, preferBackdrop) {
      ThumbnailGridContent(queue,
         thumbnailDimensions,
         timestamp,
         layoutDirection,
         onMenuStateChange,
         playerConnection,
         context,
         isSquare,
         showHeader,
         thumbnailContent,
         overlayContent,
         preferBackdrop,
         preference,
         metadataState,)
    }
    var lazyHorizontalGridPara = gridContent
    // GridCells.Fixed(1) gives a single row, and flinging settles according to the given
    // SnapLayoutInfoProvider.
    LazyHorizontalGrid(
       rows = GridCells.Fixed(1),
       modifier = modifier,
       state = gridState,
       flingBehavior = flingBehavior,
       userScrollEnabled = userScrollEnabled,
       content = lazyHorizontalGridPara,)
  }
}
