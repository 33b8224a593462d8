package com.obdenix.music.models

/** What the player knows of the song it plays: its id, title, artists, length and album. */
data class MediaMetadata(
    val id: String,
    val title: String,
    val artists: List<Artist>,
    /** Length in seconds; -1 when unknown. */
    val duration: Int,
    val thumbnailUrl: String? = null,
    val album: Album? = null,
    val isVideoSong: Boolean = false,
    val isEpisode: Boolean = false,
) {
    data class Artist(val id: String?, val name: String)

    data class Album(val id: String, val title: String)
}
