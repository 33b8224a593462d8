package com.obdenix.music.sync

import java.net.Socket
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Helpers for the sync merge plan and for connecting to a peer.
 */
object SyncMerger {

    /**
     * A song id resolves when it is already in the local library or has been
     * resolved earlier in this plan.
     */
    @JvmStatic
    fun planResolvable(
        local: LocalState,
        resolved: LinkedHashMap<String, String>,
        songId: String,
    ): Boolean = local.songIds.contains(songId) || resolved.containsKey(songId)

    /**
     * Connect to all [candidates] in parallel and return the first socket that
     * succeeds. The other in-flight connects are cancelled. Throws only if every
     * candidate fails.
     */
    suspend fun connectFirst(candidates: List<() -> Socket>): Socket {
        // An empty list would launch nothing, so the await below would never complete; fail fast
        // instead.
        if (candidates.isEmpty()) throw SyncException(SyncErrorKind.CONNECT_FAILED, "No address to try")
        val chosen = CompletableDeferred<Socket>()
        // Only the failure that brings the count to candidates.size completes the result, so one
        // bad address cannot end the race while others are still trying.
        val failed = AtomicInteger(0)
        // Holds whichever failure was recorded last; with parallel attempts, which error is
        // reported is not fixed.
        val lastError = AtomicReference<Throwable?>(null)
        // The candidates are plain blocking functions, so they run on IO. The supervisor keeps one
        // failing attempt from cancelling its siblings.
        val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO,
        )
        val socket = try {
            for (candidate in candidates) {
                scope.launch {
                    // Cancelling the scope does not interrupt a blocking connect. A loser may
                    // still return a socket after the race, and the complete check below closes
                    // it.
                    val s = runCatching(candidate)
                        .onFailure { lastError.set(it) }
                        .getOrNull()
                    if (s != null) {
                        // complete is true iff this socket became the winner;
                        // every later success loses the race and must be closed, not leaked.
                        if (!chosen.complete(s)) runCatching { s.close() }
                    } else if (failed.incrementAndGet() == candidates.size) {
                        chosen.completeExceptionally(
                            lastError.get() ?: SyncException(SyncErrorKind.CONNECT_FAILED, "Unable to connect"),
                        )
                    }
                }
            }
            // Returns the winner, or throws the last recorded error when every attempt failed.
            // Also throws if the caller is cancelled while waiting.
            chosen.await()
        } catch (e: Throwable) {
            // Reached on total failure and on caller cancellation. Pending attempts are cancelled
            // either way.
            scope.cancel()
            // If a socket already won before the failure, close it so it isn't leaked.
            chosen.cancel()
            // A completed value can only be read when the result was not cancelled, so this guard
            // keeps getCompleted from throwing.
            if (chosen.isCompleted && !chosen.isCancelled) runCatching { chosen.getCompleted().close() }
            throw e
        }
        // On success the attempts still running are cancelled. Any socket they return later is
        // closed, because complete returns false.
        scope.cancel()
        return socket
    }

}
