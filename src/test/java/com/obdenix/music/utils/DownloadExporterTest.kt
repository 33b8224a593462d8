/*
 * Exports a song held in the download cache to the media store, then checks the copied bytes, the
 * returned Uri and the inserted row. The nested Media provider keeps every insert as a
 * ContentValues row and answers with a Uri numbered from 1. It can be set to throw on inserts into
 * one collection. export builds an in-memory database holding one song, its artist, its format and
 * a 5000-byte content length. It writes the same 5000 bytes into a download SimpleCache under the
 * key "s1". It also binds the output stream of the expected new row to a buffer before calling
 * DownloadExporter.export.
 */
package com.obdenix.music.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.FormatEntity
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.DownloadUtil
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadExporterTest {
    /** The media store's rows; inserts into [refused] collections throw, as a store that won't take them. */
    class Media : ContentProvider() {
        /**
         * Each insert stores a copy of the values, so later changes the caller makes to its own
         * ContentValues don't alter the recorded row.
         */
        val rows = ArrayList<ContentValues>()
        var refused: Uri? = null
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The whole Uri is compared, so only inserts into exactly that collection throw;
            // inserts into any other collection are recorded.
            if (uri == refused) throw IllegalArgumentException("refused")
            rows.add(ContentValues(values))
            // Numbers count inserts over all collections: the first accepted insert answers
            // collection/1, the Uri export registers its output stream for.
            return Uri.withAppendedPath(uri, "${rows.size}")
        }
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int {
            // The last path segment is the 1-based number insert handed out, so .../1 updates
            // rows[0]; a Uri whose last segment is not such a number fails here.
            rows[uri.lastPathSegment!!.toInt() - 1].putAll(values); return 1
        }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri) = "audio/webm"
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * (it * 7).toByte() wraps modulo 256, giving a pattern that changes from byte to byte, so a
     * copy from a wrong offset would not match.
     */
    private val bytes = ByteArray(5000) { (it * 7).toByte() }

    private fun export(media: Media): Pair<Uri, ByteArray> = runBlocking {
        val db = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())
        db.insert(ArtistEntity("ar", "AC/DC"))
        db.insert(SongEntity("s1", "Go: Now", duration = 180))
        db.insert(SongArtistMap("s1", "ar", 0))
        db.upsert(FormatEntity("s1", 251, "audio/webm; codecs=\"opus\"", "opus", 128000, contentLength = bytes.size.toLong()))
        val provider = StandaloneDatabaseProvider(app)
        val cache = SimpleCache(File(app.cacheDir, "download"), NoOpCacheEvictor(), provider)
        // The upstream is the byte array, so CacheWriter fills the cache from it under key "s1"
        // without requesting the URI; that key is the song id export is asked for.
        CacheWriter(CacheDataSource(cache, ByteArrayDataSource(bytes)),
            DataSpec.Builder().setUri("https://auralys.invalid/s1").setKey("s1").build(), null, null).cache()
        // The player cache gets its own SimpleCache in a separate folder, since each SimpleCache
        // instance needs a directory of its own.
        val util = DownloadUtil(app, db, provider, cache, SimpleCache(File(app.cacheDir, "player"), NoOpCacheEvictor(), provider))
        val copied = ByteArrayOutputStream()
        // When a collection is refused, the row is expected in Downloads instead, so the output
        // stream is registered there.
        val collection = if (media.refused == null) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // The shadow content resolver hands this stream to whoever opens collection/1 for writing,
        // so copied ends up holding what the exporter wrote.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(collection, "1"), copied)
        DownloadExporter.export(app, util, "s1").getOrThrow() to copied.toByteArray()
    }

    @Test
    fun exportCopiesTheCachedBytesToANewMusicRow() {
        // Registered under the "media" authority, this provider receives the MediaStore inserts
        // and updates the exporter makes.
        val media = Robolectric.setupContentProvider(Media::class.java, "media")
        val (uri, copied) = export(media)
        assertArrayEquals(bytes, copied)
        assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "1"), uri)
        val row = media.rows.single()
        // The artist and title are joined with " - " and '/' and ':' become '_'; is_pending reads
        // 0 once export has finished.
        assertEquals(listOf("AC_DC - Go_ Now.webm", "audio/webm", "Music/Auralys", "0"),
            listOf("_display_name", "mime_type", "relative_path", "is_pending").map { row.getAsString(it) })
    }

    @Test
    fun aRefusedMusicInsertFallsBackToDownloads() {
        val media = Robolectric.setupContentProvider(Media::class.java, "media")
        media.refused = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val (uri, copied) = export(media)
        assertArrayEquals(bytes, copied)
        assertEquals(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), uri)
        // single() holds because the refused insert throws before anything is added, leaving only
        // the Downloads row.
        assertEquals("Download/Auralys", media.rows.single().getAsString("relative_path"))
    }
}
