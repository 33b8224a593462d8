package com.obdenix.music.utils

/**
 * The name to show for an artist: the alias stored for its id, else for its own name (the same
 * artist listed under two spellings), else the name as given.
 */
object ArtistNameAliases {
    fun resolve(id: String?, name: String, aliases: Map<String, String> = emptyMap()): String =
        id?.let { aliases[it] } ?: aliases[name] ?: name
}
