package com.obdenix.music.lyrics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Shared in-flight fetches (request coalescing): per key at most one request runs in [scope]; later
 * callers for the same key await that request's result.
 *
 * When a caller is cancelled while others are still waiting, the shared request keeps running; it is
 * cancelled only when its last waiter goes away before it completes.
 */
class SharedFetches<T>(private val scope: CoroutineScope) {

    class Flight<T>(val deferred: Deferred<T>) {
        /**
         * Read and written only while holding the inFlight lock.
         */
        var waiters = 0
    }

    private val inFlight = HashMap<String, Flight<T>>()

    /**
     * Run [block] for [key] unless a request for it is already in flight, in which case await that one's
     * result. The request is removed from the registry on completion, so a later call fetches again.
     */
    suspend fun await(key: String, block: suspend () -> T): T {
        val flight = synchronized(inFlight) {
            // The request is started and registered under the lock, so two callers for one key
            // cannot both start it.
            val existing = inFlight[key] ?: Flight(scope.async { block() }).also { fresh ->
                inFlight[key] = fresh
                fresh.deferred.invokeOnCompletion {
                    synchronized(inFlight) {
                        // Removes only this flight, in case a newer flight for the same key has
                        // replaced it after a cancel.
                        if (inFlight[key] === fresh) inFlight.remove(key)
                    }
                }
            }
            // The join is counted inside the lock, so a waiter leaving at the same time cannot
            // cancel a flight that has just been joined.
            existing.waiters++
            existing
        }
        try {
            return flight.deferred.await()
        } finally {
            synchronized(inFlight) {
                // the last waiter leaving an unfinished request cancels it
                if (--flight.waiters <= 0 && !flight.deferred.isCompleted) {
                    // Removed before it is cancelled, so the next caller starts a fresh request
                    // instead of awaiting a cancelled one.
                    if (inFlight[key] === flight) inFlight.remove(key)
                    flight.deferred.cancel()
                }
            }
        }
    }
}
