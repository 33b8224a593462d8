package com.obdenix.music.lyrics

import com.obdenix.music.ui.component.`LyricsMotion$TimedWord`

/**
 * One lyric line: its start [time] in ms and its [text]; [words] carries per-word timing when the
 * lyrics are word-synced, [agent] the singer when the source names one, and [isBackground] marks
 * a background-vocal line.
 */
data class LyricsEntry(
    @JvmField val time: Long,
    val text: String,
    val words: List<`LyricsMotion$TimedWord`>? = null,
    val agent: String? = null,
    val isBackground: Boolean = false,
)
