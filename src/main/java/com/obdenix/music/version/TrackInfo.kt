package com.obdenix.music.version

import com.obdenix.innertube.models.SongItem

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

/** A search or watch-next row as the matcher sees it: artist names, and video facts from its music video type. */
fun SongItem.toTrackInfo(): TrackInfo =
    TrackInfo(
        id = id,
        title = title,
        artists = artists.map { it.name },
        durationSec = duration,
        isVideo = looksLikeVideo,
        isOfficialVideo = musicVideoType == SongItem.MUSIC_VIDEO_TYPE_OMV,
        isEpisode = isEpisode,
    )
