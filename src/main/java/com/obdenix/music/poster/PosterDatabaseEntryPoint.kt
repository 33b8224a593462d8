package com.obdenix.music.poster

import com.obdenix.music.db.MusicDatabase

/**
 * Hilt entry point through which the poster reads the song database.
 */
interface PosterDatabaseEntryPoint {
    fun database(): MusicDatabase
}
