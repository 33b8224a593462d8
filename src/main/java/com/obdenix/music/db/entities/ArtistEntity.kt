package com.obdenix.music.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/** A row of `artist`. */
@Entity(tableName = "artist")
data class ArtistEntity(
    @PrimaryKey val id: String,
    val name: String,
    val thumbnailUrl: String? = null,
    val channelId: String? = null,
    val lastUpdateTime: LocalDateTime = LocalDateTime.now(),
    val bookmarkedAt: LocalDateTime? = null,
    val isLocal: Boolean = false,
    val isPodcastChannel: Boolean = false,
    val cachedPageJson: String? = null,
) {
    /** YouTube channel ids start with "UC"; local artists carry ids of their own. */
    fun isYouTubeArtist(): Boolean = id.startsWith("UC")
}
