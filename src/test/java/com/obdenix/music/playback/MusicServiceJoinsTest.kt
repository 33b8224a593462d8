/*
 * Builds a MusicService with Robolectric and checks the parts it joins: an alarm start command
 * plays a song taken from the database, the audio sink puts the equalizer into the chain, a saved
 * profile made active reaches that equalizer, a sleep timer set to the song's end pauses the
 * player, and clearing a fading timer restores the volume. The service is built per test instance
 * and each test destroys it at the end. The YouTubeMusicStandInRule class rule is shared by both
 * tests.
 */
package com.obdenix.music.playback

import com.obdenix.music.waitFor
import com.obdenix.music.YouTubeMusicStandInRule
import android.content.Intent
import android.os.Looper
import androidx.media3.common.Player
import com.obdenix.music.eq.data.EQProfileRepository
import com.obdenix.music.eq.data.ParametricEQBand
import com.obdenix.music.eq.data.SavedEQProfile
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.alarm.MusicAlarmReceiver
import kotlinx.coroutines.Dispatchers
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The pieces joined to MusicService: the equalizer in the sink, alarms and the sleep timer. */
@RunWith(RobolectricTestRunner::class)
class MusicServiceJoinsTest {
    /**
     * Created during construction, so every test gets a service that has already run onCreate.
     */
    private val controller: ServiceController<MusicService> = Robolectric.buildService(MusicService::class.java).create()
    private val service = controller.get()


    @Test
    fun alarmPlaysItsSongThroughTheEqualizerUntilTheSleepTimerEnds() {
        val id = "stLumen0001"
        // The song row is inserted on Dispatchers.IO before the alarm looks it up by id.
        runBlocking(Dispatchers.IO) { service.database.insert(MediaMetadata(id, "Paper Lanterns", listOf(MediaMetadata.Artist(null, "Lumen")), 200).toSongEntity()) }
        // Sends the alarm action with the song id as the extra; the flags are 0 and the start id
        // is 1.
        service.onStartCommand(Intent(MusicAlarmReceiver.ACTION_PLAY_ALARM).putExtra(MusicAlarmReceiver.EXTRA_SONG_ID, id), 0, 1)
        // Both the media id and the ready state are required, so an earlier item or a
        // still-buffering load does not pass.
        waitFor("the alarm's song to play") {
            service.player.currentMediaItem?.mediaId == id && service.player.playbackState == Player.STATE_READY
        }
        assertTrue(service.player.playWhenReady)

        // The sink configured the equalizer with the song's format: it is in the chain.
        waitFor("the equalizer to be configured") { service.equalizerService.isActive }

        // A profile with a -3.0 preamp and one band at 100 Hz, 4 dB, Q 0.7.
        val profile = SavedEQProfile("p1", "Warm", -3.0, listOf(ParametricEQBand(100.0, 4.0, 0.7, "LSC")))
        runBlocking {
            // The profile is saved before it is made active by its id "p1".
            EQProfileRepository(service).save(profile)
            EQProfileRepository(service).setActive("p1")
        }
        // The equalizer must end up holding a profile equal to the saved one.
        waitFor("the active profile to reach the equalizer") { service.equalizerService.profile == profile }

        // The timer set to the song's end pauses the player there (ended, it would stay playWhenReady).
        service.sleepTimer.start(-1, fadeOut = false, stopPlayer = false)
        // 200,000 ms is the song's 200-second length, so this jumps to its end.
        service.player.seekTo(200_000)
        waitFor("the song to end") { service.player.playbackState == Player.STATE_ENDED }
        assertFalse(service.player.playWhenReady)
        assertNull(service.player.playerError)
        // The timer is no longer active once it has fired.
        assertFalse(service.sleepTimer.isActive)
        controller.destroy()
    }

    @Test
    fun clearingTheSleepTimerDuringItsFadeGivesTheVolumeBack() {
        service.sleepTimer.start(1, fadeOut = true, stopPlayer = false)
        // Advances the main looper's clock 45 seconds, after which the fade must have lowered the
        // volume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))
        assertTrue(service.player.volume < 1f)
        service.sleepTimer.clear()
        // Runs the work posted by clear before the volume is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing mid-fade must bring the volume back to exactly 1.
        assertEquals(1f, service.player.volume)
        controller.destroy()
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
