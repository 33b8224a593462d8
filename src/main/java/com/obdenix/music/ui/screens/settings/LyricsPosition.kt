package com.obdenix.music.ui.screens.settings

/** Where the lyric lines sit across the screen. */
enum class LyricsPosition { LEFT, CENTER, RIGHT }
