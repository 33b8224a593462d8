/*
 * Holds a song id together with an epochDay value, compared by value as a data class.
 */
package com.obdenix.music.utils

data class DaySong(
    val epochDay: Long,
    val songId: String,
)
