/*
 * Upgrades a Room database schema one version at a time, with one Migration class covering
 * seventeen separate steps chosen by a byte id. The constructor turns the id into a start version
 * through startVersion and passes start and start plus one to Migration. It also builds a per-step
 * AutoMigrationSpec through createCallback. When Room calls migrate, the same id selects a block
 * of SQLite statements that drop the shared views, alter or rebuild tables, recreate the views and
 * then hand the connection to the callback. The three switches must agree on every id, because
 * migrate casts the callback to the concrete type that createCallback produced.
 */
package com.obdenix.music.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

// One class serves several auto-migrations; classId selects the version step and its SQL.
public final class InternalDatabase_AutoMigration_5_6_Impl extends Migration {
  /**
   * Step id fixed at construction. It selects the start version, the callback type and the SQL
   * block in migrate, so each value must mean the same step in all three switches.
   */
  public final byte classId;

  /**
   * Maps a step id to the schema version the step starts from; the constructor makes every step
   * end one version later. Ids are not in version order: 0 to 13 cover 5, 10, 11, 12, 13, 16, 18
   * through 23, 29 and 35, while 14, 15 and 16 cover 6, 7 and 9. For example, id 12 returns 29, so
   * that instance migrates 29 to 30.
   */
  private static int startVersion(byte classId) {
    switch (classId) {
      case 0: {
        return 5;
      }
      case 1: {
        return 10;
      }
      case 2: {
        return 11;
      }
      case 3: {
        return 12;
      }
      case 4: {
        return 13;
      }
      case 5: {
        return 16;
      }
      case 6: {
        return 18;
      }
      case 7: {
        return 19;
      }
      case 8: {
        return 20;
      }
      case 9: {
        return 21;
      }
      case 10: {
        return 22;
      }
      case 11: {
        return 23;
      }
      case 12: {
        return 29;
      }
      case 13: {
        return 35;
      }
      // Ids 14 to 16 fill the early gaps. No step in this class starts at 8, 14, 15 or 17.
      case 14: {
        return 6;
      }
      case 15: {
        return 7;
      }
      case 16: {
        return 9;
      }
    }
    // Any id outside 0 to 16 falls through to 5, the same start version as id 0.
    return 5;
  }

  /**
   * Builds the spec that runs after a step's SQL. Ids 1, 8, 15 and 16 get a Migration7To8, and the
   * rest get a Converters built with a byte argument. migrate casts the stored spec back to one of
   * these two types per id, so changing a type here requires the matching cast there.
   */
  private static AutoMigrationSpec createCallback(byte classId) {
    switch (classId) {
      case 0: {
        // Id 0 passes 12, the same argument the fallback uses. The other Converters ids pass 1 to
        // 11 and 13.
        return new Converters((byte) 12);
      }
      case 1: {
        return new Migration7To8();
      }
      case 2: {
        return new Converters((byte) 1);
      }
      case 3: {
        return new Converters((byte) 2);
      }
      case 4: {
        return new Converters((byte) 3);
      }
      case 5: {
        return new Converters((byte) 4);
      }
      case 6: {
        return new Converters((byte) 5);
      }
      case 7: {
        return new Converters((byte) 6);
      }
      case 8: {
        return new Migration7To8();
      }
      case 9: {
        return new Converters((byte) 7);
      }
      case 10: {
        return new Converters((byte) 8);
      }
      case 11: {
        return new Converters((byte) 9);
      }
      case 12: {
        return new Converters((byte) 10);
      }
      case 13: {
        return new Converters((byte) 11);
      }
      case 14: {
        return new Converters((byte) 13);
      }
      case 15: {
        return new Migration7To8();
      }
      case 16: {
        return new Migration7To8();
      }
    }
    // Ids outside 0 to 16 get the same spec as id 0.
    return new Converters((byte) 12);
  }

