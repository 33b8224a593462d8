/*
 * Forwards a map of keys to one of eight relationship fetch methods on the DAO in `this$0`,
 * picking the method by the byte given at construction. The connection is captured when the object
 * is built, so every call uses that same connection. Every unlisted kind goes to the string-keyed
 * song fetch.
 */
package com.obdenix.music.db

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

/** Fetches one of the DAO's relationships into the given map, chosen by [kind]. */
class DatabaseDaoImplLambda63(
   private val `this$0`: DatabaseDao_Impl,
   private val _connection: SQLiteConnection,
   private val kind: Byte
) : Function1<ArrayMap<*, *>, Unit> {
   /**
    * The map is handed on unchanged, and the cast in typed is unchecked, so a map with the wrong
    * key or value types is not caught at this point.
    */
   override operator fun invoke(map: ArrayMap<*, *>) {
      when (kind.toInt()) {
         0 -> this.`this$0`.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong(_connection, map.typed())
         1 -> this.`this$0`.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity_1(_connection, map.typed())
         2 -> this.`this$0`.__fetchRelationshipsongAscomObdenixMusicDbEntitiesSong_1(_connection, map.typed())
         3 -> this.`this$0`.__fetchRelationshipsongArtistMapAscomObdenixMusicDbEntitiesSongArtistMap(_connection, map.typed())
         4 -> this.`this$0`.__fetchRelationshipformatAscomObdenixMusicDbEntitiesFormatEntity(_connection, map.typed())
         5 -> this.`this$0`.__fetchRelationshipalbumAscomObdenixMusicDbEntitiesAlbumEntity(_connection, map.typed())
         6 -> this.`this$0`.__fetchRelationshipartistAscomObdenixMusicDbEntitiesArtistEntity(_connection, map.typed())
         else -> this.`this$0`.__fetchRelationshipsongAsjavaLangString(_connection, map.typed())
      }
   }

   // Each fetch method expects its own map type; the map is passed through unchanged.
   @Suppress("UNCHECKED_CAST")
   private fun <T> ArrayMap<*, *>.typed(): T = this as T
}
