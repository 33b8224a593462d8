package com.obdenix.music.models

import com.obdenix.innertube.models.SongItem
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.version.TrackInfo
import com.obdenix.music.video.VideoModeSong
import java.io.Serializable

/**
 * What the player knows of one song: carried as the tag of its MediaItem, persisted with the
 * queue (hence Serializable) and written to song.db when the song is played.
 */
data class MediaMetadata(
    override val id: String,
    val title: String,
    val artists: List<Artist>,
    /** Seconds; -1 when unknown. */
    override val duration: Int,
    val thumbnailUrl: String? = null,
    val album: Album? = null,
    val explicit: Boolean = false,
    override val isVideoSong: Boolean = false,
    val libraryAddToken: String? = null,
    val libraryRemoveToken: String? = null,
    override val isEpisode: Boolean = false,
) : Serializable, VideoModeSong {
    data class Artist(val id: String?, val name: String) : Serializable

    data class Album(val id: String, val title: String) : Serializable

    fun toSongEntity() = SongEntity(
        id = id,
        title = title,
        duration = duration,
        thumbnailUrl = thumbnailUrl,
        albumId = album?.id,
        albumName = album?.title,
        explicit = explicit,
        isVideo = isVideoSong,
        libraryAddToken = libraryAddToken,
        libraryRemoveToken = libraryRemoveToken,
    )

    override fun toTrackInfo() = TrackInfo(
        id = id,
        title = title,
        artists = artists.map { it.name },
        durationSec = duration.takeIf { it >= 0 },
        isVideo = isVideoSong,
        isOfficialVideo = false,
        isEpisode = isEpisode,
    )
}

fun Song.toMediaMetadata() = MediaMetadata(
    id = song.id,
    title = song.title,
    artists = artists.map { MediaMetadata.Artist(it.id, it.name) },
    duration = song.duration,
    thumbnailUrl = song.thumbnailUrl,
    album = album?.let { MediaMetadata.Album(it.id, it.title) }
        ?: song.albumId?.let { MediaMetadata.Album(it, song.albumName.orEmpty()) },
    explicit = song.explicit,
    isVideoSong = song.isVideo,
    libraryAddToken = song.libraryAddToken,
    libraryRemoveToken = song.libraryRemoveToken,
)

fun SongItem.toMediaMetadata() = MediaMetadata(
    id = id,
    title = title,
    artists = artists.map { MediaMetadata.Artist(it.id, it.name) },
    duration = duration ?: -1,
    thumbnailUrl = thumbnail,
    album = album?.let { MediaMetadata.Album(it.id, it.name) },
    explicit = explicit,
    isVideoSong = looksLikeVideo,
)
