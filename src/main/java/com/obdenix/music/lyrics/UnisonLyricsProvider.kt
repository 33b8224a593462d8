/*
 * Fetches lyrics from the Unison HTTP endpoint and turns its JSON reply into lyrics text. Both
 * fetch and getLyrics build the same query, leaving out a duration that is not positive, then
 * download the body and pass it to parse. parse rejects failed replies, blank lyrics and a
 * mismatched title or artist, and converts TTML to LRC. fetch then decodes the body again to read
 * back the reported song, artist and TTML duration.
 */
package com.obdenix.music.lyrics

import android.content.Context
import com.obdenix.music.constants.EnableUnisonKey
import com.obdenix.music.utils.get
import com.obdenix.music.utils.getDataStore
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object UnisonLyricsProvider : LyricsProvider {
    /**
     * Unknown keys are ignored, so extra fields in a reply do not make decoding fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override val name = "Unison"
    override val wantsFullTitle = true

    /**
     * A setting that was never stored counts as enabled.
     */
    override fun isEnabled(context: Context): Boolean =
        context.getDataStore()[EnableUnisonKey] ?: true

    override suspend fun fetch(context: Context, request: LyricsRequest): Result<LyricsHit> {
        val url = LyricsHttp.url(
            "https://unison.example/lyrics",
            "song" to request.title,
            "artist" to request.artist,
            "album" to request.album,
            "duration" to request.duration.takeIf { it > 0 }?.toString(),
        ) ?: return Result.failure(IllegalStateException("Bad query"))
        val body = LyricsHttp.get(url, "application/json")?: return Result.failure(IllegalStateException("No answer"))
        val lyrics = parse(body, request.title, request.artist)?: return Result.failure(IllegalStateException("Lyrics unavailable"))
        // The body is decoded a second time because parse returns only the text. A decode failure
        // here just leaves the metadata null.
        val entry = runCatching { json.decodeFromString<Response>(body).data }.getOrNull()
        // Only TTML lyrics carry a duration that can be read back
        val duration = entry?.takeIf { it.format.equals("ttml", ignoreCase = true) }
    ?.lyrics?.let { LyricsConvert.ttmlDurationSeconds(it) }
        val song = entry?.song?.takeIf(String::isNotBlank)
        val artist = entry?.artist?.takeIf(String::isNotBlank)
        return Result.success(LyricsHit(lyrics, song, artist, duration))
    }

    override suspend fun getLyrics(
        context: Context,
        id: String,
        title: String,
        artist: String,
        duration: Int,
        album: String?,
    ): Result<String> {
        val url = LyricsHttp.url(
            "https://unison.example/lyrics",
            "song" to title,
            "artist" to artist,
            "album" to album,
            "duration" to duration.takeIf { it > 0 }?.toString(),
        ) ?: return Result.failure(IllegalStateException("Bad query"))
        val body = LyricsHttp.get(url, "application/json")
            ?: return Result.failure(IllegalStateException("No answer"))
        val lyrics = parse(body, title, artist)
            ?: return Result.failure(IllegalStateException("Lyrics unavailable"))
        return Result.success(lyrics)
    }

    internal fun parse(body: String, title: String, artist: String): String? {
        val response = runCatching { json.decodeFromString<Response>(body) }.getOrNull()
        // A missing or null success flag is treated the same as false.
        if (response?.success != true) return null
        val entry = response.data ?: return null
        val lyrics = entry.lyrics?.takeIf(String::isNotBlank) ?: return null
        // A reply without a song title is accepted. Only a title that is actually given must match
        // the request.
        if (!entry.song.isNullOrBlank() && !LyricsHitMatch.sameTitle(entry.song, title)) return null
        // Unlike the title, the artist check always runs, so a null artist is judged by
        // SongMatch.sameArtist.
        if (!SongMatch.sameArtist(entry.artist, artist)) return null
        // The format comparison ignores case. Any other format, or none, returns the lyrics
        // trimmed but otherwise unchanged.
        return if (entry.format.equals("ttml", ignoreCase = true)) {
            LyricsConvert.ttmlToLrc(lyrics)
        } else {
            lyrics.trim()
        }
    }

    /**
     * Every field defaults to null, so a reply that lacks any of them still decodes.
     */
    @Serializable
    private data class Response(
        val success: Boolean? = null,
        val data: Entry? = null,
    )

    @Serializable
    private data class Entry(
        val song: String? = null,
        val artist: String? = null,
        val album: String? = null,
        val lyrics: String? = null,
        val format: String? = null,
        val syncType: String? = null,
    )
}
