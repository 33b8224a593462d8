/*
 * Looks up lyrics for a YouTube video ID in the SimpMusic web API and returns one lyrics string.
 * getLyrics rejects IDs that are not 11-character video IDs, downloads the JSON, keeps entries
 * whose duration is near the requested one and picks the closest. From that entry it takes the
 * richest format whose text really carries the expected timestamps. A missing, unparsable or
 * unmatched reply ends as a failed Result, and fetch wraps a success in a LyricsHit.
 */
package com.obdenix.music.lyrics

import android.content.Context
import com.obdenix.music.constants.EnableSimpMusicKey
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlin.math.abs
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * SimpMusic community lyrics database.
 *
 * Works only for YouTube-sourced songs because SimpMusic is keyed by
 * YouTube video ID.
 */
object SimpMusicLyricsProvider : LyricsProvider {
    private val VIDEO_ID = Regex("^[A-Za-z0-9_-]{11}$")
    /**
     * MULTILINE lets ^ match at each line start, so some single line must open with a [m:ss.xx]
     * stamp and later hold a <m:ss.xx> word stamp.
     */
    private val WORD_STAMPS = Regex(
        "^\\[\\d{1,3}:\\d{2}[.:]\\d{2,3}\\].*<\\d{1,3}:\\d{2}[.:]\\d{2,3}>",
        RegexOption.MULTILINE,
    )
    private val LINE_STAMP = Regex("^\\[\\d{1,3}:\\d{2}[.:]\\d{2,3}\\]", RegexOption.MULTILINE)
    private val json = Json { ignoreUnknownKeys = true }

    override val name = "SimpMusic"

    override fun isEnabled(context: Context): Boolean {
        // An unset preference leaves the provider on.
        return context.dataStore[EnableSimpMusicKey] ?: true
    }

    override suspend fun fetch(context: Context, request: LyricsRequest): Result<LyricsHit> =
        getLyrics(context, request.id, request.title, request.artist, request.duration, request.album)
            .map { LyricsHit(text = it) }

    override suspend fun getLyrics(
        context: Context,
        id: String,
        title: String,
        artist: String,
        duration: Int,
        album: String?,
    ): Result<String> {
        if (!VIDEO_ID.matches(id)) return Result.failure(IllegalStateException("Not a YouTube video id"))
        val body = LyricsHttp.get(
            "https://api-lyrics.simpmusic.org/v1/$id",
            "application/json",
        ) ?: return Result.failure(IllegalStateException("No answer"))
        // An unparsable body becomes null here and ends as the "Lyrics unavailable" failure.
        val response = runCatching { json.decodeFromString(Response.serializer(), body) }.getOrNull()
        var lyrics: String? = null
        // With duration 200, entries of 195, 212 and none keep only 195 (off by 5, limit 10). With
        // duration 0 every entry passes, and the fallback of 0 ranks entries without a duration
        // first.
        if (response != null && response.success) {
            // Entries without a duration only pass when the song duration is unknown
            val best = response.data.orEmpty()
                .filter { duration <= 0 || abs((it.duration ?: (Int.MAX_VALUE / 2)) - duration) <= 10 }
                .minByOrNull { abs((it.duration ?: 0) - duration) }
            if (best != null) {
                // Prefer word-synced, then line-synced, then plain lyrics
                lyrics = best.richSyncLyrics?.takeIf(WORD_STAMPS::containsMatchIn)?.trim()
                    ?: best.syncedLyrics?.takeIf(LINE_STAMP::containsMatchIn)?.trim()
                    ?: best.plainLyrics?.takeIf { it.isNotBlank() }?.trim()
            }
        }
        return lyrics?.let { Result.success(it) }
            ?: Result.failure(IllegalStateException("Lyrics unavailable"))
    }

    @Serializable
    private data class Response(
        val success: Boolean = false,
        val data: List<Entry>? = null,
    )

    @Serializable
    private data class Entry(
        val duration: Int? = null,
        val richSyncLyrics: String? = null,
        val syncedLyrics: String? = null,
        val plainLyrics: String? = null,
    )
}
