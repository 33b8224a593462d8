package com.obdenix.shazamkit.models

/** A song that the recogniser identified. */
data class RecognitionResult(
    val title: String,
    val artist: String,
)