  /**
   * Both version numbers come from the same lookup, so the end is always the start plus one. For
   * id 13 that is 35 to 36, and for id 14 it is 6 to 7.
   */
  public InternalDatabase_AutoMigration_5_6_Impl(byte classId) {
    super(startVersion(classId), startVersion(classId) + 1);
    this.classId = classId;
    // The spec is built once per instance and stored, so every call to migrate on this object
    // reuses it.
    this.callback = createCallback(classId);
  }

  /**
   * Declared as the interface type, but it holds the concrete object that createCallback chose for
   * classId; the casts in migrate rely on that.
   */
  public final AutoMigrationSpec callback;

  /**
   * Runs the SQL for this instance's step on the given connection, then the step's callback. Every
   * branch uses the same frame: drop the views, change tables, recreate the views with identical
   * text, and call onPostMigrate. Statements run in the listed order. A failing statement throws
   * out of execSQL, so later statements and the callback do not run.
   */
  @Override
  public final void migrate(final SQLiteConnection connection) {
    // The case label is the classId, not a version, so case 0 is 5 to 6 and case 15 is 7 to 8.
    switch (this.classId) {
      case 0: {
        // The views are dropped before any table change and recreated at the end, so no view
        // exists while tables are altered, dropped or renamed. DROP VIEW has no IF EXISTS here, so
        // each of the three views must exist when the step starts.
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // The column is added here, but the playlist table is rebuilt below and that copy names
        // only id and name. browseId therefore ends NULL in every existing row, which is the value
        // this DEFAULT would give anyway.
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `browseId` TEXT DEFAULT NULL");
        // Table rebuild: create the target shape under a temporary name, copy the rows, drop the
        // old table, then rename. It is used where ADD COLUMN alone cannot reach the new shape,
        // such as the renamed columns here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `liked` INTEGER NOT NULL, `totalPlayTime` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `modifyDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The positional copy renames three columns: download_state feeds downloadState,
        // create_date feeds createDate, and modify_date feeds modifyDate. The old song table must
        // have those names or the INSERT fails, and any old column not listed is discarded.
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`downloadState`,`createDate`,`modifyDate`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`download_state`,`create_date`,`modify_date` FROM `song`");
        // The old table must be dropped before the rename because the new table takes its name;
        // any index on the old table goes with it.
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `browseId` TEXT, PRIMARY KEY(`id`))");
        // Only id and name carry over, so browseId, added just above, is NULL in every rebuilt
        // row.
        SQLite.execSQL(connection, "INSERT INTO `_new_playlist` (`id`,`name`) SELECT `id`,`name` FROM `playlist`");
        SQLite.execSQL(connection, "DROP TABLE `playlist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_playlist` RENAME TO `playlist`");
        // The views come back only after both rebuilds, and the callback runs after these three
        // statements, so it sees the final tables and views.
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 1: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // bookmarkedAt is added to artist, but the artist rebuild below does not copy it, so every
        // artist row ends with NULL there.
        SQLite.execSQL(connection, "ALTER TABLE `artist` ADD COLUMN `bookmarkedAt` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `liked` INTEGER NOT NULL, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, PRIMARY KEY(`id`))");
        // The song copy keeps nine columns with inLibrary nullable; any other song column present
        // at version 10 is discarded.
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`inLibrary`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`inLibrary` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_artist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnailUrl` TEXT, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, PRIMARY KEY(`id`))");
        // lastUpdateTime is NOT NULL in the new artist table, so an old row holding NULL there
        // makes this copy fail.
        SQLite.execSQL(connection, "INSERT INTO `_new_artist` (`id`,`name`,`thumbnailUrl`,`lastUpdateTime`) SELECT `id`,`name`,`thumbnailUrl`,`lastUpdateTime` FROM `artist`");
        SQLite.execSQL(connection, "DROP TABLE `artist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_artist` RENAME TO `artist`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Migration7To8) this.callback).onPostMigrate(connection);
        break;
      }
      case 2: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // Both album columns are added, but the album rebuild below copies neither, so they end
        // NULL in every row.
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `themeColor` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `bookmarkedAt` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `liked` INTEGER NOT NULL, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`inLibrary`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`inLibrary` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        // Dropping the old song table removed any index it had, so the albumId index is created on
        // the renamed table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_song_albumId` ON `song` (`albumId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_album` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `year` INTEGER, `thumbnailUrl` TEXT, `themeColor` INTEGER, `songCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, PRIMARY KEY(`id`))");
        // themeColor and bookmarkedAt are left out of the copy. The other listed columns keep
        // their values, while those two get NULL.
        SQLite.execSQL(connection, "INSERT INTO `_new_album` (`id`,`title`,`year`,`thumbnailUrl`,`songCount`,`duration`,`lastUpdateTime`) SELECT `id`,`title`,`year`,`thumbnailUrl`,`songCount`,`duration`,`lastUpdateTime` FROM `album`");
        SQLite.execSQL(connection, "DROP TABLE `album`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_album` RENAME TO `album`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 3: {
        // This step changes no table. It only drops and recreates the three views and then runs
        // its Converters callback, built with 2.
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 4: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // Both playlist columns are nullable and no rebuild follows, so existing rows keep their
        // data and read NULL in createdAt and lastUpdateTime.
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `createdAt` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `lastUpdateTime` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 5: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // The album and format columns added here stay, because those tables are not rebuilt in
        // this step. The four playlist columns are replaced by the playlist rebuild below.
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `likedDate` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `inLibrary` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `remoteSongCount` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `playEndpointParams` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `shuffleEndpointParams` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `radioEndpointParams` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `format` ADD COLUMN `playbackUrl` TEXT DEFAULT NULL");
        // The song copy names every column of the new table, so it only reorders columns and drops
        // unlisted ones. The old table must already have year, date, dateModified, likedDate and
        // dateDownload.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `year` INTEGER, `date` INTEGER, `dateModified` INTEGER, `liked` INTEGER NOT NULL, `likedDate` INTEGER, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, `dateDownload` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        // Recreated after the rename for the same reason as in the earlier song rebuild.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_song_albumId` ON `song` (`albumId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_artist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnailUrl` TEXT, `channelId` TEXT, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_artist` (`id`,`name`,`thumbnailUrl`,`channelId`,`lastUpdateTime`,`bookmarkedAt`) SELECT `id`,`name`,`thumbnailUrl`,`channelId`,`lastUpdateTime`,`bookmarkedAt` FROM `artist`");
        SQLite.execSQL(connection, "DROP TABLE `artist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_artist` RENAME TO `artist`");
        // isEditable and bookmarkedAt are copied from the old playlist table, so both must exist
        // at version 16 and their values are kept.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `browseId` TEXT, `createdAt` INTEGER, `lastUpdateTime` INTEGER, `isEditable` INTEGER NOT NULL DEFAULT true, `bookmarkedAt` INTEGER, `remoteSongCount` INTEGER, `playEndpointParams` TEXT, `shuffleEndpointParams` TEXT, `radioEndpointParams` TEXT, PRIMARY KEY(`id`))");
        // remoteSongCount and the three endpoint params added above are not copied, so they end
        // NULL, the same value the ALTER gave them.
        SQLite.execSQL(connection, "INSERT INTO `_new_playlist` (`id`,`name`,`browseId`,`createdAt`,`lastUpdateTime`,`isEditable`,`bookmarkedAt`) SELECT `id`,`name`,`browseId`,`createdAt`,`lastUpdateTime`,`isEditable`,`bookmarkedAt` FROM `playlist`");
        SQLite.execSQL(connection, "DROP TABLE `playlist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_playlist` RENAME TO `playlist`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 6: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `artistName` TEXT DEFAULT NULL");
        // SQLite accepts a NOT NULL column in ADD COLUMN only with a non-NULL default, so explicit
        // gets DEFAULT 0 and every existing song reads 0.
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `explicit` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 7: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // The same NOT NULL rule applies as for the song explicit column one step earlier; every
        // existing album reads 0.
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `explicit` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 8: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // isLocal is added to all four tables with 0. artist, album and playlist keep it, but song
        // is rebuilt right after.
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `isLocal` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "ALTER TABLE `artist` ADD COLUMN `isLocal` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `isLocal` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `isLocal` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `explicit` INTEGER NOT NULL DEFAULT 0, `year` INTEGER, `date` INTEGER, `dateModified` INTEGER, `liked` INTEGER NOT NULL, `likedDate` INTEGER, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, `dateDownload` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // isLocal is not in this copy, so every song row takes the new table's DEFAULT 0, matching
        // what the ALTER above gave. explicit is copied, so its earlier values survive.
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`explicit`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`explicit`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_song_albumId` ON `song` (`albumId`)");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Migration7To8) this.callback).onPostMigrate(connection);
        break;
      }
      case 9: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // This is a nullable column with no rebuild, so existing playlists keep their data and
        // read NULL here.
        SQLite.execSQL(connection, "ALTER TABLE `playlist` ADD COLUMN `thumbnailUrl` TEXT DEFAULT NULL");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 10: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // The new song shape adds libraryAddToken, libraryRemoveToken, romanizeLyrics and
        // isDownloaded, and declares the isLocal default as false. None of the four new columns is
        // copied, so every existing row gets NULL tokens, romanizeLyrics true and isDownloaded 0.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `explicit` INTEGER NOT NULL DEFAULT 0, `year` INTEGER, `date` INTEGER, `dateModified` INTEGER, `liked` INTEGER NOT NULL, `likedDate` INTEGER, `totalPlayTime` INTEGER NOT NULL, `inLibrary` INTEGER, `dateDownload` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, `libraryAddToken` TEXT, `libraryRemoveToken` TEXT, `romanizeLyrics` INTEGER NOT NULL DEFAULT true, `isDownloaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`explicit`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload`,`isLocal`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`explicit`,`year`,`date`,`dateModified`,`liked`,`likedDate`,`totalPlayTime`,`inLibrary`,`dateDownload`,`isLocal` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_song_albumId` ON `song` (`albumId`)");
        // The artist, album and playlist copies name every column of their new tables, so row data
        // is unchanged. The rebuild only replaces each table definition, which now declares
        // isLocal DEFAULT false.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_artist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnailUrl` TEXT, `channelId` TEXT, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_artist` (`id`,`name`,`thumbnailUrl`,`channelId`,`lastUpdateTime`,`bookmarkedAt`,`isLocal`) SELECT `id`,`name`,`thumbnailUrl`,`channelId`,`lastUpdateTime`,`bookmarkedAt`,`isLocal` FROM `artist`");
        SQLite.execSQL(connection, "DROP TABLE `artist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_artist` RENAME TO `artist`");
        // The album copy reads playlistId, so the old album table must already have that column at
        // version 22 or the INSERT fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_album` (`id` TEXT NOT NULL, `playlistId` TEXT, `title` TEXT NOT NULL, `year` INTEGER, `thumbnailUrl` TEXT, `themeColor` INTEGER, `songCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `explicit` INTEGER NOT NULL DEFAULT 0, `lastUpdateTime` INTEGER NOT NULL, `bookmarkedAt` INTEGER, `likedDate` INTEGER, `inLibrary` INTEGER, `isLocal` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_album` (`id`,`playlistId`,`title`,`year`,`thumbnailUrl`,`themeColor`,`songCount`,`duration`,`explicit`,`lastUpdateTime`,`bookmarkedAt`,`likedDate`,`inLibrary`,`isLocal`) SELECT `id`,`playlistId`,`title`,`year`,`thumbnailUrl`,`themeColor`,`songCount`,`duration`,`explicit`,`lastUpdateTime`,`bookmarkedAt`,`likedDate`,`inLibrary`,`isLocal` FROM `album`");
        SQLite.execSQL(connection, "DROP TABLE `album`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_album` RENAME TO `album`");
        // thumbnailUrl, added in the 21-to-22 step, is included in this copy, so its values
        // survive.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `browseId` TEXT, `createdAt` INTEGER, `lastUpdateTime` INTEGER, `isEditable` INTEGER NOT NULL DEFAULT true, `bookmarkedAt` INTEGER, `remoteSongCount` INTEGER, `playEndpointParams` TEXT, `thumbnailUrl` TEXT, `shuffleEndpointParams` TEXT, `radioEndpointParams` TEXT, `isLocal` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_playlist` (`id`,`name`,`browseId`,`createdAt`,`lastUpdateTime`,`isEditable`,`bookmarkedAt`,`remoteSongCount`,`playEndpointParams`,`thumbnailUrl`,`shuffleEndpointParams`,`radioEndpointParams`,`isLocal`) SELECT `id`,`name`,`browseId`,`createdAt`,`lastUpdateTime`,`isEditable`,`bookmarkedAt`,`remoteSongCount`,`playEndpointParams`,`thumbnailUrl`,`shuffleEndpointParams`,`radioEndpointParams`,`isLocal` FROM `playlist`");
        SQLite.execSQL(connection, "DROP TABLE `playlist`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_playlist` RENAME TO `playlist`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 11: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // These columns are NOT NULL with DEFAULT false, so every existing song and album reads
        // false, which SQLite stores as 0.
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `isUploaded` INTEGER NOT NULL DEFAULT false");
        SQLite.execSQL(connection, "ALTER TABLE `album` ADD COLUMN `isUploaded` INTEGER NOT NULL DEFAULT false");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 12: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // A NOT NULL ADD COLUMN needs a non-NULL default, so every existing lyrics row reads
        // 'Unknown' as its provider.
        SQLite.execSQL(connection, "ALTER TABLE `lyrics` ADD COLUMN `provider` TEXT NOT NULL DEFAULT 'Unknown'");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 13: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // Every existing song reads 0 in isCached. This step, from 35 to 36, ends at the highest
        // version any step here reaches.
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `isCached` INTEGER NOT NULL DEFAULT 0");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 14: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // Adds only a nullable column, so existing rows read NULL. The 7-to-8 step copies this
        // column when it rebuilds song.
        SQLite.execSQL(connection, "ALTER TABLE `song` ADD COLUMN `inLibrary` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Converters) this.callback).onPostMigrate(connection);
        break;
      }
      case 15: {
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // event references song(id) with ON DELETE CASCADE, so deleting a song removes its events
        // whenever SQLite foreign key enforcement is on. event is new and empty when song is
        // dropped and renamed below.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `playTime` INTEGER NOT NULL, FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite does not index a foreign key column by itself, so songId gets its own index.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_event_songId` ON `event` (`songId`)");
        // This song copy keeps downloadState and inLibrary, the latter added by the 6-to-7 step;
        // any other old song column is discarded.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `_new_song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `liked` INTEGER NOT NULL, `totalPlayTime` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `inLibrary` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "INSERT INTO `_new_song` (`id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`downloadState`,`inLibrary`) SELECT `id`,`title`,`duration`,`thumbnailUrl`,`albumId`,`albumName`,`liked`,`totalPlayTime`,`downloadState`,`inLibrary` FROM `song`");
        SQLite.execSQL(connection, "DROP TABLE `song`");
        SQLite.execSQL(connection, "ALTER TABLE `_new_song` RENAME TO `song`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Migration7To8) this.callback).onPostMigrate(connection);
        break;
      }
      default: {
        // Reached by classId 16, the 9-to-10 step, whose callback is the Migration7To8 that the
        // cast below expects.
        SQLite.execSQL(connection, "DROP VIEW sorted_song_artist_map");
        SQLite.execSQL(connection, "DROP VIEW sorted_song_album_map");
        SQLite.execSQL(connection, "DROP VIEW playlist_song_map_preview");
        // There is no IF EXISTS, so this step fails if the download table is absent at version 9;
        // every row in it is discarded.
        SQLite.execSQL(connection, "DROP TABLE `download`");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position");
        SQLite.execSQL(connection, "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`");
        SQLite.execSQL(connection, "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position");
        ((Migration7To8) this.callback).onPostMigrate(connection);
        break;
      }
    }
  }
}
