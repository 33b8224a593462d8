package com.obdenix.music.playback.queues

import androidx.media3.common.MediaItem
import coil3.util.toMediaItem
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.music.db.entities.AlbumWithSongs
import com.obdenix.music.models.MediaMetadata

/**
 * After an album's songs, the radio of its last song, with the album's own songs left out.
 * The radio's playlist id is "RDAMVM" + the video id, as YouTube Music names a song's radio.
 */
internal class AlbumRadioPages(private val albumIds: () -> Set<String>) {
    private var endpoint: WatchEndpoint? = null
    private var continuation: String? = null
    private var started = false

    fun hasNextPage(lastId: String?) = !started && lastId != null || continuation != null

    suspend fun nextPage(lastId: String?): List<MediaItem> {
        val watch = endpoint ?: WatchEndpoint(videoId = lastId, playlistId = "RDAMVM$lastId").also { endpoint = it }
        val next = YouTube.next(watch, continuation.takeIf { started }).getOrThrow()
        started = true
        continuation = next.continuation
        val skip = albumIds()
        return next.items.filter { it.id !in skip }.map { it.toMediaItem() }
    }
}

/** A library album played in order, then continued as a radio. */
class LocalAlbumRadio(
    private val albumWithSongs: AlbumWithSongs,
    private val startIndex: Int = 0,
) : Queue {
    override val preloadItem: MediaMetadata? = null
    private val pages = AlbumRadioPages { albumWithSongs.songs.mapTo(HashSet()) { it.id } }

    override suspend fun getInitialStatus() =
        Queue.Status(albumWithSongs.album.title, albumWithSongs.songs.map { it.toMediaItem() }, startIndex)

    override fun hasNextPage() = pages.hasNextPage(albumWithSongs.songs.lastOrNull()?.id)

    override suspend fun nextPage() = pages.nextPage(albumWithSongs.songs.lastOrNull()?.id)
}

/** A YouTube Music album (by its playlist id) played in order, then continued as a radio. */
class YouTubeAlbumRadio(
    private val playlistId: String,
) : Queue {
    override val preloadItem: MediaMetadata? = null
    private var albumIds: List<String> = emptyList()
    private val pages = AlbumRadioPages { albumIds.toSet() }

    override suspend fun getInitialStatus(): Queue.Status {
        val album = YouTube.next(WatchEndpoint(playlistId = playlistId)).getOrThrow()
        albumIds = album.items.map { it.id }
        return Queue.Status(album.title, album.items.map { it.toMediaItem() }, 0)
    }

    override fun hasNextPage() = pages.hasNextPage(albumIds.lastOrNull())

    override suspend fun nextPage() = pages.nextPage(albumIds.lastOrNull())
}
