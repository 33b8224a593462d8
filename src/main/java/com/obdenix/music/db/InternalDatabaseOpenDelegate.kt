/*
 * Creates, removes, checks and opens the SQLite schema behind InternalDatabase_Impl through Room's
 * open-delegate hooks. createAllTables builds eighteen tables with their indexes, then three
 * views, then the room_master_table identity row. dropAllTables removes those tables and views but
 * leaves room_master_table. onOpen turns on foreign-key enforcement for each connection before
 * handing it to the database's invalidation tracker. onPreMigrate removes triggers whose names
 * carry one prefix, and onValidateSchema compares every table and view with the live file. The DDL
 * strings, the identity hash and the expected TableInfo and ViewInfo values describe one schema,
 * so any change must be made in all of them together.
 */
package com.obdenix.music.db

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Holds one InternalDatabase_Impl, and the only use of it here is the initInvalidationTracker call
 * in onOpen. The base-class arguments are the schema version and two identity hashes. The first
 * hash is the same text that createAllTables writes into room_master_table. Room compares the
 * stored hash with these values when it opens an existing file, so the hash and the DDL in this
 * class have to move together.
 */
internal class InternalDatabaseOpenDelegate(
  private val database: InternalDatabase_Impl
) : RoomOpenDelegate(
      38,
      "bcf76ed36a3cb785f239e5cfbd28440e",
      "2b16d40726612dcc5e203dca5ad16b2f",
  ) {
  /**
   * Builds the whole schema in one pass. Each table is followed by its indexes, the views come
   * after the tables they select from, and the identity row is written last. Tables and indexes
   * use IF NOT EXISTS, so repeating those statements does no harm. The three CREATE VIEW
   * statements have no such guard, so they need the views to be absent, as they are on a fresh
   * file or after dropAllTables.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // The text id is the primary key, so a second song with the same id conflicts on insert.
    // Besides id, NOT NULL applies to title, duration, liked, totalPlayTime and every column whose
    // default is 0, true or false. playbackPosition and uploadEntityId stay nullable despite their
    // DEFAULT NULL. The default literals here reappear as defaultValue strings in
    // onValidateSchema, so a DEFAULT changed here must change there as well.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `explicit` INTEGER NOT NULL DEFAULT 0, `year` INTEGER, `date` INTEGER, `dateModified` INTEGER, `liked` INTEGER NOT NULL, `likedDate` INTEGER, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, `dateDownload` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, `libraryAddToken` TEXT, `libraryRemoveToken` TEXT, `lyricsOffset` INTEGER NOT NULL DEFAULT 0, `romanizeLyrics` INTEGER NOT NULL DEFAULT true, `isDownloaded` INTEGER NOT NULL DEFAULT 0, `isUploaded` INTEGER NOT NULL DEFAULT false, `isVideo` INTEGER NOT NULL DEFAULT false, `isEpisode` INTEGER NOT NULL DEFAULT false, `playbackPosition` INTEGER DEFAULT NULL, `uploadEntityId` TEXT DEFAULT NULL, `isCached` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
    // albumId is indexed but is not a foreign key. Deleting an album therefore leaves these song
    // rows and their albumId values untouched; only the song_album_map rows cascade.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_song_albumId` ON `song` (`albumId`)")
    // No foreign keys point out of artist. song_artist_map and album_artist_map point into it with
    // ON DELETE CASCADE, so deleting an artist removes its link rows but not the songs or albums
    // they joined. cachedPageJson is nullable text with no default.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `artist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnailUrl` TEXT, `channelId` TEXT, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, `isPodcastChannel` INTEGER NOT NULL DEFAULT false, `cachedPageJson` TEXT, PRIMARY KEY(`id`))")
    // album has no secondary index of its own; the albumId indexes live on song, song_album_map
    // and album_artist_map. songCount, duration and lastUpdateTime are NOT NULL without a default,
    // so every insert must supply them.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `album` (`id` TEXT NOT NULL, `playlistId` TEXT, `title` TEXT NOT NULL, `year` INTEGER, `thumbnailUrl` TEXT, `themeColor` INTEGER, `songCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `explicit` INTEGER NOT NULL DEFAULT 0, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, `likedDate` INTEGER, `inLibrary` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, `isUploaded` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))")
    // A row inserted with only id and name is editable, not local and not auto-synced, because
    // isEditable defaults to true and isLocal and isAutoSync default to false. lastUpdateTime is
    // nullable here, unlike in artist, album and podcast.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `browseId` TEXT, `createdAt` INTEGER, `lastUpdateTime` INTEGER, `isEditable` INTEGER NOT NULL DEFAULT true, `bookmarkedAt` INTEGER, `remoteSongCount` INTEGER, `playEndpointParams` TEXT, `thumbnailUrl` TEXT, `shuffleEndpointParams` TEXT, `radioEndpointParams` TEXT, `isLocal` INTEGER NOT NULL DEFAULT false, `isAutoSync` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `song_artist_map` (`songId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`songId`, `artistId`), FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`artistId`) REFERENCES `artist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Each key column gets its own single-column index, even though songId is also the leading
    // column of the primary key. onValidateSchema expects both indexes, so dropping either one
    // makes validation fail.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_song_artist_map_songId` ON `song_artist_map` (`songId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_song_artist_map_artistId` ON `song_artist_map` (`artistId`)")
    // `index` is backquoted because INDEX is an SQL keyword, and sorted_song_album_map needs the
    // same quoting in its ORDER BY. Deleting either the song or the album removes the link row
    // through the cascade.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `song_album_map` (`songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`songId`, `albumId`), FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`albumId`) REFERENCES `album`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_song_album_map_songId` ON `song_album_map` (`songId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_song_album_map_albumId` ON `song_album_map` (`albumId`)")
    // `order` is backquoted for the same reason as `index` above, since ORDER is a keyword. The
    // composite key allows one row per album-artist pair, and deleting either side cascades.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `album_artist_map` (`albumId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `artistId`), FOREIGN KEY(`albumId`) REFERENCES `album`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`artistId`) REFERENCES `artist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_album_artist_map_albumId` ON `album_artist_map` (`albumId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_album_artist_map_artistId` ON `album_artist_map` (`artistId`)")
    // Rows are keyed by an AUTOINCREMENT id rather than by (playlistId, songId), and neither index
    // below is unique. The same song can therefore sit in one playlist several times, each entry
    // with its own position and optional setVideoId. AUTOINCREMENT stops SQLite from reusing the
    // ids of deleted rows.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist_song_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `songId` TEXT NOT NULL, `position` INTEGER NOT NULL, `setVideoId` TEXT, FOREIGN KEY(`playlistId`) REFERENCES `playlist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_map_playlistId` ON `playlist_song_map` (`playlistId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_song_map_songId` ON `playlist_song_map` (`songId`)")
    // Each search is its own row with an AUTOINCREMENT id. The query text, not the id, is what the
    // unique index below keeps distinct.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL)")
    // Because this index is UNIQUE, inserting a query text that is already stored fails with a
    // constraint error unless the insert names a conflict strategy. Texts differing only in letter
    // case count as different under SQLite's default binary collation.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)")
    // Keyed by id, so there is one row per id. sampleRate and the two REAL loudness columns are
    // nullable, while itag, mimeType, codecs, bitrate and contentLength must be supplied on
    // insert.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `format` (`id` TEXT NOT NULL, `itag` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `codecs` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `sampleRate` INTEGER, `contentLength` INTEGER NOT NULL, `loudnessDb` REAL, `perceptualLoudnessDb` REAL, `playbackUrl` TEXT, PRIMARY KEY(`id`))")
    // The text defaults are SQL literals, which is why onValidateSchema lists them with their
    // quotes, 'Unknown' and ''. An insert that leaves out the translation columns stores empty
    // strings there, not NULL, since they are NOT NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `lyrics` (`id` TEXT NOT NULL, `lyrics` TEXT NOT NULL, `provider` TEXT NOT NULL DEFAULT 'Unknown', `translatedLyrics` TEXT NOT NULL DEFAULT '', `translationLanguage` TEXT NOT NULL DEFAULT '', `translationMode` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
    // Every play record gets its own AUTOINCREMENT id, so one song can have any number of events.
    // Deleting the song deletes all of them through the cascade, and index_event_songId serves
    // that cascade as well as lookups by song.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `playTime` INTEGER NOT NULL, FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_event_songId` ON `event` (`songId`)")
    // Both songId and relatedSongId reference song.id, so deleting a song removes every link where
    // it appears on either side. No unique constraint covers the pair, which means the same pair
    // can be stored more than once under different ids.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `related_song_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `relatedSongId` TEXT NOT NULL, FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`relatedSongId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_related_song_map_songId` ON `related_song_map` (`songId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_related_song_map_relatedSongId` ON `related_song_map` (`relatedSongId`)")
    // videoId is the key, so each videoId holds at most one setVideoId, and a second insert for
    // the same videoId conflicts. Neither column is tied to song by a foreign key.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `set_video_id` (`videoId` TEXT NOT NULL, `setVideoId` TEXT, PRIMARY KEY(`videoId`))")
    // The key (song, year, month) keeps one count per song per month. For example, plays of one
    // song in March and in April of the same year give two rows, while a second March row for that
    // song conflicts. The song column has no foreign key, so counts remain after the song row is
    // deleted.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `playCount` (`song` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`song`, `year`, `month`))")
    // This is a standalone log with no foreign keys. Only trackId, title, artist, recognizedAt and
    // liked are required; every other column is nullable text with no default.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `recognition_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT, `coverArtUrl` TEXT, `coverArtHqUrl` TEXT, `genre` TEXT, `releaseDate` TEXT, `label` TEXT, `shazamUrl` TEXT, `appleMusicUrl` TEXT, `spotifyUrl` TEXT, `isrc` TEXT, `youtubeVideoId` TEXT, `recognizedAt` INTEGER NOT NULL, `liked` INTEGER NOT NULL)")
    // The trackId index is not unique, so recognizing the same track twice keeps two rows, told
    // apart by their AUTOINCREMENT id and recognizedAt.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recognition_history_trackId` ON `recognition_history` (`trackId`)")
    // This table stands alone, with no foreign keys or secondary indexes. explicit and createDate
    // are NOT NULL with no default, so every insert must give them, and albumId is plain text
    // rather than a reference to album.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `speed_dial_item` (`id` TEXT NOT NULL, `secondaryId` TEXT, `title` TEXT NOT NULL, `subtitle` TEXT, `subtitleIds` TEXT, `thumbnailUrl` TEXT, `type` TEXT NOT NULL, `explicit` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `albumId` TEXT, `albumName` TEXT, PRIMARY KEY(`id`))")
    // podcast has neither foreign keys nor secondary indexes. channelId is nullable text, and
    // lastUpdateTime is the only required column besides id and title.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT, `thumbnailUrl` TEXT, `channelId` TEXT, `bookmarkedAt` INTEGER, `lastUpdateTime` INTEGER NOT NULL, `libraryAddToken` TEXT, `libraryRemoveToken` TEXT, PRIMARY KEY(`id`))")
    // Returns song_artist_map rows ordered by position. The exact statement text is repeated in
    // onValidateSchema, where ViewInfo compares it with the SQL stored for the view, so the two
    // copies must stay identical.
    connection.execSQL("CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position")
    // ORDER BY `index` needs the backquotes, because without them INDEX would be read as a
    // keyword.
    connection.execSQL("CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`")
    // Filters on position across all playlists at once, keeping rows whose position is at most 3.
    // For example, a playlist with positions 0 to 5 contributes its rows 0, 1, 2 and 3, and a
    // negative position would also pass the filter.
    connection.execSQL("CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position")
    // room_master_table is created here but is never dropped by dropAllTables. IF NOT EXISTS keeps
    // this statement harmless when the table survives a drop-and-recreate.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE on a fixed id keeps the table at a single row. Each run overwrites that
    // row with the same hash given to the base class.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcf76ed36a3cb785f239e5cfbd28440e')")
  }

  /**
   * Removes every table and view that createAllTables made, except room_master_table, whose single
   * row createAllTables later replaces. IF EXISTS turns each statement into a no-op when its
   * object is missing, so a partly built schema can still be cleared. Tables are dropped before
   * views here.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `song`")
    connection.execSQL("DROP TABLE IF EXISTS `artist`")
    connection.execSQL("DROP TABLE IF EXISTS `album`")
    connection.execSQL("DROP TABLE IF EXISTS `playlist`")
    connection.execSQL("DROP TABLE IF EXISTS `song_artist_map`")
    connection.execSQL("DROP TABLE IF EXISTS `song_album_map`")
    connection.execSQL("DROP TABLE IF EXISTS `album_artist_map`")
    connection.execSQL("DROP TABLE IF EXISTS `playlist_song_map`")
    connection.execSQL("DROP TABLE IF EXISTS `search_history`")
    connection.execSQL("DROP TABLE IF EXISTS `format`")
    connection.execSQL("DROP TABLE IF EXISTS `lyrics`")
    connection.execSQL("DROP TABLE IF EXISTS `event`")
    connection.execSQL("DROP TABLE IF EXISTS `related_song_map`")
    connection.execSQL("DROP TABLE IF EXISTS `set_video_id`")
    connection.execSQL("DROP TABLE IF EXISTS `playCount`")
    connection.execSQL("DROP TABLE IF EXISTS `recognition_history`")
    connection.execSQL("DROP TABLE IF EXISTS `speed_dial_item`")
    connection.execSQL("DROP TABLE IF EXISTS `podcast`")
    // These three view drops must stay. The CREATE VIEW statements in createAllTables carry no IF
    // NOT EXISTS and would fail if any of these views were left behind.
    connection.execSQL("DROP VIEW IF EXISTS `sorted_song_artist_map`")
    connection.execSQL("DROP VIEW IF EXISTS `sorted_song_album_map`")
    connection.execSQL("DROP VIEW IF EXISTS `playlist_song_map_preview`")
  }

  /**
   * Does nothing: createAllTables already does all the schema work for a new database, and no rows
   * are seeded here.
   */
  public override fun onCreate(connection: SQLiteConnection): Unit {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    connection.execSQL("PRAGMA foreign_keys = ON")
    database.initInvalidationTracker(connection)
  }

  /**
   * Collects names first and drops afterwards, so the schema is not changed while the
   * sqlite_master query is still stepping. Triggers whose names lack the prefix are kept. When the
   * file holds no triggers the list is empty and nothing runs.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
    // Drop FTS content sync triggers before migrating.
    val triggerNames = buildList {
      // Selects the name of every row in sqlite_master whose type is 'trigger'. use closes the
      // statement when the block ends, even if step throws, so it is released before the DROP
      // statements below.
      connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
        while (statement.step()) {
          // Column 0 is the only selected column, name. getText returns it as a String for the
          // prefix test.
          add(statement.getText(0))
        }
      }
    }
    // Loops over the collected copy rather than the live statement, which was already closed when
    // buildList returned.
    for (triggerName in triggerNames) {
      // startsWith is case-sensitive here, so a name that differs from the prefix only in letter
      // case is not dropped.
      if (triggerName.startsWith("room_fts_content_sync_")) {
        // The name is placed into the statement as it was read from sqlite_master. IF EXISTS makes
        // the drop a no-op if the trigger has already gone.
        connection.execSQL("DROP TRIGGER IF EXISTS $triggerName")
      }
    }
  }

  /**
   * Does nothing after a migration.
   */
  public override fun onPostMigrate(connection: SQLiteConnection): Unit {
  }

  /**
   * Checks the tables in a fixed order, song first and podcast last, then the three views. The
   * first mismatch returns ValidationResult(false, message) at once, so objects after it go
   * unchecked. The message names the table and its entity class and prints Expected and Found,
   * which shows which column, key or index differs. Only when all eighteen tables and three views
   * match does the method return true with a null message.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    // Column maps are keyed by column name, so the order of the put calls does not affect the
    // comparison. Each entry must match its DDL column in type, NOT NULL, primary-key position and
    // default text.
    val _columnsSong: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // primaryKeyPosition 1 marks the single key column, and every non-key column in this table
    // uses 0.
    _columnsSong.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsSong.put("title", TableInfo.Column(
        name = "title",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("duration", TableInfo.Column(
        name = "duration",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("albumId", TableInfo.Column(
        name = "albumId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("albumName", TableInfo.Column(
        name = "albumName",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // defaultValue holds the DEFAULT text exactly as written in createAllTables. Here it is "0",
    // while some flags further down use "false" or "true", and both spellings must match their own
    // DDL.
    _columnsSong.put("explicit", TableInfo.Column(
        name = "explicit",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "0",
    ))
    _columnsSong.put("year", TableInfo.Column(
        name = "year",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("date", TableInfo.Column(
        name = "date",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("dateModified", TableInfo.Column(
        name = "dateModified",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("liked", TableInfo.Column(
        name = "liked",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("likedDate", TableInfo.Column(
        name = "likedDate",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("totalPlayTime", TableInfo.Column(
        name = "totalPlayTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("inLibrary", TableInfo.Column(
        name = "inLibrary",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("dateDownload", TableInfo.Column(
        name = "dateDownload",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // The expected default is the word "false", not "0", because the song DDL declares DEFAULT
    // false for isLocal.
    _columnsSong.put("isLocal", TableInfo.Column(
        name = "isLocal",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsSong.put("libraryAddToken", TableInfo.Column(
        name = "libraryAddToken",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("libraryRemoveToken", TableInfo.Column(
        name = "libraryRemoveToken",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSong.put("lyricsOffset", TableInfo.Column(
        name = "lyricsOffset",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "0",
    ))
    // romanizeLyrics is the one song flag whose default is the text "true", so new rows start with
    // it on.
    _columnsSong.put("romanizeLyrics", TableInfo.Column(
        name = "romanizeLyrics",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "true",
    ))
    _columnsSong.put("isDownloaded", TableInfo.Column(
        name = "isDownloaded",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "0",
    ))
    _columnsSong.put("isUploaded", TableInfo.Column(
        name = "isUploaded",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsSong.put("isVideo", TableInfo.Column(
        name = "isVideo",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsSong.put("isEpisode", TableInfo.Column(
        name = "isEpisode",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    // DEFAULT NULL in the DDL is matched by the string "NULL", not a Kotlin null. Columns with no
    // DEFAULT clause at all use null instead.
    _columnsSong.put("playbackPosition", TableInfo.Column(
        name = "playbackPosition",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = "NULL",
    ))
    _columnsSong.put("uploadEntityId", TableInfo.Column(
        name = "uploadEntityId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = "NULL",
    ))
    _columnsSong.put("isCached", TableInfo.Column(
        name = "isCached",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "0",
    ))
    // The song DDL declares no foreign keys, so this set stays empty. An empty set still counts in
    // the comparison, so a foreign key added to the live table would cause a mismatch.
    val _foreignKeysSong: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSong: MutableSet<TableInfo.Index> = mutableSetOf()
    // The arguments are name, unique flag, column list and sort orders. This index is non-unique
    // with one ascending column, matching the CREATE INDEX for song.
    _indicesSong.add(TableInfo.Index("index_song_albumId", false, listOf("albumId"), listOf("ASC")))
    val _infoSong: TableInfo = TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong)
    // TableInfo.read builds the same structure from the live database. equals then compares the
    // name, the column map, the foreign keys and the indexes.
    val _existingSong: TableInfo = TableInfo.read(connection, "song")
    // On mismatch the method returns immediately. Later tables such as artist are not read, so a
    // second broken table only shows up after this one is corrected.
    if (!_infoSong.equals(_existingSong)) {
      // The text in parentheses is the entity class name, and Expected and Found print both
      // TableInfo values in full for diffing.
      return ValidationResult(false, "song(com.obdenix.music.db.entities.SongEntity).\n Expected:\n" +
          _infoSong + "\n Found:\n" + _existingSong)
    }
    // artist expects one key column, id. isLocal and isPodcastChannel both expect the default text
    // "false".
    val _columnsArtist: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsArtist.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsArtist.put("name", TableInfo.Column(
        name = "name",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsArtist.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsArtist.put("channelId", TableInfo.Column(
        name = "channelId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsArtist.put("lastUpdateTime", TableInfo.Column(
        name = "lastUpdateTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsArtist.put("bookmarkedAt", TableInfo.Column(
        name = "bookmarkedAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsArtist.put("isLocal", TableInfo.Column(
        name = "isLocal",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsArtist.put("isPodcastChannel", TableInfo.Column(
        name = "isPodcastChannel",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsArtist.put("cachedPageJson", TableInfo.Column(
        name = "cachedPageJson",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // artist expects neither foreign keys nor indexes. An index created by hand on the live table
    // would appear in the read TableInfo and fail this check.
    val _foreignKeysArtist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesArtist: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoArtist: TableInfo = TableInfo("artist", _columnsArtist, _foreignKeysArtist, _indicesArtist)
    // Reads the live artist table for the comparison on the next line.
    val _existingArtist: TableInfo = TableInfo.read(connection, "artist")
    if (!_infoArtist.equals(_existingArtist)) {
      return ValidationResult(false, "artist(com.obdenix.music.db.entities.ArtistEntity).\n Expected:\n" +
          _infoArtist + "\n Found:\n" + _existingArtist)
    }
    // album expects id as its only key column. explicit expects default "0", while isLocal and
    // isUploaded expect "false", each mirroring the album DDL.
    val _columnsAlbum: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAlbum.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsAlbum.put("playlistId", TableInfo.Column(
        name = "playlistId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("title", TableInfo.Column(
        name = "title",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("year", TableInfo.Column(
        name = "year",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("themeColor", TableInfo.Column(
        name = "themeColor",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("songCount", TableInfo.Column(
        name = "songCount",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("duration", TableInfo.Column(
        name = "duration",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("explicit", TableInfo.Column(
        name = "explicit",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "0",
    ))
    _columnsAlbum.put("lastUpdateTime", TableInfo.Column(
        name = "lastUpdateTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("bookmarkedAt", TableInfo.Column(
        name = "bookmarkedAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("likedDate", TableInfo.Column(
        name = "likedDate",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("inLibrary", TableInfo.Column(
        name = "inLibrary",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsAlbum.put("isLocal", TableInfo.Column(
        name = "isLocal",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsAlbum.put("isUploaded", TableInfo.Column(
        name = "isUploaded",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    // album expects neither foreign keys nor indexes, matching its DDL.
    val _foreignKeysAlbum: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAlbum: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoAlbum: TableInfo = TableInfo("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum)
    val _existingAlbum: TableInfo = TableInfo.read(connection, "album")
    if (!_infoAlbum.equals(_existingAlbum)) {
      return ValidationResult(false, "album(com.obdenix.music.db.entities.AlbumEntity).\n Expected:\n" +
          _infoAlbum + "\n Found:\n" + _existingAlbum)
    }
    // playlist is compared column by column the same way as song. Here lastUpdateTime is expected
    // to be nullable, unlike in artist, album and podcast.
    val _columnsPlaylist: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPlaylist.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsPlaylist.put("name", TableInfo.Column(
        name = "name",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("browseId", TableInfo.Column(
        name = "browseId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("createdAt", TableInfo.Column(
        name = "createdAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("lastUpdateTime", TableInfo.Column(
        name = "lastUpdateTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // isEditable expects the default text "true", while isLocal and isAutoSync further down expect
    // "false".
    _columnsPlaylist.put("isEditable", TableInfo.Column(
        name = "isEditable",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "true",
    ))
    _columnsPlaylist.put("bookmarkedAt", TableInfo.Column(
        name = "bookmarkedAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("remoteSongCount", TableInfo.Column(
        name = "remoteSongCount",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("playEndpointParams", TableInfo.Column(
        name = "playEndpointParams",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("shuffleEndpointParams", TableInfo.Column(
        name = "shuffleEndpointParams",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("radioEndpointParams", TableInfo.Column(
        name = "radioEndpointParams",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylist.put("isLocal", TableInfo.Column(
        name = "isLocal",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    _columnsPlaylist.put("isAutoSync", TableInfo.Column(
        name = "isAutoSync",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "false",
    ))
    // playlist declares no foreign keys or indexes of its own. Its link rows live in
    // playlist_song_map, which is checked later.
    val _foreignKeysPlaylist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPlaylist: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPlaylist: TableInfo = TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist,
        _indicesPlaylist)
    val _existingPlaylist: TableInfo = TableInfo.read(connection, "playlist")
    if (!_infoPlaylist.equals(_existingPlaylist)) {
      return ValidationResult(false, "playlist(com.obdenix.music.db.entities.PlaylistEntity).\n Expected:\n" +
          _infoPlaylist + "\n Found:\n" + _existingPlaylist)
    }
    // songId and artistId take key positions 1 and 2, in the order of PRIMARY KEY(songId,
    // artistId). Swapping the numbers would fail validation even though the same two columns are
    // keyed.
    val _columnsSongArtistMap: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSongArtistMap.put("songId", TableInfo.Column(
        name = "songId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    // artistId is the second key column, so its position is 2; position, checked next, is not part
    // of the key and uses 0.
    _columnsSongArtistMap.put("artistId", TableInfo.Column(
        name = "artistId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 2,
        defaultValue = null,
    ))
    _columnsSongArtistMap.put("position", TableInfo.Column(
        name = "position",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysSongArtistMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // Each ForeignKey gives the referenced table, the ON DELETE and ON UPDATE actions as text, and
    // the matching column lists. Here songId maps to song.id with CASCADE on delete and NO ACTION
    // on update, as declared in the DDL.
    _foreignKeysSongArtistMap.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("songId"),
        referenceColumnNames = listOf("id"),
    ))
    _foreignKeysSongArtistMap.add(TableInfo.ForeignKey(
        referenceTable = "artist",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("artistId"),
        referenceColumnNames = listOf("id"),
    ))
    // Both indexes are expected even though songId also leads the primary key. The automatic index
    // SQLite builds for the key is not part of this set.
    val _indicesSongArtistMap: MutableSet<TableInfo.Index> = mutableSetOf()
    // false marks both indexes as non-unique, matching the plain CREATE INDEX statements.
    _indicesSongArtistMap.add(TableInfo.Index("index_song_artist_map_songId", false, listOf("songId"), listOf("ASC")))
    _indicesSongArtistMap.add(TableInfo.Index("index_song_artist_map_artistId", false, listOf("artistId"), listOf("ASC")))
    val _infoSongArtistMap: TableInfo = TableInfo("song_artist_map", _columnsSongArtistMap,
        _foreignKeysSongArtistMap, _indicesSongArtistMap)
    val _existingSongArtistMap: TableInfo = TableInfo.read(connection, "song_artist_map")
    if (!_infoSongArtistMap.equals(_existingSongArtistMap)) {
      return ValidationResult(false, "song_artist_map(com.obdenix.music.db.entities.SongArtistMap).\n Expected:\n" +
          _infoSongArtistMap + "\n Found:\n" + _existingSongArtistMap)
    }
    // song_album_map has the same shape as song_artist_map: a two-column key with songId at
    // position 1 and albumId at position 2.
    val _columnsSongAlbumMap: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSongAlbumMap.put("songId", TableInfo.Column(
        name = "songId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsSongAlbumMap.put("albumId", TableInfo.Column(
        name = "albumId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 2,
        defaultValue = null,
    ))
    // The map key and column name are plain index, without backquotes. The quoting is only needed
    // inside SQL text, not in these values.
    _columnsSongAlbumMap.put("index", TableInfo.Column(
        name = "index",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysSongAlbumMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysSongAlbumMap.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("songId"),
        referenceColumnNames = listOf("id"),
    ))
    _foreignKeysSongAlbumMap.add(TableInfo.ForeignKey(
        referenceTable = "album",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("albumId"),
        referenceColumnNames = listOf("id"),
    ))
    // Two non-unique, ascending single-column indexes are expected, one per key column, as in the
    // DDL.
    val _indicesSongAlbumMap: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesSongAlbumMap.add(TableInfo.Index("index_song_album_map_songId", false, listOf("songId"), listOf("ASC")))
    _indicesSongAlbumMap.add(TableInfo.Index("index_song_album_map_albumId", false, listOf("albumId"), listOf("ASC")))
    val _infoSongAlbumMap: TableInfo = TableInfo("song_album_map", _columnsSongAlbumMap,
        _foreignKeysSongAlbumMap, _indicesSongAlbumMap)
    val _existingSongAlbumMap: TableInfo = TableInfo.read(connection, "song_album_map")
    if (!_infoSongAlbumMap.equals(_existingSongAlbumMap)) {
      return ValidationResult(false, "song_album_map(com.obdenix.music.db.entities.SongAlbumMap).\n Expected:\n" +
          _infoSongAlbumMap + "\n Found:\n" + _existingSongAlbumMap)
    }
    // album_artist_map is keyed by albumId then artistId, and its non-key column order is spelled
    // without quotes here.
    val _columnsAlbumArtistMap: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAlbumArtistMap.put("albumId", TableInfo.Column(
        name = "albumId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsAlbumArtistMap.put("artistId", TableInfo.Column(
        name = "artistId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 2,
        defaultValue = null,
    ))
    // order is a non-key column, so it uses position 0.
    _columnsAlbumArtistMap.put("order", TableInfo.Column(
        name = "order",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysAlbumArtistMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysAlbumArtistMap.add(TableInfo.ForeignKey(
        referenceTable = "album",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("albumId"),
        referenceColumnNames = listOf("id"),
    ))
    _foreignKeysAlbumArtistMap.add(TableInfo.ForeignKey(
        referenceTable = "artist",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("artistId"),
        referenceColumnNames = listOf("id"),
    ))
    val _indicesAlbumArtistMap: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesAlbumArtistMap.add(TableInfo.Index("index_album_artist_map_albumId", false, listOf("albumId"), listOf("ASC")))
    _indicesAlbumArtistMap.add(TableInfo.Index("index_album_artist_map_artistId", false, listOf("artistId"), listOf("ASC")))
    val _infoAlbumArtistMap: TableInfo = TableInfo("album_artist_map", _columnsAlbumArtistMap,
        _foreignKeysAlbumArtistMap, _indicesAlbumArtistMap)
    val _existingAlbumArtistMap: TableInfo = TableInfo.read(connection, "album_artist_map")
    if (!_infoAlbumArtistMap.equals(_existingAlbumArtistMap)) {
      return ValidationResult(false, "album_artist_map(com.obdenix.music.db.entities.AlbumArtistMap).\n Expected:\n" +
          _infoAlbumArtistMap + "\n Found:\n" + _existingAlbumArtistMap)
    }
    // id is an INTEGER key at position 1. playlistId and songId are not key columns, which is what
    // allows repeated songs in one playlist.
    val _columnsPlaylistSongMap: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPlaylistSongMap.put("id", TableInfo.Column(
        name = "id",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsPlaylistSongMap.put("playlistId", TableInfo.Column(
        name = "playlistId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylistSongMap.put("songId", TableInfo.Column(
        name = "songId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylistSongMap.put("position", TableInfo.Column(
        name = "position",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPlaylistSongMap.put("setVideoId", TableInfo.Column(
        name = "setVideoId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // Two foreign keys are expected, to playlist and to song, both cascading on delete.
    val _foreignKeysPlaylistSongMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysPlaylistSongMap.add(TableInfo.ForeignKey(
        referenceTable = "playlist",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("playlistId"),
        referenceColumnNames = listOf("id"),
    ))
    _foreignKeysPlaylistSongMap.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("songId"),
        referenceColumnNames = listOf("id"),
    ))
    // Neither index is unique, matching the DDL. Marking either one unique here would fail
    // validation against the existing file.
    val _indicesPlaylistSongMap: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesPlaylistSongMap.add(TableInfo.Index("index_playlist_song_map_playlistId", false, listOf("playlistId"), listOf("ASC")))
    _indicesPlaylistSongMap.add(TableInfo.Index("index_playlist_song_map_songId", false, listOf("songId"), listOf("ASC")))
    val _infoPlaylistSongMap: TableInfo = TableInfo("playlist_song_map", _columnsPlaylistSongMap,
        _foreignKeysPlaylistSongMap, _indicesPlaylistSongMap)
    val _existingPlaylistSongMap: TableInfo = TableInfo.read(connection, "playlist_song_map")
    if (!_infoPlaylistSongMap.equals(_existingPlaylistSongMap)) {
      return ValidationResult(false, "playlist_song_map(com.obdenix.music.db.entities.PlaylistSongMap).\n Expected:\n" +
          _infoPlaylistSongMap + "\n Found:\n" + _existingPlaylistSongMap)
    }
    // search_history expects an INTEGER id key and a required query column.
    val _columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSearchHistory.put("id", TableInfo.Column(
        name = "id",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsSearchHistory.put("query", TableInfo.Column(
        name = "query",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
    // true marks this index as unique. This is the only unique index in the schema besides the
    // primary keys.
    _indicesSearchHistory.add(TableInfo.Index("index_search_history_query", true, listOf("query"), listOf("ASC")))
    val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory,
        _foreignKeysSearchHistory, _indicesSearchHistory)
    val _existingSearchHistory: TableInfo = TableInfo.read(connection, "search_history")
    if (!_infoSearchHistory.equals(_existingSearchHistory)) {
      return ValidationResult(false, "search_history(com.obdenix.music.db.entities.SearchHistory).\n Expected:\n" +
          _infoSearchHistory + "\n Found:\n" + _existingSearchHistory)
    }
    // format has one text key; the loudness columns checked below are typed REAL, and their type
    // text must match for equality.
    val _columnsFormat: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsFormat.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsFormat.put("itag", TableInfo.Column(
        name = "itag",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("mimeType", TableInfo.Column(
        name = "mimeType",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("codecs", TableInfo.Column(
        name = "codecs",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("bitrate", TableInfo.Column(
        name = "bitrate",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("sampleRate", TableInfo.Column(
        name = "sampleRate",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("contentLength", TableInfo.Column(
        name = "contentLength",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("loudnessDb", TableInfo.Column(
        name = "loudnessDb",
        type = "REAL",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("perceptualLoudnessDb", TableInfo.Column(
        name = "perceptualLoudnessDb",
        type = "REAL",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsFormat.put("playbackUrl", TableInfo.Column(
        name = "playbackUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // format expects neither foreign keys nor indexes.
    val _foreignKeysFormat: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesFormat: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoFormat: TableInfo = TableInfo("format", _columnsFormat, _foreignKeysFormat,
        _indicesFormat)
    val _existingFormat: TableInfo = TableInfo.read(connection, "format")
    if (!_infoFormat.equals(_existingFormat)) {
      return ValidationResult(false, "format(com.obdenix.music.db.entities.FormatEntity).\n Expected:\n" +
          _infoFormat + "\n Found:\n" + _existingFormat)
    }
    // lyrics is keyed by text id. Its three translation columns and provider carry defaults that
    // must match the DDL literally.
    val _columnsLyrics: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsLyrics.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsLyrics.put("lyrics", TableInfo.Column(
        name = "lyrics",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // The expected default keeps its single quotes, 'Unknown', because that is how the DEFAULT
    // clause spells the string.
    _columnsLyrics.put("provider", TableInfo.Column(
        name = "provider",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "'Unknown'",
    ))
    // "''" is the SQL empty-string literal, quotes included. translationLanguage and
    // translationMode below expect the same text.
    _columnsLyrics.put("translatedLyrics", TableInfo.Column(
        name = "translatedLyrics",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "''",
    ))
    _columnsLyrics.put("translationLanguage", TableInfo.Column(
        name = "translationLanguage",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "''",
    ))
    _columnsLyrics.put("translationMode", TableInfo.Column(
        name = "translationMode",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = "''",
    ))
    val _foreignKeysLyrics: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesLyrics: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoLyrics: TableInfo = TableInfo("lyrics", _columnsLyrics, _foreignKeysLyrics,
        _indicesLyrics)
    val _existingLyrics: TableInfo = TableInfo.read(connection, "lyrics")
    if (!_infoLyrics.equals(_existingLyrics)) {
      return ValidationResult(false, "lyrics(com.obdenix.music.db.entities.LyricsEntity).\n Expected:\n" +
          _infoLyrics + "\n Found:\n" + _existingLyrics)
    }
    // event expects an INTEGER id key and three required columns, one of them songId.
    val _columnsEvent: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsEvent.put("id", TableInfo.Column(
        name = "id",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsEvent.put("songId", TableInfo.Column(
        name = "songId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsEvent.put("timestamp", TableInfo.Column(
        name = "timestamp",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsEvent.put("playTime", TableInfo.Column(
        name = "playTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // The one expected foreign key ties songId to song.id with a cascade, so deleted songs take
    // their events with them.
    val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysEvent.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("songId"),
        referenceColumnNames = listOf("id"),
    ))
    val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesEvent.add(TableInfo.Index("index_event_songId", false, listOf("songId"), listOf("ASC")))
    val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent)
    val _existingEvent: TableInfo = TableInfo.read(connection, "event")
    if (!_infoEvent.equals(_existingEvent)) {
      return ValidationResult(false, "event(com.obdenix.music.db.entities.Event).\n Expected:\n" +
          _infoEvent + "\n Found:\n" + _existingEvent)
    }
    // related_song_map has an INTEGER id key, so the two song columns are ordinary columns at
    // position 0.
    val _columnsRelatedSongMap: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsRelatedSongMap.put("id", TableInfo.Column(
        name = "id",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsRelatedSongMap.put("songId", TableInfo.Column(
        name = "songId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRelatedSongMap.put("relatedSongId", TableInfo.Column(
        name = "relatedSongId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // Both foreign keys point at song.id. The set keeps them as two entries because their column
    // lists differ, songId in one and relatedSongId in the other.
    val _foreignKeysRelatedSongMap: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysRelatedSongMap.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("songId"),
        referenceColumnNames = listOf("id"),
    ))
    // A second reference to the same parent table, so deleting a song also removes rows where it
    // is the related song.
    _foreignKeysRelatedSongMap.add(TableInfo.ForeignKey(
        referenceTable = "song",
        onDelete = "CASCADE",
        onUpdate = "NO ACTION",
        columnNames = listOf("relatedSongId"),
        referenceColumnNames = listOf("id"),
    ))
    val _indicesRelatedSongMap: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesRelatedSongMap.add(TableInfo.Index("index_related_song_map_songId", false, listOf("songId"), listOf("ASC")))
    _indicesRelatedSongMap.add(TableInfo.Index("index_related_song_map_relatedSongId", false, listOf("relatedSongId"), listOf("ASC")))
    val _infoRelatedSongMap: TableInfo = TableInfo("related_song_map", _columnsRelatedSongMap,
        _foreignKeysRelatedSongMap, _indicesRelatedSongMap)
    val _existingRelatedSongMap: TableInfo = TableInfo.read(connection, "related_song_map")
    if (!_infoRelatedSongMap.equals(_existingRelatedSongMap)) {
      return ValidationResult(false, "related_song_map(com.obdenix.music.db.entities.RelatedSongMap).\n Expected:\n" +
          _infoRelatedSongMap + "\n Found:\n" + _existingRelatedSongMap)
    }
    // set_video_id expects videoId as its key and a nullable setVideoId, with no foreign keys or
    // indexes.
    val _columnsSetVideoId: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSetVideoId.put("videoId", TableInfo.Column(
        name = "videoId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsSetVideoId.put("setVideoId", TableInfo.Column(
        name = "setVideoId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysSetVideoId: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSetVideoId: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSetVideoId: TableInfo = TableInfo("set_video_id", _columnsSetVideoId,
        _foreignKeysSetVideoId, _indicesSetVideoId)
    val _existingSetVideoId: TableInfo = TableInfo.read(connection, "set_video_id")
    if (!_infoSetVideoId.equals(_existingSetVideoId)) {
      return ValidationResult(false, "set_video_id(com.obdenix.music.db.entities.SetVideoIdEntity).\n Expected:\n" +
          _infoSetVideoId + "\n Found:\n" + _existingSetVideoId)
    }
    // playCount is the one table here whose primary key spans three columns.
    val _columnsPlayCount: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Positions 1, 2 and 3 follow PRIMARY KEY(song, year, month). Changing that order in the DDL
    // means renumbering these values too.
    _columnsPlayCount.put("song", TableInfo.Column(
        name = "song",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsPlayCount.put("year", TableInfo.Column(
        name = "year",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 2,
        defaultValue = null,
    ))
    _columnsPlayCount.put("month", TableInfo.Column(
        name = "month",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 3,
        defaultValue = null,
    ))
    _columnsPlayCount.put("count", TableInfo.Column(
        name = "count",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // playCount expects neither foreign keys nor indexes, so the song column is not checked
    // against the song table.
    val _foreignKeysPlayCount: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPlayCount: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPlayCount: TableInfo = TableInfo("playCount", _columnsPlayCount, _foreignKeysPlayCount,
        _indicesPlayCount)
    val _existingPlayCount: TableInfo = TableInfo.read(connection, "playCount")
    if (!_infoPlayCount.equals(_existingPlayCount)) {
      return ValidationResult(false, "playCount(com.obdenix.music.db.entities.PlayCountEntity).\n Expected:\n" +
          _infoPlayCount + "\n Found:\n" + _existingPlayCount)
    }
    // recognition_history expects an INTEGER id key. Most of its text columns are nullable with no
    // default, checked one by one below.
    val _columnsRecognitionHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsRecognitionHistory.put("id", TableInfo.Column(
        name = "id",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("trackId", TableInfo.Column(
        name = "trackId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("title", TableInfo.Column(
        name = "title",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("artist", TableInfo.Column(
        name = "artist",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("album", TableInfo.Column(
        name = "album",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("coverArtUrl", TableInfo.Column(
        name = "coverArtUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("coverArtHqUrl", TableInfo.Column(
        name = "coverArtHqUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("genre", TableInfo.Column(
        name = "genre",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("releaseDate", TableInfo.Column(
        name = "releaseDate",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("label", TableInfo.Column(
        name = "label",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("shazamUrl", TableInfo.Column(
        name = "shazamUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("appleMusicUrl", TableInfo.Column(
        name = "appleMusicUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("spotifyUrl", TableInfo.Column(
        name = "spotifyUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("isrc", TableInfo.Column(
        name = "isrc",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("youtubeVideoId", TableInfo.Column(
        name = "youtubeVideoId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("recognizedAt", TableInfo.Column(
        name = "recognizedAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsRecognitionHistory.put("liked", TableInfo.Column(
        name = "liked",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    val _foreignKeysRecognitionHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // No foreign keys are expected, since the table references nothing else.
    val _indicesRecognitionHistory: MutableSet<TableInfo.Index> = mutableSetOf()
    // The trackId index is expected to be non-unique, matching the DDL, which allows repeated
    // recognitions of one track.
    _indicesRecognitionHistory.add(TableInfo.Index("index_recognition_history_trackId", false,
        listOf("trackId"), listOf("ASC")))
    val _infoRecognitionHistory: TableInfo = TableInfo("recognition_history",
        _columnsRecognitionHistory, _foreignKeysRecognitionHistory, _indicesRecognitionHistory)
    val _existingRecognitionHistory: TableInfo = TableInfo.read(connection, "recognition_history")
    if (!_infoRecognitionHistory.equals(_existingRecognitionHistory)) {
      return ValidationResult(false, "recognition_history(com.obdenix.music.db.entities.RecognitionHistory).\n Expected:\n" +
          _infoRecognitionHistory + "\n Found:\n" + _existingRecognitionHistory)
    }
    // speed_dial_item expects a text id key. explicit and createDate are required and carry no
    // default.
    val _columnsSpeedDialItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSpeedDialItem.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("secondaryId", TableInfo.Column(
        name = "secondaryId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("title", TableInfo.Column(
        name = "title",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("subtitle", TableInfo.Column(
        name = "subtitle",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("subtitleIds", TableInfo.Column(
        name = "subtitleIds",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("type", TableInfo.Column(
        name = "type",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("explicit", TableInfo.Column(
        name = "explicit",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("createDate", TableInfo.Column(
        name = "createDate",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("albumId", TableInfo.Column(
        name = "albumId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsSpeedDialItem.put("albumName", TableInfo.Column(
        name = "albumName",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // speed_dial_item expects neither foreign keys nor indexes.
    val _foreignKeysSpeedDialItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesSpeedDialItem: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSpeedDialItem: TableInfo = TableInfo("speed_dial_item", _columnsSpeedDialItem,
        _foreignKeysSpeedDialItem, _indicesSpeedDialItem)
    val _existingSpeedDialItem: TableInfo = TableInfo.read(connection, "speed_dial_item")
    if (!_infoSpeedDialItem.equals(_existingSpeedDialItem)) {
      return ValidationResult(false, "speed_dial_item(com.obdenix.music.db.entities.SpeedDialItem).\n Expected:\n" +
          _infoSpeedDialItem + "\n Found:\n" + _existingSpeedDialItem)
    }
    // podcast is the last table checked, with a text id key and only title and lastUpdateTime
    // required besides it.
    val _columnsPodcast: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPodcast.put("id", TableInfo.Column(
        name = "id",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 1,
        defaultValue = null,
    ))
    _columnsPodcast.put("title", TableInfo.Column(
        name = "title",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("author", TableInfo.Column(
        name = "author",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("thumbnailUrl", TableInfo.Column(
        name = "thumbnailUrl",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("channelId", TableInfo.Column(
        name = "channelId",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("bookmarkedAt", TableInfo.Column(
        name = "bookmarkedAt",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("lastUpdateTime", TableInfo.Column(
        name = "lastUpdateTime",
        type = "INTEGER",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = true,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("libraryAddToken", TableInfo.Column(
        name = "libraryAddToken",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    _columnsPodcast.put("libraryRemoveToken", TableInfo.Column(
        name = "libraryRemoveToken",
        type = "TEXT",
        createdFrom = TableInfo.CREATED_FROM_ENTITY,
        notNull = false,
        primaryKeyPosition = 0,
        defaultValue = null,
    ))
    // podcast expects neither foreign keys nor indexes.
    val _foreignKeysPodcast: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPodcast: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPodcast: TableInfo = TableInfo("podcast", _columnsPodcast, _foreignKeysPodcast,
        _indicesPodcast)
    val _existingPodcast: TableInfo = TableInfo.read(connection, "podcast")
    if (!_infoPodcast.equals(_existingPodcast)) {
      return ValidationResult(false, "podcast(com.obdenix.music.db.entities.PodcastEntity).\n Expected:\n" +
          _infoPodcast + "\n Found:\n" + _existingPodcast)
    }
    // A ViewInfo holds the view name and its full CREATE VIEW text. The string must match
    // createAllTables character for character, because the comparison uses the SQL that SQLite
    // stored for the view.
    val _infoSortedSongArtistMap: ViewInfo =
        ViewInfo("sorted_song_artist_map", "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position")
    // ViewInfo.read looks the view up by name in the live database. An edit to only one of the two
    // statement copies makes this check fail.
    val _existingSortedSongArtistMap: ViewInfo = ViewInfo.read(connection, "sorted_song_artist_map")
    if (!_infoSortedSongArtistMap.equals(_existingSortedSongArtistMap)) {
      return ValidationResult(false, "sorted_song_artist_map(com.obdenix.music.db.entities.SortedSongArtistMap).\n Expected:\n" +
          _infoSortedSongArtistMap + "\n Found:\n" + _existingSortedSongArtistMap)
    }
    // The backquoted `index` must appear here exactly as in createAllTables.
    val _infoSortedSongAlbumMap: ViewInfo =
        ViewInfo("sorted_song_album_map", "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`")
    val _existingSortedSongAlbumMap: ViewInfo = ViewInfo.read(connection, "sorted_song_album_map")
    if (!_infoSortedSongAlbumMap.equals(_existingSortedSongAlbumMap)) {
      return ValidationResult(false, "sorted_song_album_map(com.obdenix.music.db.entities.SortedSongAlbumMap).\n Expected:\n" +
          _infoSortedSongAlbumMap + "\n Found:\n" + _existingSortedSongAlbumMap)
    }
    // The position <= 3 filter is part of the compared text, so changing the preview size means
    // editing both createAllTables and this string.
    val _infoPlaylistSongMapPreview: ViewInfo =
        ViewInfo("playlist_song_map_preview", "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position")
    val _existingPlaylistSongMapPreview: ViewInfo = ViewInfo.read(connection, "playlist_song_map_preview")
    if (!_infoPlaylistSongMapPreview.equals(_existingPlaylistSongMapPreview)) {
      return ValidationResult(false, "playlist_song_map_preview(com.obdenix.music.db.entities.PlaylistSongMapPreview).\n Expected:\n" +
          _infoPlaylistSongMapPreview + "\n Found:\n" + _existingPlaylistSongMapPreview)
    }
    // Reached only when every table and view compared equal, and the null message signals success.
    return ValidationResult(true, null)
  }
}
