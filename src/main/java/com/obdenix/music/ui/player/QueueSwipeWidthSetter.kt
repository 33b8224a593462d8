package com.obdenix.music.ui.player

import androidx.compose.ui.unit.IntSize

/** (size) -> Unit — sets the available width. */
    class QueueSwipeWidthSetter(private val state: QueueSwipeState) : (IntSize) -> Unit {
        /**
         * Stored as float pixels so drag-end thresholds compare with travel directly.
         */
        override fun invoke(size: IntSize) { state.widthPx = size.width.toFloat() }
    }
