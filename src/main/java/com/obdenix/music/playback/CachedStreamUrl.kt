package com.obdenix.music.playback

import java.util.concurrent.ConcurrentHashMap

/**
 * A resolved stream of one song: its URL with the headers to send, until when it stays valid,
 * and how it must be read (ranged pieces of [rangeChunkSizeBytes], see PersistFiles.withResolvedStream).
 */
data class CachedStreamUrl(
    val url: String,
    val requestHeaders: Map<String, String> = emptyMap(),
    val expiresAtMs: Long = Long.MAX_VALUE,
    val rangeChunkSizeBytes: Long = 0L,
    val useRangeChunks: Boolean = false,
    val requireBoundedRange: Boolean = false,
)

/** Resolved streams by song id; an expired one is dropped when read. */
class SongUrlCache(private val clock: () -> Long = System::currentTimeMillis) {
    private val urls = ConcurrentHashMap<String, CachedStreamUrl>()

    operator fun get(mediaId: String): CachedStreamUrl? =
        urls[mediaId]?.takeIf { clock() < it.expiresAtMs } ?: run { urls.remove(mediaId); null }

    operator fun set(mediaId: String, url: CachedStreamUrl) {
        urls[mediaId] = url
    }

    fun invalidate(mediaId: String) {
        urls.remove(mediaId)
    }
}

/** The three values of a plan (PersistQueueWindow.plan). */
data class Quad<A, B, C>(val first: A, val second: B, val third: C)
