package com.obdenix.music.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Adds album.playlistId when a database lacks it: the 22→23 step copies it from the old album
 * table, so a version 21 or 22 file written without it could not take the automatic steps.
 */
private fun ensureAlbumPlaylistId(connection: SQLiteConnection) {
    val hasColumn = connection.prepare("PRAGMA table_info(`album`)").use { statement ->
        var found = false
        while (statement.step()) {
            if (statement.getText(1) == "playlistId") found = true
        }
        found
    }
    if (!hasColumn) {
        connection.execSQL("ALTER TABLE `album` ADD COLUMN `playlistId` TEXT DEFAULT NULL")
    }
}

/** 21→24 in one step: the automatic steps 21→22, 22→23 and 23→24 after [ensureAlbumPlaylistId]. */
val MIGRATION_21_24: Migration = object : Migration(21, 24) {
    override fun migrate(connection: SQLiteConnection) {
        ensureAlbumPlaylistId(connection)
        for (classId in 9..11) {
            InternalDatabase_AutoMigration_5_6_Impl(classId.toByte()).migrate(connection)
        }
    }
}

/** 22→24 in one step: the automatic steps 22→23 and 23→24 after [ensureAlbumPlaylistId]. */
val MIGRATION_22_24: Migration = object : Migration(22, 24) {
    override fun migrate(connection: SQLiteConnection) {
        ensureAlbumPlaylistId(connection)
        for (classId in 10..11) {
            InternalDatabase_AutoMigration_5_6_Impl(classId.toByte()).migrate(connection)
        }
    }
}

/** 24→25: the song's lyrics offset, the playlist entry's setVideoId and the perceptual loudness. */
val MIGRATION_24_25: Migration = SchemaStep(24, 25,
    "ALTER TABLE `song` ADD COLUMN `lyricsOffset` INTEGER NOT NULL DEFAULT 0",
    "ALTER TABLE `playlist_song_map` ADD COLUMN `setVideoId` TEXT",
    "ALTER TABLE `format` ADD COLUMN `perceptualLoudnessDb` REAL",
)

/** A migration that runs fixed statements. */
class SchemaStep(startVersion: Int, endVersion: Int, private vararg val statements: String) :
    Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        statements.forEach { connection.execSQL(it) }
    }
}

/**
 * The schema steps between the automatic migrations of InternalDatabase_AutoMigration_5_6_Impl
 * that the recovered code does not hold (8→9, 14→16, 17→18, 25→29, 30→35, 36→38). Each adds what
 * the next given step reads or, for the last ones, what version 38 has and the given steps do
 * not add, so that every version from 5 on reaches the schema of InternalDatabaseOpenDelegate.
 */
internal val SCHEMA_GAP_MIGRATIONS: List<Migration> = listOf(
    SchemaStep(8, 9, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_query` ON `search_history` (`query`)"),
    SchemaStep(14, 16,
        "ALTER TABLE `song` ADD COLUMN `year` INTEGER",
        "ALTER TABLE `song` ADD COLUMN `date` INTEGER",
        "ALTER TABLE `song` ADD COLUMN `dateModified` INTEGER",
        "ALTER TABLE `song` ADD COLUMN `likedDate` INTEGER",
        "ALTER TABLE `song` ADD COLUMN `dateDownload` INTEGER",
        "ALTER TABLE `artist` ADD COLUMN `channelId` TEXT",
        "ALTER TABLE `playlist` ADD COLUMN `isEditable` INTEGER NOT NULL DEFAULT true",
        "ALTER TABLE `playlist` ADD COLUMN `bookmarkedAt` INTEGER",
    ),
    SchemaStep(17, 18, "ALTER TABLE `album` ADD COLUMN `playlistId` TEXT"),
    SchemaStep(25, 29,
        "CREATE TABLE IF NOT EXISTS `related_song_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT NOT NULL, `relatedSongId` TEXT NOT NULL, FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`relatedSongId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE INDEX IF NOT EXISTS `index_related_song_map_songId` ON `related_song_map` (`songId`)",
        "CREATE INDEX IF NOT EXISTS `index_related_song_map_relatedSongId` ON `related_song_map` (`relatedSongId`)",
        "CREATE TABLE IF NOT EXISTS `set_video_id` (`videoId` TEXT NOT NULL, `setVideoId` TEXT, PRIMARY KEY(`videoId`))",
        "CREATE TABLE IF NOT EXISTS `playCount` (`song` TEXT NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`song`, `year`, `month`))",
        "CREATE TABLE IF NOT EXISTS `recognition_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `album` TEXT, `coverArtUrl` TEXT, `coverArtHqUrl` TEXT, `genre` TEXT, `releaseDate` TEXT, `label` TEXT, `shazamUrl` TEXT, `appleMusicUrl` TEXT, `spotifyUrl` TEXT, `isrc` TEXT, `youtubeVideoId` TEXT, `recognizedAt` INTEGER NOT NULL, `liked` INTEGER NOT NULL)",
        "CREATE INDEX IF NOT EXISTS `index_recognition_history_trackId` ON `recognition_history` (`trackId`)",
        "CREATE TABLE IF NOT EXISTS `speed_dial_item` (`id` TEXT NOT NULL, `secondaryId` TEXT, `title` TEXT NOT NULL, `subtitle` TEXT, `subtitleIds` TEXT, `thumbnailUrl` TEXT, `type` TEXT NOT NULL, `explicit` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `albumId` TEXT, `albumName` TEXT, PRIMARY KEY(`id`))",
    ),
    SchemaStep(30, 35,
        "ALTER TABLE `song` ADD COLUMN `isVideo` INTEGER NOT NULL DEFAULT false",
        "ALTER TABLE `song` ADD COLUMN `isEpisode` INTEGER NOT NULL DEFAULT false",
        "ALTER TABLE `song` ADD COLUMN `playbackPosition` INTEGER DEFAULT NULL",
        "ALTER TABLE `song` ADD COLUMN `uploadEntityId` TEXT DEFAULT NULL",
        "ALTER TABLE `lyrics` ADD COLUMN `translatedLyrics` TEXT NOT NULL DEFAULT ''",
        "ALTER TABLE `lyrics` ADD COLUMN `translationLanguage` TEXT NOT NULL DEFAULT ''",
        "ALTER TABLE `lyrics` ADD COLUMN `translationMode` TEXT NOT NULL DEFAULT ''",
        "CREATE TABLE IF NOT EXISTS `podcast` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `author` TEXT, `thumbnailUrl` TEXT, `channelId` TEXT, `bookmarkedAt` INTEGER, `lastUpdateTime` INTEGER NOT NULL, `libraryAddToken` TEXT, `libraryRemoveToken` TEXT, PRIMARY KEY(`id`))",
    ),
    SchemaStep(36, 38,
        "ALTER TABLE `artist` ADD COLUMN `isPodcastChannel` INTEGER NOT NULL DEFAULT false",
        "ALTER TABLE `artist` ADD COLUMN `cachedPageJson` TEXT",
        "ALTER TABLE `playlist` ADD COLUMN `isAutoSync` INTEGER NOT NULL DEFAULT false",
    ),
)
