/*
 * Runs three daily JobScheduler jobs over the week's most played songs: one queues downloads, one
 * suggests an album by notification and one refreshes explicit and episode tags. JobScheduler
 * starts a subclass, onStartJob launches its work on a per-service IO scope with the database from
 * the app component, and jobFinished reports the outcome. A failure is logged and asks for a
 * retry. Each subclass's companion object is a Schedule bound to its own job id, so the class
 * itself schedules and cancels its job. recentFavourites is the query all three jobs share.
 */
package com.obdenix.music

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import com.auralyst.app.R
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.DownloadUtil
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A daily job of the app, run by JobScheduler while its setting is on (App.startBackgroundTasks
 * schedules and cancels it); [work] runs on IO with the app's song.db.
 */
abstract class BackgroundWorker : JobService() {
    /**
     * The scope belongs to one service instance. SupervisorJob keeps one failed child from
     * cancelling the scope, and onDestroy cancels it, which stops any work still running.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract suspend fun work(database: MusicDatabase)

    override fun onStartJob(params: JobParameters): Boolean {
        scope.launch {
            // runCatching turns any throwable from work into a failed result, so the coroutine
            // always reaches jobFinished.
            val ok = runCatching { work((application as App).component.database()) }
                .onFailure { Timber.tag("BackgroundWorker").w(it, "%s failed", this@BackgroundWorker.javaClass.simpleName) }
                .isSuccess
            // The second argument is wantsReschedule. A failed run asks JobScheduler to retry it
            // with backoff, while a successful run waits for the next daily period.
            jobFinished(params, !ok)
        }
        // Returning true tells JobScheduler the work goes on asynchronously, so the job stays held
        // until jobFinished is called.
        return true
    }

    /**
     * When the system stops the job early, for example because its network constraint is lost,
     * returning true asks for it to be rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = true

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The week's most played songs, most played first. */
    protected suspend fun recentFavourites(database: MusicDatabase, limit: Int): List<Song> =
        database.mostPlayedSongs(LocalDateTime.now().minusDays(7), limit).first()

    /** Schedules and cancels one worker class under its job id. */
    open class Schedule(private val jobId: Int, private val worker: Class<out BackgroundWorker>, private val unmetered: Boolean) {
        fun schedule(context: Context) {
            // JobScheduler is a system service, so the non-null assertion holds on any device this
            // app runs on.
            val scheduler = context.getSystemService(JobScheduler::class.java)!!
            // Already pending: keeps its timing rather than restarting the day.
            if (scheduler.getPendingJob(jobId) != null) return
            // The job runs once a day and is persisted across reboots. It needs an unmetered
            // network or any network, depending on the Schedule.
            scheduler.schedule(
                JobInfo.Builder(jobId, ComponentName(context, worker))
                    .setPeriodic(TimeUnit.DAYS.toMillis(1))
                    .setRequiredNetworkType(if (unmetered) JobInfo.NETWORK_TYPE_UNMETERED else JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .build()
            )
        }

        // Removes the job under this id. A later schedule call then finds nothing pending and
        // registers it afresh.
        fun cancel(context: Context) {
            context.getSystemService(JobScheduler::class.java)!!.cancel(jobId)
        }
    }
}

/** Downloads the week's most played songs that are not downloaded yet, on unmetered networks. */
class SmartDownloadWorker : BackgroundWorker() {
    override suspend fun work(database: MusicDatabase) {
        // The downloaded keys are read once, at this moment. For example, of 20 favourites where 5
        // are local and 7 are already in downloads, 8 requests are added.
        val downloadUtil = (application as App).component.downloadUtilProvider.get() as DownloadUtil
        val downloaded = downloadUtil.downloads.value.keys
        recentFavourites(database, 20)
            .filter { !it.song.isLocal && it.song.id !in downloaded }
            .forEach { song ->
                downloadUtil.downloadManager.addDownload(
                    DownloadRequest.Builder(song.id, Uri.parse(song.id))
                        .setCustomCacheKey(song.id)
                        .setData(song.song.title.toByteArray())
                        .build()
                )
            }
        // Downloads were added, but the manager may be paused, so it is resumed after they are
        // queued.
        downloadUtil.downloadManager.resumeDownloads()
    }

    /**
     * Job 4101 runs only on unmetered networks, because it downloads audio.
     */
    companion object : Schedule(4101, SmartDownloadWorker::class.java, unmetered = true)
}

/** Suggests the album the week's listening leans on most, if it is not in the library yet. */
class AlbumForYouWorker : BackgroundWorker() {
    override suspend fun work(database: MusicDatabase) {
        // The count is of distinct top-50 songs per album, not of plays. An album with 6 favourite
        // songs beats one with 3. A stable sort keeps ties in most-played order. The first album
        // with no entity, or with a null inLibrary, wins, and if none qualifies nothing is posted.
        val album = recentFavourites(database, 50)
            .filter { it.song.albumId != null }
            .groupingBy { it.song.albumId!! }
            .eachCount()
            .entries.sortedByDescending { it.value }
            .map { it.key }
            .firstOrNull { database.albumEntity(it)?.inLibrary == null }
            ?: return
        // The stored album title is used first. Otherwise the query runs again and takes that
        // song's albumName, and with neither there is no notification.
        val title = database.albumEntity(album)?.title
            ?: recentFavourites(database, 50).first { it.song.albumId == album }.song.albumName ?: return
        val manager = getSystemService(NotificationManager::class.java)!!
        // Creating the channel on each run is harmless, because an existing channel with the same
        // id is kept.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.album_for_you), NotificationManager.IMPORTANCE_LOW)
        )
        // A fixed id replaces any earlier suggestion instead of stacking notifications.
        manager.notify(
            NOTIFICATION_ID,
            Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(getString(R.string.album_for_you))
                .setContentText(title)
                .setAutoCancel(true)
                .build(),
        )
    }

    /**
     * Job 4102 runs on any network. The notification id reuses the job number.
     */
    companion object : Schedule(4102, AlbumForYouWorker::class.java, unmetered = false) {
        const val CHANNEL = "album_for_you"
        const val NOTIFICATION_ID = 4102
    }
}

/** Brings the explicit and episode tags of the week's songs up to date from YouTube Music. */
class ContentTagWorker : BackgroundWorker() {
    override suspend fun work(database: MusicDatabase) {
        // Songs are fetched one by one, up to 50 requests. A failed call or a result without the
        // same id skips only that song.
        recentFavourites(database, 50).filter { !it.song.isLocal }.forEach { song ->
            val item = YouTube.next(WatchEndpoint(videoId = song.id)).getOrNull()
                ?.items?.firstOrNull { it.id == song.id } ?: return@forEach
            // The song is written only when a flag changed, so unchanged songs cause no database
            // update.
            if (item.explicit != song.song.explicit || item.isEpisode != song.song.isEpisode) {
                database.update(song.song.copy(explicit = item.explicit, isEpisode = item.isEpisode))
            }
        }
    }

    companion object : Schedule(4103, ContentTagWorker::class.java, unmetered = false)
}
