package com.obdenix.music.ui.component

import com.obdenix.music.lyrics.LyricsEntry

/** One row of the synced lyrics list: a lyric line, or the dots shown through a long gap. */
sealed interface LyricsListItem {
    /** The line [index] of the lyrics. */
    data class Line(val index: Int) : LyricsListItem

    /** The pause after line [afterLineIndex] (-1 before the first line) from [gapStartMs] to [gapEndMs]. */
    data class Indicator(val afterLineIndex: Int, val gapStartMs: Long, val gapEndMs: Long) : LyricsListItem

    companion object {
        /** Pauses this long or longer get the dots. */
        const val GAP_MS = 4_000L

        /**
         * The rows for [lines]: every line with text, and in a synced list dots before a line
         * that starts at least [GAP_MS] after the previous one ended: after the start, after a
         * blank line (LRC's end mark) or after the last word of a word-synced line.
         */
        fun of(lines: List<LyricsEntry>, synced: Boolean): List<LyricsListItem> = buildList {
            lines.forEachIndexed { i, line ->
                if (line.text.isBlank()) return@forEachIndexed
                val prev = lines.getOrNull(i - 1)
                val gapStart = when {
                    prev == null -> 0L
                    prev.text.isBlank() -> prev.time
                    else -> prev.words?.lastOrNull()?.endMs
                }
                if (synced && gapStart != null && !line.isBackground && line.time - gapStart >= GAP_MS) {
                    add(Indicator(i - 1, gapStart, line.time))
                }
                add(Line(i))
            }
        }
    }
}
