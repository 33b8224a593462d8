package com.obdenix.music.poster

import android.content.Context

/** Looks up the songs a poster can show. */
interface PosterSongLookup {

    /** The songs with these ids, as poster songs. */
    suspend fun find(context: Context, ids: List<String>): List<PosterSong>

    /**
     * Companion exposes PosterPick, so its helpers are reachable through this interface.
     */
    companion object Defaults {
        /** The shared lookup helpers. */
        @JvmField
        val Companion: PosterPick = PosterPick
    }
}
