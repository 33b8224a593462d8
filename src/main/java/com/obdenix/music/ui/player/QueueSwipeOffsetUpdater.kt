package com.obdenix.music.ui.player

/** (value, velocity) -> Unit — writes the animated value to the row offset. */
    class QueueSwipeOffsetUpdater(private val state: QueueSwipeState) : (Float, Float) -> Unit {
        /**
         * Velocity is ignored; only the animated value reaches the row offset.
         */
        override fun invoke(value: Float, velocity: Float) { state.offset = value }
    }
