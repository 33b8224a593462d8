/*
 * Two ExoPlayers talk through the server whose url is set as ListenTogetherClient.SERVER_PROPERTY,
 * each with its own ListenTogetherClient and ListenTogetherManager. The host creates a room and
 * the listener joins with its code. The listener's player must then follow the host's song and
 * position, both on joining and after the host changes song. stop clears the property and shuts
 * the server down after each test.
 */
package com.obdenix.music.social

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.extensions.toMediaItem
import com.obdenix.music.listentogether.ListenTogetherClient
import com.obdenix.music.listentogether.ListenTogetherManager
import com.obdenix.music.listentogether.RoomRole
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.waitFor
import com.obdenix.stubs.ListenTogetherStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        // The host's item is set at 42,000 ms before any room exists, so joining has to carry both
        // the song and the position.
        host.setMediaItem(song("stHarbor002", "Lighthouse Waltz").toMediaItem(), 42_000)

        hostClient.createRoom("Ana")
        waitFor("the room") { hostClient.role.value == RoomRole.HOST }
        // The code is lowercased before joining, so the join has to accept it in that case.
        listenerClient.joinRoom(hostClient.roomCode.value!!.lowercase(), "Ben")
        waitFor("the host's song") { listener.currentMediaItem?.mediaId == "stHarbor002" }
        assertEquals(RoomRole.LISTENER, listenerClient.role.value)
        // The host's member list holds only the joining user.
        assertEquals(listOf("Ben"), hostClient.members.value.map { it.username })
        assertEquals(42_000, listener.currentPosition)

        // Changing the host's item to a new song at 10,000 ms must reach the listener with both
        // the new id and the new position.
        host.setMediaItem(song("stMirae0001", "Glass Garden").toMediaItem(), 10_000)
        waitFor("the host's next song") { listener.currentMediaItem?.mediaId == "stMirae0001" }
        assertEquals(10_000, listener.currentPosition)
    }

    private fun song(id: String, title: String) = MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, "Mirae")), 198)
}
