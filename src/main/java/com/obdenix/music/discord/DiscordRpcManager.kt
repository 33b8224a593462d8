package com.obdenix.music.discord

import android.content.Context
import android.os.Handler
import androidx.media3.common.Player
import com.obdenix.music.constants.DiscordTokenKey
import com.obdenix.music.constants.EnableDiscordRPCKey
import com.obdenix.music.extensions.currentMetadata
import com.obdenix.music.utils.dataStore
import com.obdenix.music.utils.get

/**
 * The user's Discord presence, kept by one [DiscordGateway] for the whole process: the playing
 * song is shown while the player plays; paused for [PAUSED_DISCONNECT_DELAY_MS], the gateway is
 * closed (which clears the presence), and playing again reconnects with the stored token.
 */
object DiscordRpcManager {
    const val PAUSED_DISCONNECT_DELAY_MS = 60_000L

    private var context: Context? = null
    private var gateway: DiscordGateway? = null

    fun isInitialized() = context != null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun isEnabled() = context?.dataStore?.get(EnableDiscordRPCKey, false) == true

    fun getAccessToken(): String? = context?.dataStore?.get(DiscordTokenKey)?.takeIf { it.isNotBlank() }

    fun isReady() = gateway?.isReady == true

    fun reconnectWithToken(token: String) {
        gateway?.close()
        gateway = DiscordGateway(token).also { it.connect() }
    }

    fun disconnect() {
        gateway?.close()
        gateway = null
    }

    fun updatePresence(title: String?, artist: String?, startedAt: Long?) {
        gateway?.updatePresence(title, artist, startedAt)
    }

    /**
     * Follows [player]: while presence is on, playing shows its song (reconnecting if needed);
     * pausing posts [pausedDisconnect] after the delay, which MusicService gives as its
     * MusicServiceRunnable(service, 0).
     */
    fun attachPlayer(
        player: Player,
        pausedDisconnect: Runnable = Runnable { if (!player.isPlaying && isReady()) disconnect() },
    ): Player.Listener {
        val handler = Handler(player.applicationLooper)
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                if (!events.containsAny(Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION) || !isEnabled()) return
                handler.removeCallbacks(pausedDisconnect)
                if (player.isPlaying) {
                    if (gateway == null) getAccessToken()?.let(::reconnectWithToken)
                    val metadata = player.currentMetadata
                    updatePresence(metadata?.title, metadata?.artists?.joinToString { it.name },
                        System.currentTimeMillis() - player.currentPosition)
                } else {
                    handler.postDelayed(pausedDisconnect, PAUSED_DISCONNECT_DELAY_MS)
                }
            }
        }
        player.addListener(listener)
        return listener
    }
}
