/*
 * Exercises BackupRestoreViewModel against a Room-backed MusicDatabase, with Robolectric's content
 * resolver shadow serving picked documents from byte arrays. One test writes a backup into an
 * output stream, changes the database, and then restores from the captured bytes. It reopens the
 * database file to check that the earlier state came back. The other test feeds a CSV through
 * importCsv and checks the playlist, the imported and failed lists, and the importing flag.
 */
package com.obdenix.music.viewmodels

import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.ui.screens.settings.CsvFailedItem
import com.obdenix.music.ui.screens.settings.CsvImportedItem
import com.obdenix.music.utils.CsvImportSupport
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupRestoreViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Opens the on-disk song.db on each call; the restore test uses it to read the file fresh
     * after restoring.
     */
    private fun open() = MusicDatabase(Room.databaseBuilder(context, InternalDatabase::class.java, "song.db").allowMainThreadQueries().build())

    @Test
    fun backupThenRestoreBringsSongDbBack() = runBlocking {
        val database = open()
        database.insert(SongEntity(id = "kept", title = "Night Ferry"))
        // The picked document, as the system's file picker gives it.
        val uri = Uri.parse("content://picker/x.backup")
        val written = ByteArrayOutputStream()
        val resolver = shadowOf(context.contentResolver)
        // Whatever backup writes to this URI lands in written.
        resolver.registerOutputStream(uri, written)
        assertTrue(BackupRestoreViewModel(database).backup(context, uri))
        // This row is inserted after the backup, so it is expected to be gone after the restore.
        database.insert(SongEntity(id = "later", title = "Added after the backup"))

        // The captured backup bytes are served back as the same URI's input.
        resolver.registerInputStream(uri, ByteArrayInputStream(written.toByteArray()))
        assertTrue(BackupRestoreViewModel(database).restore(context, uri))
        val reopened = open()
        // Example: kept was in the backup and returns its id; later was not and returns null.
        assertEquals(listOf("kept", null), listOf(reopened.songEntity("kept")?.id, reopened.songEntity("later")?.id))
        reopened.close()
    }

    @Test
    fun csvImportMakesAPlaylistOfItsRowsAndReportsABadOne() = runBlocking {
        val database = MusicDatabase(Room.inMemoryDatabaseBuilder(context, InternalDatabase::class.java).allowMainThreadQueries().build())
        val csv = Uri.parse("content://picker/p.csv")
        shadowOf(context.contentResolver).registerInputStream(csv, ByteArrayInputStream(
            "Title,Artist,URL\n\"Night Ferry, live\",The Harbor Keys,https://youtu.be/stHarbor001\n,,not a link\nLighthouse Waltz,Mirae,stHarbor002\n".toByteArray()))
        val imported = mutableStateListOf<CsvImportedItem>()
        val failed = mutableStateListOf<CsvFailedItem>()
        val importing = mutableStateOf(true)
        // Columns picks indexes 0, 1 and 2, matching the header order Title, Artist, URL.
        BackupRestoreViewModel(database).importCsv(context, csv, CsvImportState("Trip", CsvImportSupport.Columns(0, 1, 2, true)),
            imported, failed, mutableIntStateOf(0), importing, mutableStateOf(false))

        assertEquals(listOf("Night Ferry, live", "Lighthouse Waltz"), imported.map { it.title })
        // The blank row is reported as 1, counting data rows from zero after the header.
        assertEquals(listOf(1), failed.map { it.row })
        val playlist = database.playlistsByLastUpdateTime().first().single()
        assertEquals("Trip", playlist.playlist.name)
        // The link and the bare id both end up as plain song ids, in file order.
        assertEquals(listOf("stHarbor001", "stHarbor002"), database.playlistSongs(playlist.id).first().map { it.song.id })
        // importing starts true, and the import leaves it false when done.
        assertEquals(false, importing.value)
    }
}
