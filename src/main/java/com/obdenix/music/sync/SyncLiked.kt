package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/** A liked song as it travels between devices; [likedAt] in epoch ms when known. */
@Serializable
data class SyncLiked(
    val id: String,
    @Serializable(with = FlexLongSerializer::class)
    val likedAt: Long? = null,
)
