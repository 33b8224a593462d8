/*
 * Both entry points delegate to find, which searches the service, keeps hits whose ISRC passes the
 * format check and that match the requested recording, and fetches the document of the one nearest
 * in duration. Every failure step returns Result.failure with a short message instead of throwing,
 * so callers only inspect the Result.
 */
package com.obdenix.music.lyrics

import android.content.Context
import com.obdenix.music.constants.EnableLrcRedKey
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Lyrics from `lrc.red`: the track is searched by title and artist, and the
 * closest matching hit's TTML document is fetched by ISRC and converted to LRC.
 */
object LrcRedLyricsProvider : LyricsProvider {

    override val name = "lrc.red"
    override val wantsFullTitle = true
    /**
     * The provider counts as enabled until the preference has been stored.
     */
    override fun isEnabled(context: Context) = context.dataStore[EnableLrcRedKey] ?: true

    /**
     * Only the LRC text of the hit is returned; the hit's title, artist and duration are dropped.
     */
    override suspend fun getLyrics(
        context: Context,
        id: String,
        title: String,
        artist: String,
        duration: Int,
        album: String?,
    ): Result<String> = find(title, artist, duration).map { it.text }

    override suspend fun fetch(context: Context, request: LyricsRequest): Result<LyricsHit> =
        find(request.title, request.artist, request.duration)

    @Serializable
    data class Response(val hits: List<Hit>? = null)

    @Serializable
    data class Hit(
        val isrc: String? = null,
        val title: String? = null,
        val artist: String? = null,
        val album: String? = null,
        val duration: Double? = null,
    )

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Twelve characters: two letters, three letters or digits, then seven digits.
     */
    private val ISRC = Regex("^[A-Z]{2}[A-Z0-9]{3}\\d{7}$")

    internal fun documentUrl(isrc: String?): String? {
        // Trimming and uppercasing first lets " usabc1234567 " pass as "USABC1234567".
        val code = isrc?.trim()?.uppercase() ?: return null
        if (!ISRC.matches(code)) return null // never splice the field into the URL
        return "https://lrc.red/s/$code.ttml"
    }

    private suspend fun find(title: String, artist: String, duration: Int): Result<LyricsHit> {
        val body = LyricsHttp.get(
            LyricsHttp.url(
                "https://lrc.red/search.json", "q" to "$title $artist".trim(),
            ) ?: return Result.failure(IllegalStateException("Bad query")),
            accept = "application/json",
        ) ?: return Result.failure(IllegalStateException("No answer"))

        // Unparsable JSON, missing hits and no surviving candidate all end in the same "No
        // matching track" failure; minByOrNull keeps the earliest hit among equal duration gaps.
        val closest = runCatching { json.decodeFromString<Response>(body) }.getOrNull()
            ?.hits
            ?.filter { documentUrl(it.isrc) != null }
            ?.filter { LyricsHitMatch.isSameRecording(it.title, it.artist, it.duration, title, artist, duration, 4.0) }
            ?.minByOrNull { LyricsHitMatch.gap(it.duration, duration) }
            ?: return Result.failure(IllegalStateException("No matching track"))
        val url = documentUrl(closest.isrc)
            ?: return Result.failure(IllegalStateException("No document"))
        val ttml = LyricsHttp.get(url, accept = "application/xml, text/xml, */*")
            ?: return Result.failure(IllegalStateException("No document"))

        val lrc = LyricsConvert.ttmlToLrc(ttml)
            ?: return Result.failure(IllegalStateException("Lyrics unavailable"))
        // The duration read from the TTML takes precedence, and the search hit's duration is the
        // fallback.
        return Result.success(
            LyricsHit(lrc, closest.title, closest.artist, LyricsConvert.ttmlDurationSeconds(ttml) ?: closest.duration),
        )
    }
}
