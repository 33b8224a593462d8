package com.obdenix.music.db

import androidx.room.RoomDatabase

/** The Room database of song.db (schema version 38); InternalDatabase_Impl is its implementation. */
abstract class InternalDatabase : RoomDatabase() {
    abstract val dao: DatabaseDao
}
