package com.obdenix.music.poster

/** Looks up the songs a poster can show. */
interface PosterSongLookup {

    /**
     * Companion exposes PosterPick, so its helpers are reachable through this interface.
     */
    companion object Defaults {
        /** The shared lookup helpers. */
        @JvmField
        val Companion: PosterPick = PosterPick
    }
}
