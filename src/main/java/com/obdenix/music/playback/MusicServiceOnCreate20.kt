/*
 * Small suspending helpers, each doing one step on a UI or service object. They scroll a captured
 * semantics node, save the player volume to the data store, snap a lens or bottom sheet to a
 * value, glide a volume state, and settle a drag animation once the drag ends.
 */
package com.obdenix.music.playback

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp

import com.obdenix.music.constants.PlayerVolumeKey
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.LensController
import com.obdenix.music.ui.component.backdrop.catalog.utils.DampedDragAnimation
import com.obdenix.music.utils.safeDataStoreEdit

import kotlinx.coroutines.flow.first

// Scrolls the captured node vertically and returns the consumed vertical amount.
suspend fun scrollCaptureFling(callback: ComposeScrollCaptureCallback, targetValue: Float): Float {
    // The error is thrown when the captured node has no ScrollByOffset action.
    val scrollByOffset = callback.node.unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)
        ?: error("Required value was null.")
    val verticalScrollAxis =
        callback.node.unmergedConfig[SemanticsProperties.VerticalScrollAxisRange]
    val reverseScrolling = verticalScrollAxis.reverseScrolling
    // With reverse scrolling the sign is flipped on the way in and again on the way out, so
    // callers always work in one direction: a target of 100 scrolls by -100, and if -80 is
    // consumed the function returns 80.
    val actualTarget = if (reverseScrolling) -targetValue else targetValue
    val consumed = scrollByOffset(Offset(0f, actualTarget))
    return if (reverseScrolling) -consumed.y else consumed.y
}

suspend fun persistMusicServiceVolume(target: MusicService, volume: Float) {
    target.safeDataStoreEdit { preferences ->
        preferences[PlayerVolumeKey] = volume
    }
}

suspend fun snapLensPosition(target: LensController, position: Float) {
    target.pos.snapTo(position)
}

suspend fun snapBottomSheetHeight(target: BottomSheetState, height: Float) {
    // The float is taken as a dp count, so 300f snaps the sheet to 300.dp.
    target.animatable.snapTo(height.dp)
}

// Animates the volume slider state towards the goal value.
suspend fun glideVolumeControl(
    target: MutableFloatState,
    goal: Float,
) {
    glideTo(target, goal)
}

/**
 * The snapshotFlow reads isDragging whenever it changes, and the wait suspends until the first
 * false. The animation runs inside the predicate with the target clamped to 0..1, so 1.4 animates
 * to 1. The Boolean returned is the isDragging value that ended the wait, which is false.
 */
suspend fun releaseDampedDragAnimation(drag: DampedDragAnimation, target: Float): Boolean =
    snapshotFlow { drag.isDragging }
        .first { dragging ->
            if (!dragging) drag.animateTo(target.coerceIn(0f, 1f))
            !dragging
        }
