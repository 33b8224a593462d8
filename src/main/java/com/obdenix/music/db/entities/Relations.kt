package com.obdenix.music.db.entities

import androidx.room.Embedded
import java.time.LocalDateTime

/** Any item of the local library: a song, album, artist or playlist. */
sealed class LocalItem {
    abstract val id: String
}

/** A song with its artists (in credit order), its artist map rows, its album and its format. */
data class Song(
    @Embedded val song: SongEntity,
    val artists: List<ArtistEntity>,
    val artistMaps: List<SongArtistMap>? = null,
    val album: AlbumEntity? = null,
    val format: FormatEntity? = null,
) : LocalItem() {
    override val id: String get() = song.id
}

/** An album with its artists; [songs] and [songCount] are the listening figures of a stats query. */
data class Album(
    @Embedded val album: AlbumEntity,
    val artists: List<ArtistEntity>,
    val songs: Int? = null,
    val songCount: Int? = null,
) : LocalItem() {
    override val id: String get() = album.id
}

/** An artist with the number of its library songs and, for stats, the time listened. */
data class Artist(
    @Embedded val artist: ArtistEntity,
    val songCount: Int,
    val timeListened: Long? = null,
) : LocalItem() {
    override val id: String get() = artist.id
}

/** A playlist with the number of its songs and the thumbnails of its first songs. */
data class Playlist(
    @Embedded val playlist: PlaylistEntity,
    val songCount: Int,
    val songThumbnails: List<String>,
) : LocalItem() {
    override val id: String get() = playlist.id
}

/** A playlist entry: its map row and its song. */
data class PlaylistSong(
    @Embedded val map: PlaylistSongMap,
    val song: Song,
)

/** An album with its artists and its songs in album order. */
data class AlbumWithSongs(
    @Embedded val album: AlbumEntity,
    val artists: List<ArtistEntity>,
    val songs: List<Song>,
)

/** A play event with its song. */
data class EventWithSong(
    @Embedded val event: Event,
    val song: Song,
)

/** The song and time of one play event. */
data class EventStamp(
    val songId: String,
    val timestamp: LocalDateTime,
)

/** A song's plays and listening time within a time frame. */
data class SongWithStats(
    val id: String,
    val title: String,
    val artists: List<ArtistEntity>,
    val thumbnailUrl: String?,
    val isVideo: Boolean,
    val artistName: String?,
    val songCountListened: Int,
    val timeListened: Long?,
)

/** A song's plays and play time (ms) within a time frame. */
data class SongPlayTime(
    val songId: String,
    val plays: Int,
    val playTime: Long,
)
