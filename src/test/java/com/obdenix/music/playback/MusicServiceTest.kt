/*
 * Drives MusicService through whole flows under Robolectric with YouTubeMusicStandInRule. The
 * first test plays a two-song queue through a PlayerConnection, toggles play and pause with start
 * commands and togglePlayPause, then destroys the service and checks that a second service
 * restores the queue, index, position and paused state. The second test writes an unreadable queue
 * and checks that it and its cursor file are deleted while the player state file stays. The third
 * changes AudioQuality while a song plays and checks the stored itag for the current and the next
 * song. Each test builds and destroys its own services.
 */
package com.obdenix.music.playback

import com.obdenix.music.waitFor
import com.obdenix.music.YouTubeMusicStandInRule
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.models.PersistPlayerState
import androidx.media3.common.Player
import coil3.util.toMediaItem
import com.obdenix.music.constants.AudioQuality
import com.obdenix.music.constants.AudioQualityKey
import com.obdenix.music.utils.safeDataStoreEdit
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.queues.ListQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    /**
     * Every song has one artist and a 200-second duration.
     */
    private fun song(id: String, title: String) = MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, "Lumen")), 200)


    @Test
    fun queuePlaysNextAndIsRestoredOnNextStart() {
        val first = Robolectric.buildService(MusicService::class.java).create()
        val service = first.get()
        // The connection is built from the binder onBind returns, with the service's database and
        // a Main scope.
        val connection = PlayerConnection(service.onBind(Intent()) as MusicService.MusicBinder, service.database, CoroutineScope(Dispatchers.Main))
        val player = connection.playerSafe
        connection.playQueue(ListQueue("Two", listOf(song("stLumen0001", "Paper Lanterns"), song("stHarbor001", "Night Ferry")).map { it.toMediaItem() }))

        waitFor("the first song to be ready") { player.playbackState == Player.STATE_READY }
        assertTrue(player.playWhenReady)
        assertEquals("stLumen0001", player.currentMediaItem?.mediaId)
        assertEquals("Paper Lanterns", connection.mediaMetadata.value?.title)
        // A widget's play/pause tap arrives as this start command and toggles the player.
        service.onStartCommand(Intent(MusicService.ACTION_PLAY_PAUSE), 0, 1)
        assertTrue(!player.playWhenReady)
        service.onStartCommand(Intent(MusicService.ACTION_PLAY_PAUSE), 0, 2)
        assertTrue(player.playWhenReady)

        connection.seekToNext()
        // Pause, tapped while the next song buffers, pauses it; at once, as under Robolectric the audio
        // sink takes a playing song in seconds, and the song could end between two looks at the player.
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        service.togglePlayPause()
        assertTrue(!player.playWhenReady)
        waitFor("the second song to be ready") {
            player.currentMediaItem?.mediaId == "stHarbor001" && player.playbackState == Player.STATE_READY
        }
        // The position saved on destroy is what the second service should restore.
        player.seekTo(7_000)
        first.destroy()

        // A new service over the same filesDir reads the files the first one wrote.
        val second = Robolectric.buildService(MusicService::class.java).create()
        val restored = second.get().player
        waitFor("the restored queue") { restored.mediaItemCount == 2 }
        assertEquals(1, restored.currentMediaItemIndex)
        assertEquals("stHarbor001", restored.currentMediaItem?.mediaId)
        // The range allows up to one second past the 7,000 ms seek.
        assertTrue(restored.currentPosition in 7_000..8_000)
        // The paused state is restored along with the queue.
        assertTrue(!restored.playWhenReady)
        second.destroy()
    }

    @Test
    fun brokenSavedQueueIsDroppedWithItsCursorButNotThePlayerState() {
        // The same filesDir the service reads its queue, cursor and player state files from.
        val dir = ApplicationProvider.getApplicationContext<Context>().filesDir
        dir.resolve(MusicService.QUEUE_FILE).writeText("not a queue")
        dir.resolve(MusicService.CURSOR_FILE).writeText("cursor")
        // A valid player state file is written next to the broken ones to show it is kept.
        PersistFiles.write(dir.resolve(MusicService.PLAYER_STATE_FILE), PersistPlayerState(false, Player.REPEAT_MODE_ALL, false, 1f, 0, 0, 0), durable = false)
        val controller = Robolectric.buildService(MusicService::class.java).create()
        // Deletion happens after creation, so the test waits for the cursor file to disappear.
        waitFor("the broken files to go") { !dir.resolve(MusicService.CURSOR_FILE).exists() }
        assertTrue(!dir.resolve(MusicService.QUEUE_FILE).exists() && dir.resolve(MusicService.PLAYER_STATE_FILE).exists())
        // Nothing from the broken queue is loaded.
        assertEquals(0, controller.get().player.mediaItemCount)
        controller.destroy()
    }

    @Test
    fun qualitySettingPicksTheStreamAndReloadsTheCurrentSong() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The HIGH setting is written before the service is created, so the first song is resolved
        // with it.
        runBlocking { context.safeDataStoreEdit { it[AudioQualityKey] = AudioQuality.HIGH.name } }
        // Online: the default network can reach the internet (without it a change counts as after an offline period).
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val controller = Robolectric.buildService(MusicService::class.java).create()
        val service = controller.get()
        val player = service.player
        // The itag of the stored format row for the song, or null when there is no row.
        fun itag(id: String) = runBlocking { service.database.format(id).first()?.itag }
        service.playQueue(ListQueue("One", listOf(song("stLumen0001", "Paper Lanterns").toMediaItem())))
        waitFor("the first song to be ready") { player.playbackState == Player.STATE_READY }
        assertEquals(9000, itag("stLumen0001"))
        // Moves to 5,000 ms so the reload can be checked to resume at or after this point.
        player.seekTo(5_000)

        // LOW: the playing song is reloaded at the small stream where it stood, and a song queued next resolves it too.
        runBlocking { context.safeDataStoreEdit { it[AudioQualityKey] = AudioQuality.LOW.name } }
        // Waits until the stored itag has changed and the reloaded song is ready again.
        waitFor("the song reloaded at low quality") { itag("stLumen0001") == 9001 && player.playbackState == Player.STATE_READY }
        assertEquals("stLumen0001", player.currentMediaItem?.mediaId)
        // The reload keeps the song, does not go back before 5,000 ms and keeps playing.
        assertTrue(player.currentPosition >= 5_000 && player.playWhenReady)
        service.addToQueue(listOf(song("stHarbor001", "Night Ferry").toMediaItem()))
        player.seekToNext()
        // Paused right after moving on, so the second song stays where it started while the test
        // waits for it.
        player.pause()
        waitFor("the second song to be ready") { player.currentMediaItem?.mediaId == "stHarbor001" && player.playbackState == Player.STATE_READY }
        // A song resolved after the change gets the LOW setting's itag as well.
        assertEquals(9001, itag("stHarbor001"))
        controller.destroy()
    }

    companion object {
        @get:ClassRule @JvmStatic val standIn = YouTubeMusicStandInRule()
    }
}
