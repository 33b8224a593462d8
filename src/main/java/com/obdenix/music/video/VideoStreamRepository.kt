package com.obdenix.music.video

import com.obdenix.innertubex.extraction.StreamResolveException
import com.obdenix.music.utils.InnerTubeXPlayer.NoSabrVideoException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Resolves and caches video streams:
 *
 *  - **cache** with TTL derived from the stream's expiry,
 *  - **request coalescing** — concurrent [get] calls for the same key share one extraction,
 *  - **stable profile** — expose which client profile produced a cached entry,
 *  - **prefetch** — [get] with the same key is a no-op while cached,
 *  - **invalidation** per video id.
 *
 * Key = (videoId, maxHeight). Stateless of the player; safe to share app-wide.
 */
class VideoStreamRepository(
    private val decoders: DeviceDecoderSupport,
    private val extractor: suspend (videoId: String, maxHeight: Int) -> Result<VideoPlaybackSource> =
        VideoStages::extract,
    private val now: () -> Long = { System.currentTimeMillis() },
) {
    /**
     * Background scope for coalesced extraction so the network call isn't bound to whichever
     * caller asked first — otherwise cancelling the first caller would cancel the shared request
     * for everyone else. Coroutine-cancellation is still honored by [await]; cancelling all
     * awaiters is not an issue here (the result is cached and reused).
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Each requested height is cached and coalesced separately, so 720 and 1080 for one video are
    // two entries.
    private data class Key(val videoId: String, val maxHeight: Int)
    private class Entry(val result: VideoStreamResult, val expiresAtMs: Long)

    private val maxEntries = 16
    // Access-ordered LinkedHashMap = LRU, synchronized for concurrent access.
    private val cache: MutableMap<Key, Entry> = Collections.synchronizedMap(
        object : LinkedHashMap<Key, Entry>(maxEntries, 0.75f, /* accessOrder = */ true) {
            // With accessOrder true, eviction drops the least recently read or written key once a
            // 17th entry is added.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Key, Entry>?) = size > maxEntries
        },
    )
    // A plain HashMap; every read and write happens under synchronized(inFlight).
    private val inFlight = HashMap<Key, Deferred<VideoStreamResult>>()

    /**
     * Resolve (or reuse) a stream. Safe to call from several places (prefetch + player) —
     * the heavy extraction runs at most once per key.
     */
    suspend fun get(videoId: String, maxHeight: Int, forceRefresh: Boolean = false): VideoStreamResult {
        val key = Key(videoId, maxHeight)
        // A fresh cached answer returns without touching the in-flight map; forceRefresh drops
        // every height of this video first.
        if (!forceRefresh) peek(maxHeight, videoId)?.let { return it }
        if (forceRefresh) invalidate(videoId)

        val deferred = synchronized(inFlight) {
            // Lookup and creation share one lock, so two callers can never start two extractions
            // for one key.
            inFlight[key] ?: scope.async { resolve(key) }.also { created ->
                inFlight[key] = created
                // Drop the in-flight entry once done so later calls go through the cache again.
                created.invokeOnCompletion {
                    // The identity check keeps a finishing older job from removing a newer job
                    // registered for the same key.
                    synchronized(inFlight) { if (inFlight[key] === created) inFlight.remove(key) }
                }
            }
        }
        return deferred.await()
    }

    /** Drop cached streams for [videoId]. */
    fun invalidate(videoId: String) {
        // Iterating a synchronizedMap's key view needs the map's own lock held, or a concurrent
        // write can break the removal.
        synchronized(cache) { cache.keys.removeAll { it.videoId == videoId } }
    }

    /** Non-suspending cached lookup; null when nothing unexpired is cached. */
    fun peek(maxHeight: Int, videoId: String): VideoStreamResult? {
        val key = Key(videoId, maxHeight)
        val entry = cache[key] ?: return null
        // Expired entries are removed on read rather than by a sweep.
        if (now() >= entry.expiresAtMs) { cache.remove(key); return null }
        return entry.result
    }

    private suspend fun extractSafely(videoId: String, maxHeight: Int): Result<VideoPlaybackSource> = try {
        extractor(videoId, maxHeight)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled extraction is not turned into a cached or
        // returned Failed result.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Turns an extraction attempt into an answer. Returns null when a software-only decoder
     * can't play this height and a lower-height probe is still worth trying.
     */
    private fun answerFor(
        key: Key,
        maxHeight: Int,
        result: Result<VideoPlaybackSource>,
        isFallbackProbe: Boolean,
    ): VideoStreamResult? {
        result.getOrNull()?.let { source ->
            val info = source.toConfirmedVideoFormatInfo()
                ?: return VideoStreamResult.NoVideo(NoVideoReason.UNKNOWN_FORMAT)

            val support = decoders.kind(info.width, info.height, info.codec.decoderMime)
            when (support) {
                // Only software-only support can reach the fallback probe; no decoder answers at once.
                DecoderKind.NONE -> return VideoStreamResult.NoVideo(NoVideoReason.UNSUPPORTED_CODEC)
                DecoderKind.SOFTWARE -> {
                    // Unknown height (0) falls back to the requested height.
                    if (if (info.height > 0) info.height > PROFILE_VERIFICATION_FLOOR_HEIGHT else maxHeight > PROFILE_VERIFICATION_FLOOR_HEIGHT) {
                        // Unsupported above 360: a first attempt asked for more than 360 returns
                        // null so resolve retries at 360. E.g. request 1080, stream 720 gives
                        // null; a 480 probe answer becomes UNSUPPORTED_CODEC.
                        return if (isFallbackProbe || maxHeight <= PROFILE_VERIFICATION_FLOOR_HEIGHT) {
                            VideoStreamResult.NoVideo(NoVideoReason.UNSUPPORTED_CODEC)
                        } else {
                            null
                        }
                    }
                }
                DecoderKind.HARDWARE -> {}
            }

            // E.g. 21600 s gives 21,600,000 − 600,000 = 21,000,000 ms; 300 s would go negative and
            // is raised to 60,000.
            val ttlMs = (source.expiresInSeconds * 1000L - EXPIRY_SKEW_MS).coerceAtLeast(MIN_TTL_MS)
            return VideoStreamResult.Ready(
                VideoStreamInfo(
                    videoId = key.videoId,
                    bootstrap = source.bootstrap,
                    format = info,
                    durationMs = source.durationMs,
                    maxHeight = maxHeight,
                    expiresAtMs = now() + ttlMs,
                    clientProfile = source.profileId,
                ),
            )
        }

        when (val ex = result.exceptionOrNull()) {
            is NoSabrVideoException -> return VideoStreamResult.NoVideo(NoVideoReason.NO_STREAM)
            // Terminal resolver outcomes are answered as unavailable.
            is StreamResolveException -> if (ex.reason in UNAVAILABLE_REASONS) {
                return VideoStreamResult.NoVideo(NoVideoReason.UNAVAILABLE)
            }

            else -> {}
        }
        // Any other failure is surfaced as Failed and is not cached.
        return VideoStreamResult.Failed(result.exceptionOrNull())
    }

    private suspend fun resolve(key: Key): VideoStreamResult {
        val primaryAttempt = extractSafely(key.videoId, key.maxHeight)
        val final = answerFor(key, key.maxHeight, primaryAttempt, isFallbackProbe = false)
            ?: run {
                // Runs only when the first answer is null, so at most two extractions per resolve.
                val fallbackAttempt = extractSafely(key.videoId, PROFILE_VERIFICATION_FLOOR_HEIGHT)
                answerFor(key, PROFILE_VERIFICATION_FLOOR_HEIGHT, fallbackAttempt, isFallbackProbe = true)
                    ?: VideoStreamResult.NoVideo(NoVideoReason.UNSUPPORTED_CODEC)
            }

        // Ready is capped at 7,200,000 ms, so the 21,000,000 ms above is reused for two hours;
        // Failed gets 0 and is never stored.
        val ttlMs = when (final) {
            is VideoStreamResult.Ready -> (final.info.expiresAtMs - now()).coerceIn(0L, MAX_TTL_MS)
            is VideoStreamResult.NoVideo -> NO_VIDEO_TTL_MS
            is VideoStreamResult.Failed -> 0L
        }
        // The entry is written before the deferred completes, so a later get finds either the
        // in-flight job or the cached answer.
        if (ttlMs > 0L) cache[key] = Entry(final, now() + ttlMs)
        return final
    }

    companion object {
        val shared: VideoStreamRepository by lazy { VideoStreamRepository(DeviceDecoderSupport()) }

        /** Refresh a bit before the URL actually expires to avoid races at the deadline. */
        private const val EXPIRY_SKEW_MS = 10 * 60 * 1000L

        /** Resolver failure reasons that mean the video itself can't be played. */
        private val UNAVAILABLE_REASONS = setOf(
            StreamResolveException.Reason.AGE_RESTRICTED,
            StreamResolveException.Reason.UNAVAILABLE,
            StreamResolveException.Reason.EXPLICIT_UNSUPPORTED,
            StreamResolveException.Reason.NO_MUSIC_VIDEO,
        )

        /** Don't cache pathologically short-lived streams. */
        private const val MIN_TTL_MS = 60 * 1000L

        /** Height of the lower-quality probe tried when the requested height can't be decoded. */
        private const val PROFILE_VERIFICATION_FLOOR_HEIGHT = 360

        /** How long a video-less answer is reused before re-probing. */
        private const val NO_VIDEO_TTL_MS = 10 * 60 * 1000L

        /** Cap how long any answer is reused. */
        private const val MAX_TTL_MS = 2 * 60 * 60 * 1000L
    }
}

