/*
 * Pairs a matched song with video, offset and official flags.
 */
package com.obdenix.music.version

import com.obdenix.innertube.models.SongItem

data class Counterpart(
    val item: SongItem,
    val isVideo: Boolean,
    val offsetMs: Long?,
    val official: Boolean,
)
