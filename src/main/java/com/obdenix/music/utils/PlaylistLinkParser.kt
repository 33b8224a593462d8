package com.obdenix.music.utils

import com.obdenix.innertube.models.SongItem
import java.text.Normalizer
import kotlin.math.abs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** A `https://music.apple.com/{storefront}/{kind}/…/{id}` link. */
data class AppleMusicLink(val storefront: String, val kind: String, val id: String)

/**
 * Reads playlist links and the JSON in the pages behind them, and judges which catalogue song is
 * the same recording as an [ExternalTrack].
 */
object PlaylistLinkParser {
    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    private val spotifyUrl = Regex(
        "open\\.spotify\\.com/(?:intl-[A-Za-z-]+/|embed/)?(playlist|album)/([A-Za-z0-9]{22})",
        RegexOption.IGNORE_CASE,
    )
    private val spotifyUri = Regex("spotify:(playlist|album):([A-Za-z0-9]{22})")
    private val spotifyShort = Regex("https?://(?:spotify\\.link|spotify\\.app\\.link)/[A-Za-z0-9]+", RegexOption.IGNORE_CASE)
    private val appleUrl = Regex(
        "(?:music|itunes)\\.apple\\.com/([A-Za-z]{2})/(playlist|album)/(?:[^/?#\\s]+/)?(pl\\.[A-Za-z0-9.-]+|\\d+)",
        RegexOption.IGNORE_CASE,
    )
    private val anyLink = Regex("https?://\\S+")

    /** The Spotify playlist or album a pasted text links to, as URL or `spotify:` URI. */
    fun parseSpotifyLink(text: String): SpotifyLink? {
        val m = spotifyUrl.find(text) ?: spotifyUri.find(text) ?: return null
        return SpotifyLink(m.groupValues[1].lowercase(), m.groupValues[2])
    }

    /** Whether [text] holds a spotify.link short link, which only the server resolves. */
    fun isSpotifyShortLink(text: String): Boolean = spotifyShort.containsMatchIn(text)

    /** The first http(s) link in a pasted text (share texts often carry words around it). */
    fun extractLink(text: String): String? = anyLink.find(text)?.value?.trimEnd('.', ',', ')', '"', '\'')

    fun parseAppleMusicLink(text: String): AppleMusicLink? {
        val m = appleUrl.find(text) ?: return null
        return AppleMusicLink(m.groupValues[1].lowercase(), m.groupValues[2].lowercase(), m.groupValues[3])
    }

    /** The text of the `<script id="[id]">` element of a page, or null when there is none. */
    fun scriptContent(html: String, id: String): String? {
        val m = Regex("<script\\b[^>]*\\bid=[\"']${Regex.escape(id)}[\"'][^>]*>(.*?)</script>", RegexOption.DOT_MATCHES_ALL)
            .find(html) ?: return null
        return m.groupValues[1].trim().ifEmpty { null }
    }

    /** Walks [keys] through objects (and arrays, for numeric keys); null where a step is missing. */
    fun path(element: JsonElement?, vararg keys: String): JsonElement? =
        keys.fold(element) { current, key ->
            when (current) {
                is JsonObject -> current[key]
                is JsonArray -> key.toIntOrNull()?.let { current.getOrNull(it) }
                else -> null
            }
        }

