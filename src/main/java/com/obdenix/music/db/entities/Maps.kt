package com.obdenix.music.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of `song_artist_map`: the artist at [position] of a song's credits. */
@Entity(tableName = "song_artist_map", primaryKeys = ["songId", "artistId"])
data class SongArtistMap(
    val songId: String,
    val artistId: String,
    val position: Int,
)

/** A row of `song_album_map`: the song at [index] of an album. */
@Entity(tableName = "song_album_map", primaryKeys = ["songId", "albumId"])
data class SongAlbumMap(
    val songId: String,
    val albumId: String,
    val index: Int,
)

/** A row of `album_artist_map`. */
@Entity(tableName = "album_artist_map", primaryKeys = ["albumId", "artistId"])
data class AlbumArtistMap(
    val albumId: String,
    val artistId: String,
    val order: Int,
)

/** A row of `playlist_song_map`; [id] 0 lets SQLite assign one. */
@Entity(tableName = "playlist_song_map")
data class PlaylistSongMap(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val playlistId: String,
    val songId: String,
    val position: Int = 0,
    val setVideoId: String? = null,
)
