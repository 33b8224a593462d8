package com.obdenix.music.version

import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.SongItem
import com.obdenix.music.local.LocalMusic
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Cross-uploader counterpart lookup for a YouTube Music track: a video for an audio song, or an
 * audio song for a video.
 *
 * For an audio source the official action-row resolver is asked first. Otherwise, or when it has
 * no answer, each query from [TrackMatcher.queries] is searched with the opposite type's filter and
 * the best title- and duration-matched result wins.
 *
 * Found counterparts stay in a bounded LRU cache; a miss confirmed by at least one answered search
 * is cached for [noneTtlMs]. Failed lookups are never cached.
 *
 * Used via the process-wide [shared] instance so the cache and any in-flight coalescing is shared
 * across every menu a track opens.
 */
class VersionResolver(
    /** Official action-row counterpart resolver; null skips that probe. */
    private val official: (suspend (videoId: String) -> Result<OfficialCounterpart?>)?,
) {
    private val search: suspend (query: String, filter: YouTube.SearchFilter) -> List<SongItem>? =
        { query, filter -> searchSongs(query, filter) }
    private val searchTimeoutMs: Long = 6000
    private val maxEntries: Int = 300

    /** Coroutine scope for background lookups, independent of any screen. */
    private val lookupScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val officialTimeoutMs: Long = 5000
    private val noneTtlMs: Long = 1800000
    private val clock: () -> Long = { System.currentTimeMillis() }

    /** Access-ordered map that drops its least recently used entry beyond [maxEntries]. */
    private val cache: MutableMap<String, Entry> =
        Collections.synchronizedMap(
            object : LinkedHashMap<String, Entry>(16, 0.75f, true) {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Entry>?): Boolean =
                    size > maxEntries
            }
        )
    /**
     * A plain map, so every access holds its own monitor.
     */
    private val inFlight = HashMap<String, Deferred<Counterpart?>>()

    inner class Entry(val counterpart: Counterpart?) {
        val at: Long = clock()
    }

    /** The cache entry for [id] when still valid, else null (an expired miss is dropped). */
    fun fresh(id: String): Entry? {
        val entry = cache[id] ?: return null
        // Only misses expire. Found counterparts stay until the LRU drops them.
        if (entry.counterpart == null && clock() - entry.at >= noneTtlMs) {
            cache.remove(id)
            return null
        }
        return entry
    }

    /** Find the cross-uploader counterpart for [info], or null if none turns up / probing fails. */
    suspend fun counterpartOf(info: TrackInfo): Counterpart? {
        // Ineligible tracks return null without touching the cache.
        if (!canOffer(info)) return null
        fresh(info.id)?.let { return it.counterpart }

        return try {
            val wantVideo = !info.isVideo // audio song -> video (and vice-versa)
            val filter = YouTube.SearchFilter(
                if (wantVideo) "EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D" else "EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D"
            )
            var searched = false
            if (wantVideo && official != null) {
                // Listen-matched action-row variant; return it directly and cache it.
                val answer = withTimeoutOrNull(officialTimeoutMs) { official.invoke(info.id) }?.getOrNull()
                // An answer pointing back at the source id is ignored, and the lookup falls
                // through to search.
                if (answer != null && answer.song.id != info.id) {
                    val result = Counterpart(answer.song, true, answer.offsetMs, true)
                    cache[info.id] = Entry(result)
                    return result
                }
            }
            var match: SongItem? = null
            for (q in TrackMatcher.queries(info)) {
                // A timed-out or failed search gives null and moves on to the next query without
                // counting as an answered search.
                val results = withTimeoutOrNull(searchTimeoutMs) { search(q, filter) } ?: continue
                match = pick(info, results, wantVideo)
                if (match != null) break
                // This is reached only when a search answered but nothing in it was picked, so
                // only such a search allows caching a miss.
                searched = true
            }
            if (match != null) {
                val result = Counterpart(match, wantVideo, null, false)
                cache[info.id] = Entry(result)
                return result
            }
            // Only a search that actually answered confirms the absence.
            if (searched) cache[info.id] = Entry(null)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Start (or join) a background counterpart lookup for [info].
     * Returns a [Deferred] the caller can [Deferred.await] for the result.
     */
    fun lookupInBackground(info: TrackInfo): Deferred<Counterpart?> {
        // Already cached.
        fresh(info.id)?.let { entry ->
            return CompletableDeferred<Counterpart?>().apply { complete(entry.counterpart) }
        }

        synchronized(inFlight) {
            // Concurrent callers for the same id share one lookup.
            inFlight[info.id]?.let { return it }
            val deferred = lookupScope.async { counterpartOf(info) }
            inFlight[info.id] = deferred
            deferred.invokeOnCompletion {
                synchronized(inFlight) {
                    // The identity check keeps a newer lookup for the same id from being removed.
                    // If the job has already finished, this handler runs at once on this thread,
                    // which is fine because the lock is reentrant.
                    if (inFlight[info.id] === deferred) inFlight.remove(info.id)
                }
            }
            return deferred
        }
    }

    companion object {
        /**
         * One process-wide resolver so the cache and in-flight lookup coalescing are shared
         * across every song menu.
         */
        val shared =
            VersionResolver(
                official = { id ->
                    // The action-row probe needs a signed-in cookie.
                    val cookie = YouTube.cookie
                    if (cookie != null && cookie.isNotBlank())
                        OfficialCounterpartFetcher.fetch(id)
                    else Result.success(null)
                },
            )

        /** Whether a counterpart lookup makes sense for [info]. */
        fun canOffer(info: TrackInfo): Boolean =
            !info.isEpisode &&
                info.id.isNotBlank() &&
                !LocalMusic.isLocalSongId(info.id) &&
                info.title.isNotBlank() &&
                info.artists.any { it.isNotBlank() }

        /** The best-scoring candidate of the wanted type with the same title core and versions as [info]. */
        fun pick(info: TrackInfo, candidates: List<SongItem>, wantVideo: Boolean): SongItem? {
            // This maps a scored candidate back to its SongItem. With duplicate ids, the last item
            // wins here.
            val byId = candidates.associateBy { it.id }
            // How many seconds longer than the source a candidate may run.
            val maxLongerSec = if (wantVideo) 45 else 15
            val infos = candidates.map { it.toTrackInfo() }
            // A non-positive duration counts as unknown.
            val srcDur = info.durationSec?.takeIf { it > 0 }
            val source = TrackMatcher.parseTitle(info.title, info.artists)
            // With an empty title core there is nothing to compare, so no candidate is picked.
            if (source.core.isEmpty()) return null
            val best = infos
                .distinctBy { it.id }
                .withIndex()
                .mapNotNull { (index, c) ->
                    if (c.id == info.id || c.isEpisode || c.isVideo != wantVideo) return@mapNotNull null
                    val sharesArtist = TrackMatcher.sharesArtist(info.artists, c.artists)
                    // A video from another uploader may still name the source artist in its title.
                    val artistInTitle = !sharesArtist && wantVideo && run {
                        // Padding with spaces lets only whole-token artist names match inside the
                        // title.
                        val padded = " " + TrackMatcher.tokens(TrackMatcher.preNormalize(c.title)).joinToString(" ") + " "
                        info.artists
                            .map { TrackMatcher.normalizeArtist(it) }
                            .filter { it.length >= 3 }
                            .any { padded.contains(" $it ") }
                    }
                    if (!sharesArtist && !artistInTitle) return@mapNotNull null
                    val parts = TrackMatcher.parseTitle(
                        c.title,
                        if (artistInTitle) info.artists + c.artists else c.artists,
                    )
                    if (parts.core != source.core || parts.versions != source.versions) return@mapNotNull null
                    val candDur = c.durationSec?.takeIf { it > 0 }
                    val diff = if (srcDur != null && candDur != null) abs(srcDur - candDur) else null
                    // A match found only through the artist named in the title needs both
                    // durations known and within 4 s of each other.
                    if (artistInTitle && (diff == null || diff > 4)) return@mapNotNull null
                    if (diff != null) {
                        val longerBy = if (srcDur != null && candDur != null) candDur - srcDur else 0
                        // Asymmetric duration window. With a 200 s source, a video of 245 s passes
                        // (45 s longer) and 246 s fails. A candidate shorter than the source may
                        // be at most 15 s shorter, so 185 s passes and 184 s fails.
                        if (longerBy > maxLongerSec || (longerBy < 0 && diff > 15)) return@mapNotNull null
                    }
                    // An unknown duration scores as an 8 s gap, and each earlier search position
                    // is worth 5. Example: a 3 s gap at index 2 on an official video scores 1000 -
                    // 60 - 10 + 80 = 1010.
                    val score = 1000 - (diff ?: 8) * 20 - index * 5 +
                        (if (wantVideo && c.isOfficialVideo) 80 else 0) -
                        (if (artistInTitle) 300 else 0)
                    c to score
                }
                .maxByOrNull { it.second }
                ?.first ?: return null
            return byId[best.id]
        }

        /** Songs and videos among the search results for [query] under [filter], or null on failure. */
        suspend fun searchSongs(query: String, filter: YouTube.SearchFilter): List<SongItem>? =
            YouTube.search(query, filter).getOrNull()?.items?.filterIsInstance<SongItem>()
    }
}
