package com.obdenix.music.playback

import android.content.Context
import android.net.Uri
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Songs saved for offline play: a Media3 DownloadManager writing into [downloadCache] (reading
 * what the player already cached), streams resolved like the player's; [downloads] follows
 * every download's state by song id.
 */
class DownloadUtil(
    context: Context,
    val database: MusicDatabase,
    databaseProvider: DatabaseProvider,
    val downloadCache: SimpleCache,
    val playerCache: SimpleCache,
) {
    private val resolver = StreamResolver(database, CoroutineScope(SupervisorJob() + Dispatchers.IO))

    val downloads = MutableStateFlow<Map<String, Download>>(emptyMap())

    val downloadManager = DownloadManager(
        context,
        databaseProvider,
        downloadCache,
        ResolvingDataSource.Factory(
            CacheDataSource.Factory()
                .setCache(playerCache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setCacheKeyFactory(PersistFiles.playerLayerKeys),
            resolver,
        ),
        Executors.newFixedThreadPool(2),
    ).apply {
        addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                downloads.update { it + (download.request.id to download) }
            }

            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                downloads.update { it - download.request.id }
            }
        })
    }

    init {
        downloadManager.downloadIndex.getDownloads().use { cursor ->
            val known = HashMap<String, Download>()
            while (cursor.moveToNext()) known[cursor.download.request.id] = cursor.download
            downloads.value = known
        }
    }

    fun getDownload(songId: String): Flow<Download?> = downloads.map { it[songId] }

    /** Saves [song] for offline play (keyed by its id, its title as the request's data) and lets downloads run. */
    fun download(song: Song) {
        downloadManager.addDownload(
            DownloadRequest.Builder(song.id, Uri.parse(song.id))
                .setCustomCacheKey(song.id)
                .setData(song.song.title.toByteArray())
                .build()
        )
        downloadManager.resumeDownloads()
    }
}
