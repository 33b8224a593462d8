package com.obdenix.music.utils

/** One track of a playlist read from another service: its title, artist names and length. */
data class ExternalTrack(
    val title: String,
    val artists: List<String>,
    val durationMs: Long? = null,
)

/**
 * A playlist read from a Spotify or Apple Music link. [mayBeTruncated] marks a listing that may
 * hold fewer tracks than the playlist ([declaredCount], when the page says); [spotifyLink] is the
 * resolved Spotify entity, kept for a full read of the playlist in a web view.
 */
data class ExternalPlaylist(
    val source: PlaylistLinkSource,
    val title: String,
    val tracks: List<ExternalTrack>,
    val coverUrl: String? = null,
    val declaredCount: Int? = null,
    val mayBeTruncated: Boolean = false,
    val skippedUnavailable: Int = 0,
    val spotifyLink: SpotifyLink? = null,
)
