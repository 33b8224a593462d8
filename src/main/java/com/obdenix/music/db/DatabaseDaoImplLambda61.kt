/*
 * Wraps one SongArtistMap write on a given connection through the adapters held by the DAO in
 * `this$0`: kind 0 inserts, every other kind deletes, and nothing is returned.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.SongArtistMap

/** Kind 0 inserts the map; any other kind deletes it. */
class DatabaseDaoImplLambda61(
   private val `this$0`: DatabaseDao_Impl,
   private val `$entity`: SongArtistMap,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.`this$0`.__insertAdapterOfSongArtistMap.insert(it, `$entity`)
         else -> this.`this$0`.__deleteAdapterOfSongArtistMap.handle(it, `$entity`)
      }
   }
}
