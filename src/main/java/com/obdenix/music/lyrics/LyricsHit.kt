/*
 * Holds one lyrics result with optional title, artist and duration metadata.
 */
package com.obdenix.music.lyrics

data class LyricsHit(
    val text: String,
    val title: String? = null,
    val artist: String? = null,
    val durationSeconds: Double? = null,
    val keyedOnVideo: Boolean = false,
)
