/*
 * Changes two settings in the DataStore and waits, while idling the main looper, for App's
 * background tasks to schedule or cancel the matching JobScheduler jobs.
 */
package com.obdenix.music

import android.app.job.JobScheduler
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.constants.ContentTagsKey
import com.obdenix.music.constants.SmartDownloadKey
import com.obdenix.music.utils.safeDataStoreEdit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** App's start runs startBackgroundTasks: the workers follow their settings. */
@RunWith(AndroidJUnit4::class)
class AppStartupTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val jobs = app.getSystemService(JobScheduler::class.java)!!


    @Test
    fun workersAreScheduledAndCancelledByTheirSettings() {
        runBlocking { app.safeDataStoreEdit { it[SmartDownloadKey] = true; it[ContentTagsKey] = false } }
        waitFor("smart download to be scheduled") { jobs.getPendingJob(4101) != null }
        // Content tags is off, so its job is checked only once, right after smart download
        // appears.
        assertNull(jobs.getPendingJob(4103))

        runBlocking { app.safeDataStoreEdit { it[SmartDownloadKey] = false; it[ContentTagsKey] = true } }
        // Each change is waited for separately, because cancelling and scheduling need not land
        // together.
        waitFor("smart download to be cancelled") { jobs.getPendingJob(4101) == null }
        waitFor("content tags to be scheduled") { jobs.getPendingJob(4103) != null }
    }
}
