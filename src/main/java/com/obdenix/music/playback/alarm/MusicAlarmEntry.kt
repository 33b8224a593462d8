package com.obdenix.music.playback.alarm

import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * A music alarm: at [hour]:[minute] each day (or once, when [repeatDaily] is off) the song
 * [songId] starts playing; with no song the last queue resumes. [nextTriggerAt] is when it is
 * scheduled next (epoch ms), 0 when it is off.
 */
@Serializable
data class MusicAlarmEntry(
    val id: String = UUID.randomUUID().toString(),
    val enabled: Boolean = true,
    val hour: Int = 7,
    val minute: Int = 0,
    val songId: String? = null,
    val repeatDaily: Boolean = true,
    val nextTriggerAt: Long = 0L,
)
