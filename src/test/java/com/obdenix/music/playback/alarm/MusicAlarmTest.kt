/*
 * Checks, under Robolectric, a one-time music alarm from saving to firing.
 * MusicAlarmScheduler.saveAndSchedule stores the entry and registers it with the shadowed
 * AlarmManager. Firing that alarm makes MusicService start with MusicAlarmReceiver's play action
 * and song extra. The stored entry is then read back with load.
 */
package com.obdenix.music.playback.alarm

import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicAlarmTest {
    @Test
    fun anAlarmStartsItsSongAtItsTime() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val entry = MusicAlarmEntry(hour = 6, minute = 30, songId = "song-1", repeatDaily = false)
        MusicAlarmScheduler.saveAndSchedule(context, listOf(entry))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The trigger time is read in the system default zone, the same zone the hour and minute
        // are checked in. A 6:30 alarm saved after 6:30 must therefore fall on the next day, which
        // the next two checks bound to the coming 86,400,000 ms.
        val at = Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault())
        assertEquals(6 to 30, at.hour to at.minute)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() <= 24 * 3600_000L)

        alarms.fireAlarm(alarm)
        // fireAlarm only delivers the alarm's intent. Idling the main looper lets the work it
        // triggers run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(context).nextStartedService
        assertEquals(ComponentName(context.packageName, "com.obdenix.music.playback.MusicService"), started.component)
        assertEquals(MusicAlarmReceiver.ACTION_PLAY_ALARM, started.action)
        assertEquals("song-1", started.getStringExtra(MusicAlarmReceiver.EXTRA_SONG_ID))
        // A one-time alarm is switched off and no longer scheduled once it has fired.
        assertFalse(MusicAlarmScheduler.load(context).single().enabled)
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
