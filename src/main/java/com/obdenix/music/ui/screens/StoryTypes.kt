package com.obdenix.music.ui.screens

import androidx.compose.ui.graphics.Color

/** A story page's colours: the background gradient's [top] and [bottom], and the drifting blobs' [blob]. */
data class StoryColors(val top: Color, val bottom: Color, val blob: Color)

/** The pages a recap story can show, in order. */
enum class StoryPage { MINUTES, TOP_SONG, TOP_ARTIST, TOP_SONGS, TOP_ARTISTS, OUTRO }
