package com.obdenix.music.poster.cutout

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/**
 * Worker threads for the cut-out kernels. [run] hands jobs 0 until count to the workers; the
 * second task argument is the worker's slot (0 until threads), so scratch per slot is never shared.
 */
class CutoutPool(val threads: Int) : AutoCloseable {
    /** Set to make the kernels skip their remaining jobs. */
    @JvmField
    @Volatile
    var stopFlag = false

    private val executor = if (threads > 1) Executors.newFixedThreadPool(threads - 1) { r ->
        Thread(r, "cutout").apply { isDaemon = true }
    } else null

    fun run(count: Int, task: (Any?, Any?) -> Any?) {
        if (count <= 0) return
        val next = AtomicInteger(0)
        val lanes = minOf(threads, count)
        val work = { slot: Int ->
            while (!stopFlag) {
                val job = next.getAndIncrement()
                if (job >= count) break
                task(job, slot)
            }
        }
        if (executor == null || lanes == 1) {
            work(0)
            return
        }
        // The caller works as slot 0 while the others run on the pool.
        val futures = ArrayList<Future<*>>()
        for (slot in 1 until lanes) futures.add(executor.submit { work(slot) })
        var failure: Throwable? = null
        try {
            work(0)
        } catch (t: Throwable) {
            stopFlag = true
            failure = t
        }
        for (f in futures) {
            try {
                f.get()
            } catch (e: ExecutionException) {
                stopFlag = true
                if (failure == null) failure = e.cause
            }
        }
        failure?.let { throw it }
    }

    override fun close() {
        executor?.shutdownNow()
    }
}