    /** A non-blank string value, or null. */
    fun str(element: JsonElement?): String? =
        (element as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull?.trim()?.ifEmpty { null }

    /** A number (or a numeric string) as Long, or null. */
    fun num(element: JsonElement?): Long? {
        val p = element as? JsonPrimitive ?: return null
        return p.longOrNull ?: p.doubleOrNull?.toLong()
    }

    /** Artist names from a joined credit such as "A, B" (Spotify's row subtitle). */
    fun splitArtists(text: String?): List<String> =
        text.orEmpty().split(',').map { it.replace('\u00a0', ' ').trim() }.filter { it.isNotEmpty() }.distinct()

    /** Adds every object under [element] whose `itemKind` is [kind] to [out], in document order. */
    fun findSections(element: JsonElement?, kind: String, out: MutableList<JsonObject>) {
        when (element) {
            is JsonObject -> {
                if (str(element["itemKind"]) == kind) out += element
                element.values.forEach { findSections(it, kind, out) }
            }
            is JsonArray -> element.forEach { findSections(it, kind, out) }
            else -> Unit
        }
    }

    /** The URL of an Apple artwork object with its size template filled in (600 px square). */
    fun appleArtwork(element: JsonElement?): String? {
        val template = str(path(element, "dictionary", "url")) ?: str(path(element, "url")) ?: return null
        return template.replace("{w}", "600").replace("{h}", "600").replace("{c}", "bb").replace("{f}", "jpg")
    }

    // "(feat. X)", "[with X]", " feat. X" and edition notes such as "- Remastered 2011" or "(Radio Edit)".
    private val featuring = Regex("\\s*[(\\[](?:feat\\.?|ft\\.?|featuring|with)\\s[^)\\]]*[)\\]]|\\s+(?:feat\\.?|ft\\.?|featuring)\\s.*$", RegexOption.IGNORE_CASE)
    private val edition = Regex(
        "\\s*[(\\[][^)\\]]*\\b(?:remaster(?:ed)?|radio edit|single version|album version|explicit|clean|mono|stereo|official (?:video|audio|music video)|lyric video)\\b[^)\\]]*[)\\]]" +
            "|\\s+[-–—]\\s+[^-–—]*\\b(?:remaster(?:ed)?|radio edit|single version|album version|mono|stereo)\\b.*$",
        RegexOption.IGNORE_CASE,
    )

    /** The title without featured artists and edition notes: "Song (feat. X) - 2011 Remaster" is "Song". */
    fun stripDecorations(title: String): String =
        edition.replace(featuring.replace(title, ""), "").trim().ifEmpty { title.trim() }

    /** The first search query for a track: the plain title and up to two artists. */
    fun queryFor(track: ExternalTrack): String =
        (listOf(stripDecorations(track.title)) + track.artists.take(2)).joinToString(" ").trim()

    private fun normalize(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()
            .replace("&", " and ").replace(Regex("\\s*-\\s*topic$"), "")
            .split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }.joinToString(" ")

    /** Whether any expected artist is a candidate artist, compared by words (one may add words, e.g. "The"). */
    fun artistMatches(expected: List<String>, candidate: List<String>): Boolean {
        val cand = candidate.map(::normalize).filter { it.isNotEmpty() }
        return expected.map(::normalize).filter { it.isNotEmpty() }.any { e ->
            cand.any { c -> c == e || " $c ".contains(" $e ") || " $e ".contains(" $c ") }
        }
    }

    private fun titleWords(title: String) = normalize(stripDecorations(title)).split(' ').filter { it.isNotEmpty() }.toSet()

    private fun durationGap(track: ExternalTrack, song: SongItem): Long? {
        val ms = track.durationMs ?: return null
        val seconds = song.duration ?: return null
        return abs(ms / 1000 - seconds)
    }

    private fun artistsFit(track: ExternalTrack, song: SongItem) =
        track.artists.isEmpty() || artistMatches(track.artists, song.artists.map { it.name })

    /** The first song with the same title and artist, and within 15 s of the length when both are known. */
    fun chooseMatch(track: ExternalTrack, songs: List<SongItem>): SongItem? {
        val title = normalize(stripDecorations(track.title))
        return songs.firstOrNull { song ->
            normalize(stripDecorations(song.title)) == title && artistsFit(track, song) &&
                (durationGap(track, song) ?: 0) <= 15
        }
    }

    /**
     * The best of all songs seen when none matched exactly: same artist, at least half of the
     * title words shared, within 30 s of the length when known; most shared words first, then the
     * closest length. Null when no song comes that close.
     */
    fun chooseClosestMatch(track: ExternalTrack, songs: List<SongItem>): SongItem? {
        val words = titleWords(track.title)
        if (words.isEmpty()) return null
        return songs.asSequence()
            .filter { artistsFit(track, it) && (durationGap(track, it) ?: 0) <= 30 }
            .map { song ->
                val other = titleWords(song.title)
                song to (words intersect other).size.toDouble() / (words union other).size
            }
            .filter { it.second >= 0.5 }
            .sortedWith(compareByDescending<Pair<SongItem, Double>> { it.second }.thenBy { durationGap(track, it.first) ?: 0 })
            .firstOrNull()?.first
    }
}
