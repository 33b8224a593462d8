/*
 * Wraps one ArtistEntity write on a given connection using adapters of the DAO in dao: kind 0
 * calls the insert adapter, every other kind calls the update adapter's handle, and the call
 * returns Unit.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.ArtistEntity

/** Kind 0 inserts the artist; any other kind updates it. */
class ArtistEntityWrite(
   private val dao: DatabaseDao_Impl,
   private val entity: ArtistEntity,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.dao.__insertAdapterOfArtistEntity.insert(it, entity)
         else -> this.dao.__updateAdapterOfArtistEntity.handle(it, entity)
      }
   }
}
