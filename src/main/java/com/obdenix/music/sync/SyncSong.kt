package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/** A song as it travels between devices. */
@Serializable
data class SyncSong(
    val id: String,
    val title: String = "",
    val artist: String = "",
    val artistId: String? = null,
    val album: String? = null,
    val albumId: String? = null,
    val duration: Int? = null,
    val thumb: String? = null,
)
