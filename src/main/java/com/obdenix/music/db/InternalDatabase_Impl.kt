/*
 * Supplies Room with everything it needs to run InternalDatabase: the open delegate, an
 * invalidation tracker, the table list used for clearing, the converter and spec requirements, and
 * the migration list. The DAO is created lazily and served through dao. The tracker maps each view
 * to the table it reads, so observers of a view hear about writes to that table. Migrations are
 * the per-classId automatic steps followed by SCHEMA_GAP_MIGRATIONS.
 */
package com.obdenix.music.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/** Implementation of InternalDatabase, in the form Room generates it. */
class InternalDatabase_Impl : InternalDatabase() {
  /**
   * Built on the first read of dao and then shared by every later caller.
   */
  private val _databaseDao: Lazy<DatabaseDao> = lazy {
    DatabaseDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate = InternalDatabaseOpenDelegate(this)

  /** Lets the open delegate start the invalidation tracker on a newly opened connection. */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // A write to song_artist_map also invalidates live queries on sorted_song_artist_map, and
    // likewise for the other two views.
    _viewTables.put("sorted_song_artist_map", setOf("song_artist_map"))
    _viewTables.put("sorted_song_album_map", setOf("song_album_map"))
    _viewTables.put("playlist_song_map_preview", setOf("playlist_song_map"))
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "song", "artist", "album", "playlist",
        "song_artist_map", "song_album_map", "album_artist_map", "playlist_song_map", "search_history", "format",
        "lyrics", "event", "related_song_map", "set_video_id", "playCount", "recognition_history",
        "speed_dial_item", "podcast")
  }

  public override fun clearAllTables() {
    // The first argument tells Room the schema has foreign keys, which related_song_map declares
    // on song.
    super.performClear(true, "song", "artist", "album", "playlist", "song_artist_map", "song_album_map",
        "album_artist_map", "playlist_song_map", "search_history", "format", "lyrics", "event", "related_song_map",
        "set_video_id", "playCount", "recognition_history", "speed_dial_item", "podcast")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DatabaseDao::class, DatabaseDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // The set is empty, so the builder does not have to be given any AutoMigrationSpec instance.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /** The automatic steps 5→6 … 35→36 (InternalDatabase_AutoMigration_5_6_Impl's classId picks the step) and the steps between them. */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The range is inclusive, so it yields seventeen steps. MIGRATION_21_24 shows that ids 9, 10
    // and 11 run 21→22, 22→23 and 23→24.
    for (_classId in 0..16) {
      _autoMigrations.add(InternalDatabase_AutoMigration_5_6_Impl(_classId.toByte()))
    }
    // Room chains steps by their start and end versions, so putting the gap steps last does not
    // affect the path it takes.
    _autoMigrations.addAll(SCHEMA_GAP_MIGRATIONS)
    return _autoMigrations
  }

  public override val dao: DatabaseDao
    get() = _databaseDao.value
}
