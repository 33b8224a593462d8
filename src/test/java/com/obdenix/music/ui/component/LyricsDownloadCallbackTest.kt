/*
 * Builds a real DownloadUtil over an in-memory MusicDatabase and two SimpleCache instances. It
 * then invokes LyricsDownloadCallback in mode 1 to add a download for one song and in mode 2 to
 * remove it. Each change shows up asynchronously, so the test polls util.downloads until it
 * appears.
 */
package com.obdenix.music.ui.component

import com.obdenix.music.waitFor
import android.app.Application
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.db.InternalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.db.entities.SongEntity
import com.obdenix.music.playback.DownloadUtil
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LyricsDownloadCallbackTest {

    @Test
    fun otherModeDownloadsTheSongsAndModeTwoRemovesThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val db = MusicDatabase(Room.inMemoryDatabaseBuilder(app, InternalDatabase::class.java).allowMainThreadQueries().build())
        val provider = StandaloneDatabaseProvider(app)
        // Each cache gets its own folder under cacheDir, since a SimpleCache folder can back only
        // one instance at a time; both share one database provider.
        val cache = { name: String -> SimpleCache(File(app.cacheDir, name), NoOpCacheEvictor(), provider) }
        val util = DownloadUtil(app, db, provider, cache("download"), cache("player"))
        val songs = listOf(Song(SongEntity("stLumen0001", "Paper Lanterns"), emptyList()))

        LyricsDownloadCallback(1, {}, songs, app, util, 1.toByte()).invoke()
        // The download is keyed by the song id, and its request data holds the title as bytes.
        waitFor("the download to be added") { util.downloads.value["stLumen0001"]?.request?.data?.decodeToString() == "Paper Lanterns" }
        LyricsDownloadCallback(2, {}, songs, app, util, 1.toByte()).invoke()
        // Mode 2 for the same song empties the downloads map.
        waitFor("the download to be removed") { util.downloads.value.isEmpty() }
    }
}
