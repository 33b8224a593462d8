package com.obdenix.music.sync

import kotlinx.serialization.Serializable

/**
 * 跨平台同步的快照模型。
 * 时间戳等数值用 [FlexLongSerializer] 解码。
 */
@Serializable
data class Snapshot(
    val v: Int = 1,
    val platform: String = "",
    @Serializable(with = FlexLongSerializer::class)
    val createdAt: Long = 0,
    val songs: List<SyncSong> = emptyList(),
    val liked: List<SyncLiked> = emptyList(),
    val playlists: List<SyncPlaylist> = emptyList(),
    val saved: List<SyncSaved> = emptyList(),
    val events: List<SyncEvent> = emptyList(),
    val searches: List<String> = emptyList(),
    val days: List<@Serializable(with = FlexLongSerializer::class) Long> = emptyList(),
)
