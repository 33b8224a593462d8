/*
 * Registers FakeMediaProvider under MediaStore's "media" authority so the scanner's audio queries
 * read rows from a shared list, and checks what LocalMusicScanner writes into an in-memory Room
 * database. The test first scans without the audio permission, then grants it and checks the
 * counts in LocalLibrarySync.Result and the stored titles, artists, albums and durations, then
 * drops one row and scans again. The rows list sits in the companion object, so the provider and
 * the test see the same list, and the test clears it before adding rows.
 */
package com.obdenix.music.local

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MediaStore's audio collection as three (then two) rows. */
class FakeMediaProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every query gets all rows whatever the uri, selection, args or sort; each row's values are
     * looked up by the requested column names, so a column missing from a row map comes back null.
     * The projection must be non-null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
    /**
     * The write operations do nothing, so the provider only ever serves the rows list.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Shared, mutable state: it lives as long as the class is loaded, which is why the test
         * clears it before filling it.
         */
        val rows = mutableListOf<Map<String, Any?>>()
        /**
         * Each row gets its own album id, id × 10 (row 3 gets 30), a duration of 61,500 ms and a
         * display name made from the title plus ".mp3".
         */
        fun row(id: Long, title: String, artist: String?, album: String?) = mapOf(
            "_id" to id, "title" to title, "artist" to artist, "album" to album, "album_id" to id * 10,
            "duration" to 61_500L, "date_added" to 1_700_000_000L, "date_modified" to 1_700_000_100L,
            "year" to 0, "_display_name" to "$title.mp3", "relative_path" to "Music/",
        )
    }
}

@RunWith(RobolectricTestRunner::class)
class LocalMusicScannerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * An in-memory database, so nothing written here outlives the test.
     */
    private val database = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).build())
    private val scanner = LocalMusicScanner(app, database, CoroutineScope(Dispatchers.IO))

    /**
     * Closes the Room database after each test.
     */
    @After
    fun close() = database.close()

    @Test
    fun audioRowsBecomeLocalSongsAndARemovedRowGoesOnTheNextScan() = runBlocking {
        // "media" is MediaStore's authority, so the scanner's content URIs resolve to this
        // provider.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        FakeMediaProvider.rows.clear()
        FakeMediaProvider.rows += FakeMediaProvider.row(1, "Alpha", "Nadia Rose", "Night Drive")
        // A blank title and the "<unknown>" artist exercise the fallback names checked below; the
        // album is null.
        FakeMediaProvider.rows += FakeMediaProvider.row(2, " ", "<unknown>", null)
        FakeMediaProvider.rows += FakeMediaProvider.row(3, "Gamma", "Nadia Rose", "Night Drive")

        // Without the audio permission nothing is read and nothing is removed.
        assertNull(scanner.scanNow())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)

        // All three rows count as new on the first scan with the permission; the other two counts
        // stay zero.
        assertEquals(LocalLibrarySync.Result(3, 0, 0), scanner.scanNow())
        val songs = database.localSongs().first().associateBy { it.id }
        // Stored ids are the MediaStore _id with a "LOCAL_" prefix.
        assertEquals(setOf("LOCAL_1", "LOCAL_2", "LOCAL_3"), songs.keys)
        // Blank tags (title and file name) and "<unknown>" give the localized fallbacks.
        assertEquals("Untitled", songs.getValue("LOCAL_2").song.title)
        assertEquals("Unknown artist", songs.getValue("LOCAL_2").artists.single().name)
        assertEquals("Night Drive", songs.getValue("LOCAL_1").album?.title)
        // The 61,500 ms duration is stored as whole seconds, 61, with the half second dropped.
        assertEquals(61, songs.getValue("LOCAL_1").song.duration)

        // Index 2 is the third row, id 3, so after the next scan "LOCAL_3" should be gone.
        FakeMediaProvider.rows.removeAt(2)
        // The rescan reports one removal in the third count and nothing new.
        assertEquals(LocalLibrarySync.Result(0, 0, 1), scanner.scanNow())
        // Sorted, because the order of localSongs is not part of the check.
        assertEquals(listOf("LOCAL_1", "LOCAL_2"), database.localSongs().first().map { it.id }.sorted())
        assertEquals(2, database.localSongCount().first())
    }
}
