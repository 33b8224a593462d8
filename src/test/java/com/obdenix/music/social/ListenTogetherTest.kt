package com.obdenix.music.social

import android.content.Context
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.extensions.toMediaItem
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.listentogether.RoomRole
import com.obdenix.music.models.MediaMetadata
import com.obdenix.stubs.ListenTogetherStandIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListenTogetherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val standIn = ListenTogetherStandIn.start().also { System.setProperty(ListenTogetherClient.SERVER_PROPERTY, it.url) }

    @After
    fun stop() {
        System.clearProperty(ListenTogetherClient.SERVER_PROPERTY)
        standIn.stop()
    }

    @Test
    fun listenerJoinsTheHostsRoomAndFollowsSongAndPosition() {
        val host = ExoPlayer.Builder(context).build()
        val listener = ExoPlayer.Builder(context).build()
        val hostClient = ListenTogetherClient(context)
        val listenerClient = ListenTogetherClient(context)
        ListenTogetherManager(hostClient, context).setPlayer(host)
        ListenTogetherManager(listenerClient, context).setPlayer(listener)
        host.setMediaItem(song("stHarbor002", "Lighthouse Waltz").toMediaItem(), 42_000)

        hostClient.createRoom("Ana")
        waitFor { hostClient.role.value == RoomRole.HOST }
        listenerClient.joinRoom(hostClient.roomCode.value!!.lowercase(), "Ben")
        waitFor { listener.currentMediaItem?.mediaId == "stHarbor002" }
        assertEquals(RoomRole.LISTENER, listenerClient.role.value)
        assertEquals(listOf("Ben"), hostClient.members.value.map { it.username })
        assertEquals(42_000, listener.currentPosition)

        host.setMediaItem(song("stMirae0001", "Glass Garden").toMediaItem(), 10_000)
        waitFor { listener.currentMediaItem?.mediaId == "stMirae0001" }
        assertEquals(10_000, listener.currentPosition)
    }

    private fun song(id: String, title: String) = MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, "Mirae")), 198)

    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
