/*
 * Adapts LyricsDragGesture to a PointerInputEventHandler: every time the pointer-input block
 * starts, it builds a fresh gesture over the same shared states and runs it in the given
 * PointerInputScope.
 */
package com.obdenix.music.ui.component

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class LyricsDragGestureHandler(
    private val velocityTracker: VelocityTracker,
    private val rowsState: LyricsRowsState,
    private val scope: CoroutineScope,
    private val touching: MutableState<Boolean>,
    private val flingJob: MutableState<Job?>,
    private val autoScroll: MutableState<Boolean>,
    private val lastPreviewTime: MutableLongState,
    private val userManualOffset: MutableFloatState,
    private val decaySpec: DecayAnimationSpec<Float>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The gesture loop never returns by itself, so this call lasts until the pointer-input
        // coroutine is cancelled; flings still launch in the captured scope rather than in that
        // coroutine.
        LyricsDragGesture(
            velocityTracker = velocityTracker,
            rowsState = rowsState,
            scope = this@LyricsDragGestureHandler.scope,
            touching = touching,
            flingJob = flingJob,
            autoScroll = autoScroll,
            lastPreviewTime = lastPreviewTime,
            userManualOffset = userManualOffset,
            decaySpec = decaySpec,
        ).run(this)
    }
}
