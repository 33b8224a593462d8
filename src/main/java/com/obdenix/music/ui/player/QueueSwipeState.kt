package com.obdenix.music.ui.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Job

class QueueSwipeState {
    /** Backing state for the animated translation. */
    var offset by mutableFloatStateOf(0f)

    var side by mutableStateOf(SwipeSide.None)
    /**
     * Job of the settle coroutine launched on drag end; null before any drag ends.
     */
    var settle: Job? = null

    // Signed drag distance and measured row width, in pixels.
    var travel = 0f
    var widthPx = 0f
}
