/*
 * Runs one of four MusicService jobs chosen by a byte id. Ids 0 and 1 are identical: they log
 * state and disconnect Discord RPC only if playback is still paused and the client is ready. Id 2
 * checks the controller connection, and any other id shows a toast.
 */
package com.obdenix.music.playback

import android.widget.Toast
import com.auralyst.app.R
import com.obdenix.music.discord.DiscordRpcManager
import timber.log.Timber

internal class MusicServiceRunnable(
    private val service: MusicService,
    private val classId: Byte
) : Runnable {
    override fun run() {
        // Id 2 blocks on controllerFuture.get() and does nothing if the future is null. Any
        // exception is logged, the future cleared and the service stopped.
        when (classId.toInt()) {
            // discordIntentionalDisconnect is set to true before disconnect() is called.
            0 -> { Timber.tag("DiscordSvc").i("playing=${service.player.isPlaying} ready=${DiscordRpcManager.isReady()}"); if (!service.player.isPlaying && DiscordRpcManager.isReady()) { Timber.tag("DiscordSvc").i("-> delayed disconnect (still paused)"); service.discordIntentionalDisconnect = true; DiscordRpcManager.disconnect() } }
            1 -> { Timber.tag("DiscordSvc").i("playing=${service.player.isPlaying} ready=${DiscordRpcManager.isReady()}"); if (!service.player.isPlaying && DiscordRpcManager.isReady()) { Timber.tag("DiscordSvc").i("-> delayed disconnect (still paused)"); service.discordIntentionalDisconnect = true; DiscordRpcManager.disconnect() } }
            // Stops the service when the media controller could not be connected.
            2 -> { try { service.controllerFuture?.get() } catch (e: Exception) { Timber.tag("MusicService").e(e); service.controllerFuture = null; service.stopSelf() } }
            else -> Toast.makeText(service, service.getString(R.string.android_auto_target_playlist_not_set), Toast.LENGTH_SHORT).show()
        }
    }
}
