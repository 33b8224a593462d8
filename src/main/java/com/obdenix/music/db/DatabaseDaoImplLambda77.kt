/*
 * Wraps one ArtistEntity write on a given connection using adapters of the DAO in `this$0`: kind 0
 * calls the insert adapter, every other kind calls the update adapter's handle, and the call
 * returns Unit.
 */
package com.obdenix.music.db

import androidx.sqlite.SQLiteConnection
import com.obdenix.music.db.entities.ArtistEntity

/** Kind 0 inserts the artist; any other kind updates it. */
class DatabaseDaoImplLambda77(
   private val `this$0`: DatabaseDao_Impl,
   private val `$entity`: ArtistEntity,
   private val kind: Byte
) : Function1<SQLiteConnection, Unit> {
   override operator fun invoke(it: SQLiteConnection) {
      when (kind.toInt()) {
         0 -> this.`this$0`.__insertAdapterOfArtistEntity.insert(it, `$entity`)
         else -> this.`this$0`.__updateAdapterOfArtistEntity.handle(it, `$entity`)
      }
   }
}
