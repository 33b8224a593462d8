/*
 * Wraps one PlaylistEntity write on a given connection through the DAO in dao, with three
 * branches picked by the constructor's byte. Kind 0 updates, kind 1 inserts, and any other value,
 * such as 2, deletes through the delete adapter's handle.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.PlaylistEntity

/** Kind 0 updates the playlist, kind 1 inserts it, any other kind deletes it. */
class PlaylistEntityWrite(
   private val dao: DatabaseDao_Impl,
   private val entity: PlaylistEntity,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.dao.__updateAdapterOfPlaylistEntity.handle(it, entity)
         1 -> this.dao.__insertAdapterOfPlaylistEntity.insert(it, entity)
         else -> this.dao.__deleteAdapterOfPlaylistEntity.handle(it, entity)
      }
   }
}
