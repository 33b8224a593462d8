package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/**
 * Synced playlist metadata and the keys of its songs.
 */
@Serializable
data class SyncPlaylist(
    val sid: String,
    val name: String = "",
    @Serializable(FlexLongSerializer::class)
    val createdAt: Long = 0,
    val songs: List<String> = emptyList(),
    /**
     * Browse/playlist id for browse-backed playlists, or null.
     */
    val browseId: String? = null,
)
