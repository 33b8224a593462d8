/*
 * Tests the Room database behind song.db through MusicDatabase in three cases. The first sends
 * linked song, artist and album rows through the search and library queries. The second checks
 * that songs whose artist has no id share one artist row. The third upgrades a hand-written
 * version 5 schema to 38. The database field opens song.db for each test and is closed afterwards.
 */
package com.obdenix.music.db

import androidx.room.Room
import androidx.room.util.toSQLiteConnection
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.entities.AlbumArtistMap
import com.obdenix.music.db.entities.AlbumEntity
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.SongAlbumMap
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.models.MediaMetadata
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class SongDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Uses the file name the app uses, in Robolectric's data directory; main-thread queries are
     * allowed because the tests call the DAO directly on the test thread.
     */
    private val database = MusicDatabase(
        Room.databaseBuilder(context, InternalDatabase::class.java, "song.db").allowMainThreadQueries().build()
    )

    /**
     * Closing after each test frees the file for the next test's builder.
     */
    @After
    fun close() = database.close()

    @Test
    fun songWrittenThroughTheDaoComesBackThroughSearchAndLibrary() = runBlocking {
        // The first access opens song.db at version 38 and runs Room's schema validation.
        val added = LocalDateTime.of(2024, 5, 1, 12, 0)
        // Artist and album rows go in before the song and the three map rows that name their ids.
        database.insert(ArtistEntity(id = "UCartist", name = "Nadia Rose"))
        database.insert(AlbumEntity(id = "MPREalbum", title = "Night Drive", songCount = 1, duration = 200))
        // inLibrary is a LocalDateTime; the equality check below shows it comes back unchanged.
        database.insert(SongEntity(id = "song1", title = "Midnight Lights", duration = 200, albumId = "MPREalbum",
            albumName = "Night Drive", inLibrary = added))
        database.insert(SongArtistMap(songId = "song1", artistId = "UCartist", position = 0))
        database.insert(SongAlbumMap(songId = "song1", albumId = "MPREalbum", index = 0))
        database.insert(AlbumArtistMap(albumId = "MPREalbum", artistId = "UCartist", order = 0))

        // Runs the generated open delegate's schema check by hand on the live connection; on
        // failure the assertion message shows what was expected and what was found.
        val impl = database.delegate as InternalDatabase_Impl
        val validation = InternalDatabaseOpenDelegate(impl)
            .onValidateSchema(toSQLiteConnection(impl.openHelper.writableDatabase))
        assertTrue(validation.expectedFoundMsg, validation.isValid)
        assertEquals(38, impl.openHelper.readableDatabase.version)

        // "Rose" occurs only in the artist's name, not in the title or the album, so finding the
        // song shows that search matches through the artist link; single() also rules out
        // duplicates from the joins.
        val found = database.searchSongs("Rose").first().single()
        assertEquals("Midnight Lights", found.song.title)
        assertEquals(added, found.song.inLibrary)
        assertEquals(listOf("Nadia Rose"), found.artists.map { it.name })
        assertEquals("Night Drive", found.album?.title)

        // The album is listed in the library although only its song carries an inLibrary time.
        val album = database.libraryAlbumsByYear().first().single()
        assertEquals("MPREalbum", album.album.id)
        assertEquals(listOf("UCartist"), album.artists.map { it.id })
        // albumSongs follows song_album_map back to the song.
        assertEquals(listOf("song1"), database.albumSongs("MPREalbum").first().map { it.id })
    }

    @Test
    fun songsByAnArtistWithNoIdShareOneArtistRow() {
        // As a played or imported song is saved: the artist comes by name alone.
        listOf("local1", "local2").forEach { id ->
            database.insert(MediaMetadata(id, "Track $id", listOf(MediaMetadata.Artist(null, "Lumen")), 200))
        }
        // Counts every artist row with raw SQL; a count of two would mean each save made its own
        // row.
        val artists = database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM artist").use { it.moveToFirst(); it.getInt(0) }
        assertEquals(1, artists)
    }

    @Test
    fun versionFiveDatabaseIsMigratedTo38AndValidates() {
        // A song.db at version 5: the tables the steps from 5 on read, with a song in it.
        val file = context.getDatabasePath("old.db").apply { parentFile?.mkdirs() }
        // The file is written with the platform SQLite API, not Room, so it holds exactly these
        // statements; use closes it before Room opens it.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE `song` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `thumbnailUrl` TEXT, `albumId` TEXT, `albumName` TEXT, `liked` INTEGER NOT NULL, `totalPlayTime` INTEGER NOT NULL, `download_state` INTEGER NOT NULL, `create_date` INTEGER NOT NULL, `modify_date` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `artist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnailUrl` TEXT, `lastUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `album` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `year` INTEGER, `thumbnailUrl` TEXT, `songCount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `song_artist_map` (`songId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`songId`, `artistId`), FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`artistId`) REFERENCES `artist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_song_artist_map_songId` ON `song_artist_map` (`songId`)",
                "CREATE INDEX `index_song_artist_map_artistId` ON `song_artist_map` (`artistId`)",
                "CREATE TABLE `song_album_map` (`songId` TEXT NOT NULL, `albumId` TEXT NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`songId`, `albumId`), FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`albumId`) REFERENCES `album`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_song_album_map_songId` ON `song_album_map` (`songId`)",
                "CREATE INDEX `index_song_album_map_albumId` ON `song_album_map` (`albumId`)",
                "CREATE TABLE `album_artist_map` (`albumId` TEXT NOT NULL, `artistId` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`albumId`, `artistId`), FOREIGN KEY(`albumId`) REFERENCES `album`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`artistId`) REFERENCES `artist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_album_artist_map_albumId` ON `album_artist_map` (`albumId`)",
                "CREATE INDEX `index_album_artist_map_artistId` ON `album_artist_map` (`artistId`)",
                "CREATE TABLE `playlist_song_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `songId` TEXT NOT NULL, `position` INTEGER NOT NULL, FOREIGN KEY(`playlistId`) REFERENCES `playlist`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`songId`) REFERENCES `song`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_playlist_song_map_playlistId` ON `playlist_song_map` (`playlistId`)",
                "CREATE INDEX `index_playlist_song_map_songId` ON `playlist_song_map` (`songId`)",
                "CREATE TABLE `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL)",
                "CREATE TABLE `format` (`id` TEXT NOT NULL, `itag` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `codecs` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `sampleRate` INTEGER, `contentLength` INTEGER NOT NULL, `loudnessDb` REAL, PRIMARY KEY(`id`))",
                "CREATE TABLE `lyrics` (`id` TEXT NOT NULL, `lyrics` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE `download` (`id` INTEGER NOT NULL, `songId` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE VIEW `sorted_song_artist_map` AS SELECT * FROM song_artist_map ORDER BY position",
                "CREATE VIEW `sorted_song_album_map` AS SELECT * FROM song_album_map ORDER BY `index`",
                "CREATE VIEW `playlist_song_map_preview` AS SELECT * FROM playlist_song_map WHERE position <= 3 ORDER BY position",
                "INSERT INTO song VALUES ('song1', 'Old Song', 180, NULL, NULL, NULL, 1, 5000, 0, 0, 0)",
            ).forEach(db::execSQL)
            // version sets SQLite's user_version, which Room reads as the file's current schema
            // version and migrates from.
            db.version = 5
        }

        // Opening at 38 runs the steps from 5 on, then Room's validation, which throws on any mismatch.
        val migrated = MusicDatabase(
            Room.databaseBuilder(context, InternalDatabase::class.java, "old.db")
                .addMigrations(MIGRATION_21_24, MIGRATION_22_24, MIGRATION_24_25)
                .allowMainThreadQueries().build()
        )
        try {
            // The !! fails the test if song1 was lost, and its title and its totalPlayTime of 5000
            // must carry over unchanged.
            val song = migrated.getSongById("song1")!!.song
            assertEquals("Old Song", song.title)
            assertEquals(5000L, song.totalPlayTime)
            assertEquals(38, migrated.openHelper.readableDatabase.version)
        } finally {
            // Closed in finally so the file is released even when an assertion fails.
            migrated.close()
        }
    }
}
