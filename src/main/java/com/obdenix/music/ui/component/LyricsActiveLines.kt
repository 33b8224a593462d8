package com.obdenix.music.ui.component

import com.obdenix.music.lyrics.LyricsEntry

/**
 * Which lines are sung at a position: a line from its start until the next main line starts (a
 * background line until the next line of any kind), the last line to the end. [at] hands back the
 * same set instance while the answer stays the same, so callers can compare by identity.
 */
class LyricsActiveLines(private val lines: List<LyricsEntry>) {
    private var last: Set<Int> = emptySet()

    private fun end(i: Int): Long {
        val line = lines[i]
        for (j in i + 1 until lines.size) {
            if (line.isBackground || !lines[j].isBackground) return lines[j].time
        }
        return Long.MAX_VALUE
    }

    fun at(positionMs: Long): Set<Int> {
        val now = lines.indices.filterTo(LinkedHashSet()) { lines[it].time <= positionMs && positionMs < end(it) }
        if (now != last) last = now
        return last
    }
}
