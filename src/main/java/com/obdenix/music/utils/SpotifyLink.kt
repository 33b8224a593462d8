package com.obdenix.music.utils

/**
 * A `https://open.spotify.com/{kind}/{id}` entity link.
 */
data class SpotifyLink(val kind: String, val id: String) {
    /** The canonical page URL, built from [kind] and [id] only. */
    val pageUrl: String get() = "https://open.spotify.com/$kind/$id"
}
