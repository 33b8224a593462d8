/*
 * Holds a parsed official song, its optional offset and segment count.
 */
package com.obdenix.music.version

import com.obdenix.innertube.models.SongItem

data class OfficialCounterpart(
    val song: SongItem,
    val offsetMs: Long?,
    val segments: Int,
)
