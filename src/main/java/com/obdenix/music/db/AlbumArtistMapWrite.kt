/*
 * Wraps one AlbumArtistMap write on a given connection: kind 0 passes the map to the DAO's insert
 * adapter and any other kind to its delete adapter, so the byte alone picks the operation.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.AlbumArtistMap

/** Kind 0 inserts the map; any other kind deletes it. */
class AlbumArtistMapWrite(
   private val dao: DatabaseDao_Impl,
   private val entity: AlbumArtistMap,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.dao.__insertAdapterOfAlbumArtistMap.insert(it, entity)
         else -> this.dao.__deleteAdapterOfAlbumArtistMap.handle(it, entity)
      }
   }
}
