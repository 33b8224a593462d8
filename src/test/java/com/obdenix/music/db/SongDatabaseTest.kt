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
    private val database = MusicDatabase(
        Room.databaseBuilder(context, InternalDatabase::class.java, "song.db").allowMainThreadQueries().build()
    )

    @After
    fun close() = database.close()

    @Test
    fun songWrittenThroughTheDaoComesBackThroughSearchAndLibrary() = runBlocking {
        // The first access opens song.db at version 38 and runs Room's schema validation.
        val added = LocalDateTime.of(2024, 5, 1, 12, 0)
        database.insert(ArtistEntity(id = "UCartist", name = "Nadia Rose"))
        database.insert(AlbumEntity(id = "MPREalbum", title = "Night Drive", songCount = 1, duration = 200))
        database.insert(SongEntity(id = "song1", title = "Midnight Lights", duration = 200, albumId = "MPREalbum",
            albumName = "Night Drive", inLibrary = added))
        database.insert(SongArtistMap(songId = "song1", artistId = "UCartist", position = 0))
        database.insert(SongAlbumMap(songId = "song1", albumId = "MPREalbum", index = 0))
        database.insert(AlbumArtistMap(albumId = "MPREalbum", artistId = "UCartist", order = 0))

        val impl = database.delegate as InternalDatabase_Impl
        val validation = InternalDatabaseOpenDelegate(impl)
            .onValidateSchema(toSQLiteConnection(impl.openHelper.writableDatabase))
        assertTrue(validation.expectedFoundMsg, validation.isValid)
        assertEquals(38, impl.openHelper.readableDatabase.version)

        val found = database.searchSongs("Rose").first().single()
        assertEquals("Midnight Lights", found.song.title)
        assertEquals(added, found.song.inLibrary)
        assertEquals(listOf("Nadia Rose"), found.artists.map { it.name })
        assertEquals("Night Drive", found.album?.title)

        val album = database.libraryAlbumsByYear().first().single()
        assertEquals("MPREalbum", album.album.id)
        assertEquals(listOf("UCartist"), album.artists.map { it.id })
        assertEquals(listOf("song1"), database.albumSongs("MPREalbum").first().map { it.id })
    }
}
