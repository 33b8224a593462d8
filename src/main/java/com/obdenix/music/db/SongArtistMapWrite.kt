/*
 * Wraps one SongArtistMap write on a given connection through the adapters held by the DAO in
 * dao: kind 0 inserts, every other kind deletes, and nothing is returned.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.SongArtistMap

/** Kind 0 inserts the map; any other kind deletes it. */
class SongArtistMapWrite(
   private val dao: DatabaseDao_Impl,
   private val entity: SongArtistMap,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.dao.__insertAdapterOfSongArtistMap.insert(it, entity)
         else -> this.dao.__deleteAdapterOfSongArtistMap.handle(it, entity)
      }
   }
}
