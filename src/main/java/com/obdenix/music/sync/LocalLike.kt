package com.obdenix.music.sync

/** A song's like as the local library holds it. */
sealed interface LocalLike {
    /** Liked since [at] (epoch ms), or at an unknown time. */
    data class Liked(val at: Long?) : LocalLike
}
