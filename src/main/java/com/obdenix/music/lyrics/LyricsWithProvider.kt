package com.obdenix.music.lyrics

/**
 * A fetched lyrics body together with the id of the provider that delivered it.
 */
data class LyricsWithProvider(val lyrics: String, val provider: String)
