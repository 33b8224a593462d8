package com.obdenix.music.playback.queues

import androidx.media3.common.MediaItem
import coil3.util.metadata
import com.obdenix.music.models.MediaMetadata
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Client-side filter that strikes out suggestions already queued or recently played,
 * and optionally collapses duplicate recordings that share title+artist under
 * different video ids.
 *
 * Identity model. Each item collapses to a single recording key built from the
 * normalised title plus the lead artist; two items sharing a key are the same
 * recording even under different video ids.
 *
 * Key hygiene. The normalisation chain runs title lowercase, truncate at ` | `, strip
 * noise tokens and bracketed variants, collapse punctuation and spaces; artist
 * lowercase, strip the `- Topic` label, split on comma/ampersand/feat/ft./x and
 * keep only the lead, then apply the same punctuation collapse.
 *
 * Lifetime. [keyCache] is a bounded cache spanning the process.
 */
object SuggestionFilter {
    const val KEY_CACHE_SIZE = 12_000

    private val keyCache = BoundedCache(KEY_CACHE_SIZE)

    // Sentinel caching a null key so each such metadata runs the chain once.
    private const val NO_KEY = "\u0000"
    private val computed = AtomicLong()
    private val NOISE = Regex(
        "\\((?:official|lyric|lyrics|lyrical|audio|video|visuali[sz]er|music video|mv|hd|4k)[^)]*\\)"
            .plus("|")
            .plus("\\[(?:official|lyric|lyrics|audio|video|mv|hd|4k)[^\\]]*\\]")
            .plus("|")
            .plus("\\b(?:official (?:music video|video|audio)|lyric video|lyrics video|music video)\\b"),
        RegexOption.IGNORE_CASE,
    )

    private val TOPIC = Regex("""\s*-\s*topic\b""", RegexOption.IGNORE_CASE)
    /**
     * Any run of characters that are neither letters nor digits, in any script, becomes one space.
     */
    private val PUNCTUATION = Regex("""[^\p{L}\p{N}]+""")
    private val SPACES = Regex("""\s+""")

    /** Normalise an artist credit down to its lead artist. */
    fun normalisedArtist(raw: String): String = raw
        .lowercase(Locale.ROOT)
        // `Artist - Topic` means the same channel for deduplication purposes.
        .replace(TOPIC, " ")
        // Drop all but the first named artist.
        .split(",", "&", " feat", " ft.", " x ")
        .first()
        .replace(PUNCTUATION, " ")
        .replace(SPACES, " ")
        .trim()

    /**
     * A radio queue has id `null` or an id starting with `RD`; an `RDCLAK` id is not
     * treated as radio.
     */
    fun isRadioPlaylistId(playlistId: String?): Boolean =
        playlistId == null || (playlistId.startsWith("RD") && !playlistId.startsWith("RDCLAK"))

    /** Clean a track title; the result may be empty (caller treats that as
     *  unkeyable). */
    fun normalisedTitle(raw: String): String = raw
        .lowercase(Locale.ROOT)
        .substringBefore(" | ")
        .replace(NOISE, " ")
        .replace(PUNCTUATION, " ")
        .replace(SPACES, " ")
        .trim()

    private fun computeKey(rawTitle: String, rawArtist: String?): String? {
        // An empty cleaned title gives no key; a missing artist still keys as "title|".
        val title = normalisedTitle(rawTitle).takeIf { it.isNotEmpty() } ?: return null
        val artist = rawArtist?.let(::normalisedArtist).orEmpty()
        return "$title|$artist"
    }

    /** Number of cached recording keys, for diagnostics and tests. */
    internal fun cachedKeys(): Int = keyCache.size()

    /** Monotonic chain-run counter: one increment per `computeKey` invocation. */
    internal fun computedKeys(): Long = computed.get()

    /**
     * The recording key for [metadata], or null when no track key is safe.
     * Concurrent callers may both compute a key for a previously unseen input.
     */
    fun recordingKey(metadata: MediaMetadata?): String? {
        val source = metadata ?: return null
        val title = source.title
        // Only the first credited artist enters the key.
        val artist = source.artists.firstOrNull()?.name
        // Null separator keeps title and artist from running together.
        val cacheKey = "$title\u0000${artist.orEmpty()}"
        keyCache.get(cacheKey)?.let { cached ->
            return if (cached == NO_KEY) null else cached
        }
        // E.g. "Song (Official Video)" by "Band - Topic" yields "song|band".
        val computed = computeKey(title, artist)
        // The local `computed` shadows this counter, hence `this`; it counts every cache miss,
        // including those yielding no key.
        this.computed.incrementAndGet()
        // Unkeyable metadata is cached as the sentinel.
        keyCache.put(cacheKey, computed ?: NO_KEY)
        return computed
    }

    /**
     * [candidates] minus everything already queued and, with [noRepeat], recently
     * played items and duplicate recordings.
     */
    fun filter(
        candidates: List<MediaItem>,
        queued: List<MediaItem>,
        recent: RecentPlays?,
        noRepeat: Boolean,
    ): List<MediaItem> {
        // Returns the caller's own list instance when it is empty.
        if (candidates.isEmpty()) return candidates
        // Seeded with the queued ids; accepted candidates are added below, so an id repeated
        // within candidates is also dropped.
        val keys = HashSet<String>(candidates.size + queued.size)
        val queuedRecordings = HashSet<String>()
        for (item in queued) {
            keys.add(item.mediaId)
            // Recording keys are only needed, and only computed, when noRepeat is set.
            if (noRepeat) recordingKey(item.metadata)?.let(queuedRecordings::add)
        }
        return ArrayList<MediaItem>(candidates.size)
            .apply {
                for (item in candidates) {
                    val itemKey = item.mediaId

                    // Skip ids already queued or accepted.
                    if (itemKey in keys) continue

                    val recordingKey = if (noRepeat) recordingKey(item.metadata) else null

                    // Skip recently played items and duplicate recordings.
                    if (noRepeat) {
                        // recordingKey is null here when the metadata yields no key.
                        if (recent?.contains(itemKey, recordingKey) == true) continue
                        if (recordingKey != null && recordingKey in queuedRecordings) continue
                    }
                    keys.add(itemKey)
                    // Adding the accepted key means a later candidate of the same recording is
                    // dropped, not only one matching the queue.
                    recordingKey?.let(queuedRecordings::add)
                    add(item)
                }
            }
    }
}
