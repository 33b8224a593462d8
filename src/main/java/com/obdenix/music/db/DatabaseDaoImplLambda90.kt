/*
 * Wraps one PlaylistEntity write on a given connection through the DAO in `this$0`, with three
 * branches picked by the constructor's byte. Kind 0 updates, kind 1 inserts, and any other value,
 * such as 2, deletes through the delete adapter's handle.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.PlaylistEntity

/** Kind 0 updates the playlist, kind 1 inserts it, any other kind deletes it. */
class DatabaseDaoImplLambda90(
   private val `this$0`: DatabaseDao_Impl,
   private val `$entity`: PlaylistEntity,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.`this$0`.__updateAdapterOfPlaylistEntity.handle(it, `$entity`)
         1 -> this.`this$0`.__insertAdapterOfPlaylistEntity.insert(it, `$entity`)
         else -> this.`this$0`.__deleteAdapterOfPlaylistEntity.handle(it, `$entity`)
      }
   }
}
