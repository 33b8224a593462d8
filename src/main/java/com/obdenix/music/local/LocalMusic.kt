package com.obdenix.music.local

/** The on-device library as other areas see it. */
object LocalMusic {
    /** Songs scanned from MediaStore carry ids "LOCAL_<mediaStoreId>" (see LocalLibrarySyncTracks). */
    fun isLocalSongId(id: String): Boolean = id.startsWith("LOCAL_")
}
