package com.obdenix.music.utils

/** The result of one read: a playlist or a failure, plus a diagnostic string. */
data class SpotifyWebResult(
    val playlist: SpotifyWebPlaylist?,
    val diag: String,
    val failure: SpotifyWebFailure?,
)
