/*
 * Checks StatsViewModel, built through the app's Hilt graph over the app's database. The test
 * inserts one artist, two songs and four five-minute plays at different ages, then waits until the
 * event table holds all four rows. It reads the default period's stats, switches the period to
 * ALL, and reads them again. It ends by checking the streak.
 */
package com.obdenix.music.viewmodels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obdenix.music.App
import com.obdenix.music.`DaggerApp_HiltComponents_SingletonC$ActivityCImpl`
import com.obdenix.music.db.entities.ArtistEntity
import com.obdenix.music.db.entities.Event
import com.obdenix.music.db.entities.SongArtistMap
import com.obdenix.music.db.entities.SongEntity
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StatsViewModelTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    /**
     * Returns the first non-null value read, idling the main looper and sleeping 20 ms between
     * reads, and fails after 30 seconds.
     */
    private fun <T> await(read: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    @Test
    fun statsCountTheChosenPeriodsEventsFromSongDb() {
        val database = app.component.database()
        val now = LocalDateTime.now()
        // The rows are written inside database.query; the count check below waits until all of
        // them are visible.
        database.query {
            insert(ArtistEntity(id = "a1", name = "Nadia Rose"))
            listOf("s1", "s2").forEach {
                insert(SongEntity(id = it, title = "Song $it", duration = 200))
                insert(SongArtistMap(songId = it, artistId = "a1", position = 0))
            }
            listOf("s1" to now.minusHours(1), "s1" to now.minusDays(4), "s2" to now.minusDays(3), "s2" to now.minusDays(40))
                .forEach { (song, time) -> insert(Event(songId = song, timestamp = time, playTime = 5 * 60_000)) }
        }
        // Counts event rows with raw SQL; takeIf turns any count other than 4 into null, so await
        // keeps polling.
        await { database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM event").use { it.moveToFirst(); it.getInt(0) }.takeIf { it == 4 } }

        // Built as the app builds it: the ViewModel component's case 38.
        val activity = EntryPoints.get(app.component.retainedComponentBuilder().build(), ActivityComponentBuilderEntryPoint::class.java)
            .activityComponentBuilder().activity(null).build() as `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`
        // An empty SavedStateHandle, since no route arguments are passed to this ViewModel.
        val component = activity.viewModelComponentBuilder.savedStateHandle(SavedStateHandle())
            .viewModelLifecycle(RetainedLifecycleImpl()).build()
        val model = EntryPoints.get(component, ViewModelFactoriesEntryPoint::class.java)
            .hiltViewModelMap[StatsViewModel::class.java]!!.get() as StatsViewModel

        // Example: the default period counts the plays from 1 hour, 3 days and 4 days ago but not
        // the 40-day one, giving 3 × 5 = 15 minutes over two songs by one artist.
        val month = await { model.stats.value }
        assertEquals(listOf(15, 2, 1), listOf(month.totalMinutes, month.songCount, month.artistCount))
        // s1 has two plays for 10 minutes, and s2 one play for 5.
        assertEquals(listOf("s1" to 10, "s2" to 5), month.songs.map { it.id to it.minutes })

        model.period.value = StatsPeriod.ALL
        // The earlier 15-minute stats may still be held after the switch, so await waits for a
        // different total.
        val all = await { model.stats.value?.takeIf { it.totalMinutes != 15 } }
        // All four plays count: 4 × 5 = 20 minutes, all by Nadia Rose.
        assertEquals(20, all.totalMinutes)
        assertEquals(listOf("Nadia Rose" to 20), all.artists.map { it.name to it.minutes })
        // The play days are today and 3, 4 and 40 days ago; with nothing yesterday, only today
        // forms the run that ends now, which gives 1.
        assertEquals(1, await { model.streak.value }.days)
    }
}