/** Parses container and codec of the stream; null unless both are known and fit together. */
private fun VideoPlaybackSource.toConfirmedVideoFormatInfo(): VideoFormatInfo? {
    // A missing MIME type becomes empty and falls to the else branch, giving null.
    val mime = mimeType?.trim()?.lowercase(Locale.ROOT) ?: ""
    val container = when (mime.substringBefore(';').trim()) {
        "video/webm" -> VideoContainer.WEBM
        "video/mp4" -> VideoContainer.MP4
        else -> return null
    }
    // Prefer the explicit codecs field, else the codecs= parameter of the MIME type.
    val codecString = codecs?.takeIf { it.isNotBlank() } ?: run {
        val start = mime.indexOf("codecs=")
        // E.g. video/mp4; codecs="avc1.4d401f" yields avc1.4d401f.
        if (start < 0) null else mime.substring(start + "codecs=".length).trim().trim('"').substringBefore('"')
    }
    val codec = codecString?.takeIf { it.isNotBlank() }
        ?.lowercase(Locale.ROOT)
        ?.split(',')
        ?.firstNotNullOfOrNull { part ->
            val name = part.trim().trim('"')
            when {
                name.startsWith("avc1") || name.startsWith("avc3") -> VideoCodec.AVC
                name.startsWith("vp9") || name.startsWith("vp09") -> VideoCodec.VP9
                name.startsWith("av01") || name == "av1" -> VideoCodec.AV1
                name.startsWith("hev1") || name.startsWith("hvc1") -> VideoCodec.HEVC
                else -> null
            }
        } ?: return null
    val compatible = when (container) {
        VideoContainer.WEBM -> codec == VideoCodec.VP9 || codec == VideoCodec.AV1
        VideoContainer.MP4 -> codec == VideoCodec.AVC || codec == VideoCodec.HEVC || codec == VideoCodec.AV1
    }
    if (!compatible) return null
    // Missing or negative sizes become 0, which answerFor treats as unknown height.
    return VideoFormatInfo(
        container,
        codec,
        (width ?: 0).coerceAtLeast(0),
        (height ?: 0).coerceAtLeast(0),
        bitrate,
    )
}
