/*
 * Decides whether a background lyric entry is highlighted: non-background entries never are, a
 * selected index or nextIndex always is, index -1 never is, and otherwise the offset time must
 * fall between the line at index and this entry's own time, both inclusive.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.State
import com.obdenix.music.lyrics.LyricsEntry

class LyricsBackgroundCheck(
    private val entry: LyricsEntry,
    private val selected: State<Set<Int>>,
    private val index: Int,
    private val nextIndex: Int,
    private val offsetMs: () -> Any,
    private val timeBase: Long,
    private val entries: List<LyricsEntry>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (!entry.isBackground) return false
        val set = selected.value
        if (set.contains(index) || set.contains(nextIndex)) return true
        if (index == -1) return false
        val t = (offsetMs() as Number).toLong() + timeBase
        return t >= entries[index].time && t <= entry.time
    }
}
