package com.obdenix.music.ui.component

import androidx.compose.runtime.mutableLongStateOf
import kotlin.math.abs
import kotlin.math.exp

/** One-shot spring glides summed into one continuous follow offset. */
class LyricsFollow {
    private class Glide(val anchor: Int, val delta: Float) {
        var startNanos: Long = -1L // negative until the glide's first frame
    }

    private val glides = ArrayList<Glide>(4)
    private val frameNanos = mutableLongStateOf(0L)
    // Wakes the glide runner only when a glide is launched; nothing while idle.
    private val wake = kotlinx.coroutines.channels.Channel<Unit>(kotlinx.coroutines.channels.Channel.CONFLATED)

    /** Current follow offset for the line whose base rest position is [restY].
     *  Reading [frameNanos] here is what keeps follower offsets recomposing. */
    fun offsetOf(restY: Float, densityPx: Float, ys: FloatArray): Float {
        val now = frameNanos.longValue
        var total = 0f
        for (g in glides) {
            // An out-of-range anchor counts as resting at 0.
            val restG = if (g.anchor in ys.indices) ys[g.anchor] else 0f
            val clock = if (g.startNanos < 0L) 0f else (now - g.startNanos) / 1_000_000_000f
            // Travel-proportional delay: lines further from the anchor in the
            // glide's direction start later.
            val leader = clock - if (densityPx <= 0f || g.delta == 0f) 0f else {
                ((if (g.delta > 0f) restY - restG else restG - restY) / densityPx)
                    .coerceIn(0f, 10f) * TRAVEL_DELAY_SEC
            }
            // Critically damped spring: the remaining fraction is exp(-9t)(1 + 9t). At t = 0.5 s
            // that is exp(-4.5) × 5.5 ≈ 0.06 of delta. Before its start it stays 1, the full
            // offset.
            val remaining = if (leader <= 0f) 1f else exp(-9f * leader) * (1f + 9f * leader)
            total += g.delta * remaining
        }
        // A NaN or infinite sum fails this comparison and yields 0.
        return if (abs(total) <= Float.MAX_VALUE) total else 0f
    }

    /** Advances [frameNanos] every frame while glides run and calls [invalidate];
     *  suspends on [wake] while idle. */
    suspend fun runGlide(invalidate: () -> Unit) {
        if (glides.isEmpty()) wake.receive()
        while (true) {
            if (glides.isNotEmpty()) {
                androidx.compose.runtime.withFrameNanos { now ->
                    frameNanos.longValue = now
                    glides.removeAll { g ->
                        if (g.startNanos < 0L) g.startNanos = now
                        // Retire once even the most delayed line has fully settled.
                        val t = (now - g.startNanos) / 1_000_000_000f - 10f * TRAVEL_DELAY_SEC
                        // A glide retires only once this product underflows to exactly zero, well
                        // after it looks settled. The 0.2 s subtracted is the largest delay, 10 ×
                        // TRAVEL_DELAY_SEC.
                        t > 0f && g.delta * exp(-9f * t) * (1f + 9f * t) == 0f
                    }
                    invalidate()
                }
            }
            if (glides.isEmpty()) wake.receive()
        }
    }

    fun shift(anchor: Int, delta: Float) {
        // Drops zero deltas; NaN and infinite deltas also fail this comparison.
        if (delta == 0f || !(abs(delta) <= Float.MAX_VALUE)) return
        // Doesn't read [frameNanos]: startNanos stays unset until the runner's next frame.
        glides.add(Glide(anchor, delta))
        wake.trySend(Unit)
    }

    private companion object {
        /** Seconds of delay shift per unit of relative travel distance. */
        const val TRAVEL_DELAY_SEC = 0.02f
    }
}
