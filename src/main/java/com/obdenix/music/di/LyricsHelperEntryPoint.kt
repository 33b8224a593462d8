package com.obdenix.music.di

import com.obdenix.music.lyrics.LyricsHelper

/** Hilt entry point through which code outside the graph reaches the app's one LyricsHelper. */
interface LyricsHelperEntryPoint {
    fun lyricsHelper(): LyricsHelper
}
