package com.obdenix.music.lyrics

/**
 * What a lyrics fetch produced: lyrics that were found, a confirmed miss (NotFound),
 * or a fetch that could not reach the network (NoConnection).
 */
sealed interface LyricsLookup {
    /** Lyrics were resolved; [lyrics] holds them together with the provider that supplied them. */
    data class Found(val lyrics: LyricsWithProvider) : LyricsLookup

    /** The lookup finished without finding lyrics. */
    data object NotFound : LyricsLookup

    /** The lookup could not reach the network. */
    data object NoConnection : LyricsLookup
}
