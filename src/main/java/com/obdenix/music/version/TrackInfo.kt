package com.obdenix.music.version

/**
 * durationSec is in seconds; null means no duration is known.
 */
data class TrackInfo(
    val id: String,
    val title: String,
    val artists: List<String>,
    val durationSec: Int?,
    val isVideo: Boolean,
    val isOfficialVideo: Boolean,
    val isEpisode: Boolean,
)
