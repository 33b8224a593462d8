package com.obdenix.music.utils

import java.time.LocalDateTime

/** A play of [songId] already in the local history (an `event` row) at [at]. */
data class LocalPlay(val songId: String, val at: LocalDateTime)

/** One song of a remote history section, with its length in seconds when known. */
data class RemoteSong(val songId: String, val durationSec: Int?)

/** A remote play the merge writes as an `event` row: song, time and play time. */
data class PlannedPlay(val songId: String, val at: LocalDateTime, val playTimeMs: Long)
