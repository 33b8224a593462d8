package com.obdenix.innertube.models

/** An artist or album credit: a name and, when it links to a page, its browse id. */
data class Artist(val name: String, val id: String?)

data class Album(val name: String, val id: String)

/** A watch request: a video, optionally inside a playlist (radio, album, playlist). */
data class WatchEndpoint(
    val videoId: String? = null,
    val playlistId: String? = null,
    val playlistSetVideoId: String? = null,
    val params: String? = null,
    val index: Int? = null,
)

data class BrowseEndpoint(val browseId: String, val params: String? = null)

/** An entry of a YouTube Music list: song or video, album, artist, playlist, podcast or episode. */
sealed class YTItem {
    abstract val id: String
    abstract val title: String
    abstract val thumbnail: String
    abstract val explicit: Boolean
}

data class SongItem(
    override val id: String,
    override val title: String,
    val artists: List<Artist>,
    val album: Album? = null,
    /** Seconds. */
    val duration: Int? = null,
    /** MUSIC_VIDEO_TYPE_ATV for an audio track, _OMV for an official video, _UGC for an upload. */
    val musicVideoType: String? = null,
    override val thumbnail: String,
    override val explicit: Boolean = false,
    val endpoint: WatchEndpoint? = null,
    val setVideoId: String? = null,
    val historyRemoveToken: String? = null,
    val isEpisode: Boolean = false,
) : YTItem() {
    /** Anything but an audio track (a music video or an upload) counts as a video row. */
    val looksLikeVideo: Boolean
        get() = musicVideoType != null && musicVideoType != MUSIC_VIDEO_TYPE_ATV

    companion object {
        const val MUSIC_VIDEO_TYPE_ATV = "MUSIC_VIDEO_TYPE_ATV"
        const val MUSIC_VIDEO_TYPE_OMV = "MUSIC_VIDEO_TYPE_OMV"
    }
}

data class AlbumItem(
    val browseId: String,
    val playlistId: String?,
    override val title: String,
    val artists: List<Artist>?,
    val year: Int? = null,
    override val thumbnail: String,
    override val explicit: Boolean = false,
) : YTItem() {
    override val id: String get() = browseId
}

data class ArtistItem(
    override val id: String,
    override val title: String,
    override val thumbnail: String,
    val shuffleEndpoint: WatchEndpoint? = null,
    val radioEndpoint: WatchEndpoint? = null,
) : YTItem() {
    override val explicit: Boolean get() = false
}

data class PlaylistItem(
    override val id: String,
    override val title: String,
    val author: Artist?,
    val songCountText: String?,
    override val thumbnail: String,
    val playEndpoint: WatchEndpoint?,
    val shuffleEndpoint: WatchEndpoint? = null,
    val radioEndpoint: WatchEndpoint? = null,
) : YTItem() {
    override val explicit: Boolean get() = false
}

data class PodcastItem(
    override val id: String,
    override val title: String,
    val author: Artist?,
    override val thumbnail: String,
) : YTItem() {
    override val explicit: Boolean get() = false

    fun asPlaylistItem() = PlaylistItem(id, title, author, null, thumbnail, WatchEndpoint(playlistId = id))
}

data class EpisodeItem(
    override val id: String,
    override val title: String,
    val author: Artist?,
    val podcast: Album?,
    val duration: Int?,
    override val thumbnail: String,
) : YTItem() {
    override val explicit: Boolean get() = false

    fun asSongItem() =
        SongItem(id, title, listOfNotNull(author), podcast, duration, thumbnail = thumbnail, isEpisode = true)
}
