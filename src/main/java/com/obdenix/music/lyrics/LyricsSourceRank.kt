/*
 * Maps a lyrics source's type string to a fixed rank, as a (Source) -> Int function.
 */
package com.obdenix.music.lyrics

internal class LyricsSourceRank(private val provider: ZemerLyricsProvider) : (ZemerLyricsProvider.Source) -> Int {
    /**
     * Unlisted types get 9; listed ones 0 to 3.
     */
    override fun invoke(source: ZemerLyricsProvider.Source): Int =
        when (source.type) {
            "zingmusic", "jyrics" -> 1
            "tab4u" -> 1
            "jkaraoke" -> 0
            "canonical" -> 3
            "community" -> 3
            "manual", "booklet" -> 2
            "lrclib", "shironet", "zemirotdb" -> 1
            else -> 9
        }
}
