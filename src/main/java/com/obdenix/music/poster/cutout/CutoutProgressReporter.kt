/*
 * Raises the pool's stop flag when cancellation is requested, then, if more than 100 ms have
 * passed since the last report, turns completed work into a progress value for the callback; the
 * shared refs and counters carry state between calls.
 */
package com.obdenix.music.poster.cutout

import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref

/** Progress tick: raises the pool's stop flag on cancellation and reports
 * progress at most once every 100 ms. */
internal class CutoutProgressReporter(
    private val isCancelled: () -> Boolean,
    private val pool: CutoutPool,
    private val lastReportNanos: Ref.LongRef,
    private val unitCost: Ref.LongRef,
    private val done: AtomicLong,
    private val totalUnits: Ref.LongRef,
    private val reported: AtomicLong,
    private val scale: Double,
    private val progress: Ref.FloatRef,
    private val onProgress: (Float) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isCancelled()) pool.stopFlag = true
        val now = System.nanoTime()
        if (now - lastReportNanos.element > 100_000_000L) {
            lastReportNanos.element = now
            val u = done.get() * unitCost.element
            // Clamps the total to at least 1 so the division cannot be by zero; e.g. done 200,
            // unitCost 4, total 400 gives units 2.
            val t = if (totalUnits.element < 1L) 1L else totalUnits.element
            val units = u / t
            // Atomic max, so the reported value never moves backwards.
            val p = reported.updateAndGet { prev -> if (units > prev) units else prev }
            progress.element = (p.toDouble() * scale).toFloat()
            onProgress(progress.element)
        }
    }
}
