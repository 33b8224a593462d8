package com.obdenix.music.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/** A row of `song`; the columns and their order are those of the schema in InternalDatabaseOpenDelegate. */
@Entity(tableName = "song")
data class SongEntity(
    @PrimaryKey val id: String,
    val title: String,
    val duration: Int = -1,
    val thumbnailUrl: String? = null,
    val albumId: String? = null,
    val albumName: String? = null,
    val explicit: Boolean = false,
    val year: Int? = null,
    val date: LocalDateTime? = null,
    val dateModified: LocalDateTime? = null,
    val liked: Boolean = false,
    val likedDate: LocalDateTime? = null,
    val totalPlayTime: Long = 0,
    val inLibrary: LocalDateTime? = null,
    val dateDownload: LocalDateTime? = null,
    val isLocal: Boolean = false,
    val libraryAddToken: String? = null,
    val libraryRemoveToken: String? = null,
    val lyricsOffset: Int = 0,
    val romanizeLyrics: Boolean = true,
    val isDownloaded: Boolean = false,
    val isUploaded: Boolean = false,
    val isVideo: Boolean = false,
    val isEpisode: Boolean = false,
    val playbackPosition: Long? = null,
    val uploadEntityId: String? = null,
    val isCached: Boolean = false,
) {
    /** Sets the like flag (flips it when no value is given); a liked song also enters the library. */
    fun toggleLike(liked: Boolean = !this.liked): SongEntity = copy(
        liked = liked,
        likedDate = if (liked) LocalDateTime.now() else null,
        inLibrary = if (liked && inLibrary == null) LocalDateTime.now() else inLibrary,
    )
}
