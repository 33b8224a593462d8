/*
 * Wraps one SongAlbumMap write on a given connection: kind 0 calls insert on the DAO's insert
 * adapter, any other kind calls upsert on its upsert adapter, and nothing is returned.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.SongAlbumMap

/** Kind 0 inserts the map; any other kind upserts it. */
class SongAlbumMapWrite(
   private val dao: DatabaseDao_Impl,
   private val entity: SongAlbumMap,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.dao.__insertAdapterOfSongAlbumMap.insert(it, entity)
         else -> this.dao.__upsertAdapterOfSongAlbumMap.upsert(it, entity)
      }
   }
}
