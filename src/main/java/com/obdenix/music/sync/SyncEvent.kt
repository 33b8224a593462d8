package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/** One play of song [id] at [at] (epoch ms) lasting [ms] milliseconds. */
@Serializable
data class SyncEvent(
    @Serializable(with = FlexLongSerializer::class)
    val at: Long,
    @Serializable(with = FlexLongSerializer::class)
    val ms: Long = 0,
    val id: String,
)
