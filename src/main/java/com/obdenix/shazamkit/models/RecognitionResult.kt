package com.obdenix.shazamkit.models

/** A song that the recogniser identified. */
data class RecognitionResult(
    val title: String,
    val artist: String,
    /** The recognition service's id of the track. */
    val trackId: String = "",
    val album: String? = null,
    val coverArtUrl: String? = null,
    /** The song on YouTube Music, when the service knows it. */
    val youtubeVideoId: String? = null,
)
