package com.obdenix.music.lyrics

import android.content.Context

/** A lyrics source: asked by [fetch] for one song, it answers with the hit it judges closest. */
interface LyricsProvider {
    val name: String

    /** Whether the source searches with the song's full title rather than the cleaned one. */
    val wantsFullTitle: Boolean get() = false

    fun isEnabled(context: Context): Boolean

    suspend fun fetch(context: Context, request: LyricsRequest): Result<LyricsHit>

    /** The lyrics text alone, for a song given by its fields. */
    suspend fun getLyrics(
        context: Context,
        id: String,
        title: String,
        artist: String,
        duration: Int,
        album: String?,
    ): Result<String> = fetch(
        context,
        LyricsRequest(id, title, LyricsQuery.title(title), LyricsUtils.cleanTitleForSearch(title), artist, duration, album, false),
    ).map { it.text }
}
