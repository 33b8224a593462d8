/*
 * Verifies that DiscordRpcManager publishes the playing song's title to the gateway named by
 * DiscordGateway.GATEWAY_PROPERTY and takes it off when playback stops. The first test attaches an
 * ExoPlayer directly; the second goes through a MusicService that Robolectric creates and
 * destroys. Both tests first enable the feature and store a token in the app's data store. The
 * gateway's presences() maps the user a token belongs to onto the titles shown. stop disconnects
 * the manager and clears both properties before shutting the servers down, so no test's settings
 * reach the next.
 */
package com.obdenix.music.social

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.obdenix.music.constants.DiscordTokenKey
import com.obdenix.music.constants.EnableDiscordRPCKey
import com.obdenix.music.discord.DiscordGateway
import com.obdenix.music.discord.DiscordRpcManager
import com.obdenix.music.extensions.toMediaItem
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.MusicService
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.utils.dataStore
import com.obdenix.music.waitFor
import com.obdenix.stubs.DiscordGatewayStandIn
import com.obdenix.stubs.YouTubeMusicStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscordPresenceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val catalogue = YouTubeMusicStandIn.start()
    /**
     * The property is set while the field is initialised, before any test calls
     * DiscordRpcManager.init.
     */
    private val gateway = DiscordGatewayStandIn.start(mapOf("token-ana" to "ana")).also { System.setProperty(DiscordGateway.GATEWAY_PROPERTY, it.url) }

    @After
    fun stop() {
        DiscordRpcManager.disconnect()
        System.clearProperty(DiscordGateway.GATEWAY_PROPERTY)
        System.clearProperty(InnerTube.BASE_PROPERTY)
        gateway.stop()
        catalogue.stop()
    }

    @Test
    fun playingShowsTheSongAndPausingClearsItAfterTheDelay() {
        runBlocking { context.dataStore.edit { it[EnableDiscordRPCKey] = true; it[DiscordTokenKey] = "token-ana" } }
        DiscordRpcManager.init(context)
        val player = ExoPlayer.Builder(context).build()
        DiscordRpcManager.attachPlayer(player)
        val song = MediaMetadata("stLumen0002", "Low Tide", listOf(MediaMetadata.Artist(null, "Lumen Vale")), 187)
        // The item's URI points at the catalogue's videoplayback endpoint for the same id, so the
        // player has a stream to play.
        player.setMediaItem(song.toMediaItem().buildUpon().setUri("${catalogue.origin}/videoplayback?id=stLumen0002").build())
        player.prepare()
        player.play()
        waitFor("the song shown") { gateway.presences() == mapOf("ana" to listOf("Low Tide")) }

        player.pause()
        // Half the delay passes on the main looper's clock and the title must still be shown. The
        // second half reaches the full PAUSED_DISCONNECT_DELAY_MS, after which the presence must
        // disappear.
        idle(Duration.ofMillis(DiscordRpcManager.PAUSED_DISCONNECT_DELAY_MS / 2))
        assertEquals(mapOf("ana" to listOf("Low Tide")), gateway.presences())
        idle(Duration.ofMillis(DiscordRpcManager.PAUSED_DISCONNECT_DELAY_MS / 2))
        waitFor("the song taken off") { gateway.presences().isEmpty() }
    }

    @Test
    fun theMusicServiceDestroyedWhilePlayingTakesTheSongOff() {
        runBlocking { context.dataStore.edit { it[EnableDiscordRPCKey] = true; it[DiscordTokenKey] = "token-ana" } }
        // InnerTube.BASE_PROPERTY is set only for the service test. The direct player test plays a
        // full URL.
        System.setProperty(InnerTube.BASE_PROPERTY, catalogue.baseUrl)
        val service = Robolectric.buildService(MusicService::class.java).create()
        val song = MediaMetadata("stLumen0002", "Low Tide", listOf(MediaMetadata.Artist(null, "Lumen Vale")), 187)
        service.get().playQueue(ListQueue("One", listOf(song.toMediaItem())))
        waitFor("the song shown") { gateway.presences() == mapOf("ana" to listOf("Low Tide")) }
        // Destroying the service while playing, with no pause first, must also clear the presence.
        service.destroy()
        waitFor("the song taken off") { gateway.presences().isEmpty() }
    }

    /**
     * idleFor advances the main looper's clock by the given duration and runs the tasks that fall
     * due.
     */
    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
