package com.obdenix.music.poster

import androidx.compose.runtime.Stable

/** A chosen track. */
@Stable
data class PosterSong(
    val id: String,
    val title: String,
    val artist: String,
    val coverUrl: String?,
    val durationSec: Int,
)
