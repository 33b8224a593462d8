package com.obdenix.music.playback

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shares one in-flight extraction per key: the first caller starts a lazily started
 * [Deferred], every concurrent caller awaits the same result.
 *
 * Successful results are reused for [TTL_MS]; failed and cancelled entries are evicted
 * so a later call can retry. Entries that are still running are never evicted by age.
 */
class ExtractionGate(
    private val scope: CoroutineScope,
) {
    /**
     * Wall-clock milliseconds, used only as differences: finished at 1_000 and checked at 31_000
     * gives 30_000, no longer under TTL_MS.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    class Entry(val deferred: Deferred<Result<*>>) {
        /**
         * Long.MIN_VALUE means the job body has not finished; its finally block sets the time on
         * success, failure or cancellation.
         */
        @Volatile var finishedAtMs: Long = Long.MIN_VALUE
        val waiters = AtomicInteger(0)
    }

    private val entries = ConcurrentHashMap<String, Entry>()

    /** Keys still in use; an entry outside this set is cancelled once its last waiter leaves. */
    @Volatile var wanted: Set<String>? = null

    /**
     * Returns the shared result of [load] for [albumId], or `null` if it did not complete
     * within [WINDOW_MS]. [load] is run only by the caller that creates the entry; all
     * other callers await the same [Deferred]. If the shared job is cancelled while this
     * caller is still active, one more attempt is made with a fresh entry.
     */
    suspend fun await(
        albumId: String,
        load: suspend () -> Result<*>,
    ): Result<*>? {
        val now = clock()
        // Sweeps every key on each call; remove(key, value) spares an entry another caller has
        // just replaced.
        for ((key, value) in entries) {
            val finishedAt = value.finishedAtMs
            if (finishedAt == Long.MIN_VALUE) {
                // Still running: only drop it when it was cancelled.
                if (value.deferred.isCancelled) entries.remove(key, value)
                continue
            }
            if (now - finishedAt < TTL_MS && isCompletedOk(value.deferred)) continue
            entries.remove(key, value)
        }
        // At most one retry after the shared job is cancelled; a second cancellation falls through
        // to null.
        repeat(2) {
            var found: Entry? = null
            while (found == null) {
                val existing = entries[albumId]
                if (existing == null) {
                    // Works only because the job is lazy: its finally block can run only after
                    // start(), which follows the assignment below.
                    lateinit var created: Entry
                    val deferred = scope.async(start = CoroutineStart.LAZY) {
                        try {
                            load()
                        } finally {
                            created.finishedAtMs = clock()
                        }
                    }
                    created = Entry(deferred)
                    if (entries.putIfAbsent(albumId, created) != null) {
                        // Another caller registered first; use theirs.
                        deferred.cancel()
                    } else {
                        deferred.start()
                        found = created
                    }
                } else if ((existing.deferred.isCompleted || existing.deferred.isCancelled) && (existing.finishedAtMs == Long.MIN_VALUE ||
                        clock() - existing.finishedAtMs >= TTL_MS || !isCompletedOk(existing.deferred))
                ) {
                    entries.remove(albumId, existing)
                } else {
                    found = existing
                }
            }
            val entry: Entry = found
            entry.waiters.incrementAndGet()
            try {
                // A timeout cancels only this wait, not the shared job, which stays cached for
                // other callers.
                val result = withTimeoutOrNull(WINDOW_MS) { entry.deferred.await() }
                    ?: return null
                if (result.isFailure) entries.remove(albumId, entry)
                return result
            } catch (e: CancellationException) {
                // Only retry when the shared job was cancelled and this caller is still active.
                if (!entry.deferred.isCancelled) throw e
                // A caller cancelled itself rethrows instead of retrying.
                val job = currentCoroutineContext()[Job]
                if (job != null && !job.isActive) throw e
                entries.remove(albumId, entry)
            } finally {
                if (entry.waiters.decrementAndGet() == 0) cancelIfOrphan(albumId, entry)
            }
        }
        return null
    }

    fun cancelIfOrphan(albumId: String, entry: Entry) {
        val wanted = wanted
        // With no wanted set, nothing is cancelled here.
        if (wanted != null && albumId !in wanted && entry.waiters.get() <= 0 &&
            entries.remove(albumId, entry)
        ) {
            entry.deferred.cancel()
        }
    }

    /**
     * Drops a cached entry so a later call re-extracts; the job is cancelled only when
     * nobody is waiting on it.
     */
    fun forget(albumId: String) {
        val entry = entries.remove(albumId)
        // Removed even while awaited; current waiters keep the old job, new calls start a fresh
        // one.
        if (entry != null && entry.waiters.get() == 0) {
            entry.deferred.cancel()
        }
    }

    companion object {
        /** Upper bound for waiting on a shared extraction. */
        private const val WINDOW_MS = 20_000L

        /** How long a successful result stays reusable. */
        private const val TTL_MS = 30_000L

        /**
         * getCompleted runs only after isCompleted and !isCancelled, where it cannot throw.
         */
        @OptIn(ExperimentalCoroutinesApi::class)
        fun isCompletedOk(deferred: Deferred<Result<*>>): Boolean =
            deferred.isCompleted && !deferred.isCancelled && !deferred.getCompleted().isFailure
    }
}
