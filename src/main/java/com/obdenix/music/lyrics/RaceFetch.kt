package com.obdenix.music.lyrics

/** The fetch a race entry runs: one source's graded hit, or null when it has none. */
fun interface RaceFetch {
    suspend operator fun invoke(): LyricsSelection.Candidate?
}
