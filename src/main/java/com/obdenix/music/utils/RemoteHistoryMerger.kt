package com.obdenix.music.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import com.obdenix.innertube.YouTube
import com.obdenix.music.constants.PauseListenHistoryKey
import com.obdenix.music.constants.RemoteHistoryMergeKey
import com.obdenix.music.constants.RemoteHistoryMergeLastDayKey
import com.obdenix.music.constants.RemoteHistoryMergeLastRunKey
import com.obdenix.music.db.MusicDatabase
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Runs the YouTube Music history merge ([RemoteHistoryImporter]) when [RemoteHistoryMergeGate]
 * lets it: the first run reads the whole history, later ones only the days since the last run.
 */
class RemoteHistoryMerger(
    private val context: Context,
    private val database: MusicDatabase,
    private val scope: CoroutineScope,
    private val clock: Clock = Clock.systemDefaultZone(),
) {
    private val importer = RemoteHistoryImporter(database, clock)
    private val mutex = Mutex()

    /** Starts a run in the application scope; [force] when the user asked for it. */
    fun launchRun(force: Boolean): Job = scope.launch { run(force) }

    /** One run: the outcome, or null when the gate said no (or a run is already going). */
    suspend fun run(force: Boolean): ImportOutcome? {
        if (!mutex.tryLock()) return null
        try {
            val prefs = context.dataStore.data.first()
            val decision = RemoteHistoryMergeGate.decide(
                switchOn = prefs[RemoteHistoryMergeKey] ?: false,
                signedIn = !YouTube.cookie.isNullOrBlank(),
                historyPaused = prefs[PauseListenHistoryKey] ?: false,
                online = online(),
                dataSaver = dataSaver(),
                lastRunAt = prefs[RemoteHistoryMergeLastRunKey] ?: 0L,
                now = clock.millis(),
                force = force,
            )
            if (decision != RemoteHistoryMergeGate.Decision.RUN) {
                Timber.tag("HistoryMerge").d("%s", decision)
                return null
            }
            // After a run only its day and later are read again; days before it stay as merged.
            val lastDay = prefs[RemoteHistoryMergeLastDayKey]?.let(LocalDate::ofEpochDay)
            val request = if (lastDay == null) {
                ImportRequest(ImportMode.FULL, null, null, LinkedHashMap())
            } else {
                ImportRequest(ImportMode.INCREMENTAL, lastDay, lastDay.minusDays(1), LinkedHashMap())
            }
            val outcome = importer.run(request)
            if (outcome.error == null) {
                context.dataStore.edit {
                    it[RemoteHistoryMergeLastRunKey] = clock.millis()
                    it[RemoteHistoryMergeLastDayKey] = LocalDate.now(clock).toEpochDay()
                }
            }
            return outcome
        } finally {
            mutex.unlock()
        }
    }

    private fun connectivity() = context.getSystemService(ConnectivityManager::class.java)

    private fun online(): Boolean {
        val cm = connectivity() ?: return false
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private fun dataSaver(): Boolean {
        val cm = connectivity() ?: return false
        return cm.isActiveNetworkMetered && cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }
}
