package com.obdenix.music.lyrics

import com.obdenix.music.ui.component.`LyricsMotion$TimedWord`

object LyricsUtils {
    private val LINE = Regex("^\\[(\\d{1,3}):(\\d{2})[.:](\\d{2,3})\\](.*)$")
    private val WORD = Regex("<(\\d{1,3}):(\\d{2})[.:](\\d{2,3})>([^<]*)")

    /** Milliseconds of a stamp's minutes, seconds and fraction; a two-digit fraction is hundredths. */
    private fun ms(minutes: String, seconds: String, fraction: String): Long =
        minutes.toLong() * 60_000L + seconds.toLong() * 1_000L + fraction.toLong() * (if (fraction.length == 2) 10L else 1L)

    /**
     * The timed lines of LRC lyrics in time order, with per-word timing for `<mm:ss.xx>` stamps (a
     * word ends where the next begins, the last one where the next line begins). Untimed lines are
     * left out, so plain lyrics give an empty list.
     */
    fun parseLyrics(lyrics: String): List<LyricsEntry> {
        val timed = lyrics.lines().mapNotNull { LINE.matchEntire(it.trim()) }
            .map { ms(it.groupValues[1], it.groupValues[2], it.groupValues[3]) to it.groupValues[4] }
            .sortedBy { it.first }
        return timed.mapIndexed { i, (time, body) ->
            val stamps = WORD.findAll(body).toList()
            val lineEnd = timed.getOrNull(i + 1)?.first ?: (time + 5_000L)
            val words = stamps.mapIndexed { w, m ->
                val start = ms(m.groupValues[1], m.groupValues[2], m.groupValues[3])
                val end = stamps.getOrNull(w + 1)?.let { ms(it.groupValues[1], it.groupValues[2], it.groupValues[3]) } ?: lineEnd
                `LyricsMotion$TimedWord`(start, end, m.groupValues[4].trim(), m.groupValues[4].endsWith(' '))
            }
            val text = if (stamps.isEmpty()) body.trim() else words.joinToString("") { it.text + if (it.trailingSpace) " " else "" }.trim()
            LyricsEntry(time, text, words.takeIf { it.isNotEmpty() })
        }
    }

    /** The title without bracketed groups and guest credits, to search with. */
    fun cleanTitleForSearch(title: String): String {
        val bare = LyricsQuery.BRACKET.replace(title, " ")
        return LyricsHitMatch.FEAT_TAIL.replace(bare, " ").replace(LyricsHitMatch.WHITESPACE, " ").trim()
    }
}
