package com.obdenix.music.ui.component

import com.obdenix.music.lyrics.LyricsEntry

object VolumeMath {
    /** Index of the last lyric line started at [positionMs], or -1 before the first. */
    fun startedLineIndex(lines: List<*>, positionMs: Long): Int =
        lines.indexOfLast { (it as LyricsEntry).time <= positionMs }
}
