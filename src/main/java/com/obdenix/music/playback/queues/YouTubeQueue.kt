/*
 * Serves the watch queue of one endpoint as pages. getInitialStatus fetches the first page and
 * keeps its continuation token, and each nextPage fetches the following page with the stored token
 * and replaces it. hasNextPage stays false until getInitialStatus has stored a token, and it turns
 * false again once a page comes back without one.
 */
package com.obdenix.music.playback.queues

import androidx.media3.common.MediaItem
import coil3.util.toMediaItem
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.music.models.MediaMetadata

/**
 * The watch queue YouTube Music gives for [endpoint] (a song's radio, a playlist, an album),
 * continued page by page.
 */
class YouTubeQueue(
    private val endpoint: WatchEndpoint,
    override val preloadItem: MediaMetadata? = null,
) : Queue {
    private var continuation: String? = null

    override suspend fun getInitialStatus(): Queue.Status {
        val next = YouTube.next(endpoint).getOrThrow()
        continuation = next.continuation
        return Queue.Status(next.title, next.items.map { it.toMediaItem() }, next.currentIndex ?: 0)
    }

    override fun hasNextPage() = continuation != null

    override suspend fun nextPage(): List<MediaItem> {
        val next = YouTube.next(endpoint, continuation).getOrThrow()
        continuation = next.continuation
        return next.items.map { it.toMediaItem() }
    }

    fun isRadio() = SuggestionFilter.isRadioPlaylistId(endpoint.playlistId)

    companion object {
        // The song is also the preload item, so it can show before the first page arrives; the
        // endpoint carries only its video id.
        fun radio(song: MediaMetadata) = YouTubeQueue(WatchEndpoint(videoId = song.id), song)
    }
}
