package com.obdenix.music.lyrics

import android.content.Context
import com.obdenix.music.constants.EnableLrcLibKey
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** LRCLIB: tracks searched by title and artist; the best graded track's lyrics, synced if it has them. */
object LrcLibLyricsProvider : LyricsProvider {
    override val name = "LrcLib"

    private val json = Json { ignoreUnknownKeys = true }

    override fun isEnabled(context: Context) = context.dataStore[EnableLrcLibKey] ?: true

    override suspend fun fetch(context: Context, request: LyricsRequest): Result<LyricsHit> {
        val url = LyricsHttp.url(
            "https://lrclib.net/api/search",
            "track_name" to request.cleanTitle,
            "artist_name" to request.artist,
        ) ?: return Result.failure(IllegalStateException("Bad query"))
        val body = LyricsHttp.get(url, "application/json")
            ?: return Result.failure(IllegalStateException("No answer"))
        val tracks = runCatching { json.decodeFromString<List<Track>>(body) }.getOrNull().orEmpty()
        // Synced lyrics are preferred; tracks with neither kind are left out.
        val hits = tracks.mapNotNull { track ->
            (track.syncedLyrics?.takeIf(String::isNotBlank) ?: track.plainLyrics?.takeIf(String::isNotBlank))
                ?.let { LyricsHit(it.trim(), track.trackName, track.artistName, track.duration) }
        }
        return pick(request, hits)?.let { Result.success(it) }
            ?: Result.failure(IllegalStateException("Lyrics unavailable"))
    }

    /** The hit with the best grade, ties going to the one closest to the song's length. */
    fun pick(request: LyricsRequest, hits: List<LyricsHit>): LyricsHit? =
        hits.map { it to LyricsSelection.rate(name, request, it) }
            .withIndex()
            .sortedWith(
                `LrcLibLyricsProvider$pick$$inlined$thenBy$1`(`LrcLibLyricsProvider$pick$$inlined$compareBy$1`(0), request),
            )
            .firstOrNull()?.value?.first

    @Serializable
    private data class Track(
        val trackName: String? = null,
        val artistName: String? = null,
        val duration: Double? = null,
        val plainLyrics: String? = null,
        val syncedLyrics: String? = null,
    )
}
