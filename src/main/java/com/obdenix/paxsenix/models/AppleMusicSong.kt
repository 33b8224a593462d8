package com.obdenix.paxsenix.models

import kotlinx.serialization.Serializable

/** One song of an Apple Music catalogue answer: its id and the attributes a lyrics lookup matches on. */
@Serializable
internal data class AppleMusicSong(
    val id: String,
    val attributes: Attributes? = null,
) {
    @Serializable
    internal data class Attributes(
        val name: String,
        val artistName: String? = null,
        val albumName: String? = null,
        val durationInMillis: Long? = null,
        val artwork: AppleMusicArtwork? = null,
    )
}

/** A page of song results. */
@Serializable
internal data class AppleMusicSongsResult(
    val data: List<AppleMusicSong> = emptyList(),
)
