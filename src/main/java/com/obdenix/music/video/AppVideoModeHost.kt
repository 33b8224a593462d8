package com.obdenix.music.video

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.auralyst.app.R
import com.obdenix.music.version.Counterpart
import com.obdenix.music.version.VersionResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The video mode's seams, backed by the app's real services. [player] gives the audio player (the
 * player connection's playerSafe), [isCasting] whether playback is on a cast device.
 */
class AppVideoModeHost(
    private val context: Context,
    private val player: () -> Player?,
    val isCasting: () -> Boolean,
    private val scope: CoroutineScope,
) {
    /**
     * The player the listener is currently registered on. The listener is kept on at most one
     * player at a time.
     */
    private var attached: Player? = null

    @Volatile
    var dataSaverOn: Boolean = false
    /**
     * True for item transitions and position discontinuities; false for play, pause,
     * playback-state and speed changes.
     */
    var onAudioEvent: (audioChanged: Boolean) -> Unit = {}

    @Volatile
    var dataSaverMobileOnly: Boolean = true
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val listener =
        object : Player.Listener {
            override fun onMediaItemTransition(
                mediaItem: MediaItem?,
                reason: Int,
            ) = onAudioEvent(true)

            override fun onIsPlayingChanged(isPlaying: Boolean) = onAudioEvent(false)

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int,
            ) = onAudioEvent(true)

            override fun onPlaybackStateChanged(playbackState: Int) = onAudioEvent(false)

            override fun onPlaybackParametersChanged(playbackParameters: androidx.media3.common.PlaybackParameters) =
                onAudioEvent(false)
        }

    fun audio(): AudioSnapshot? {
        // Any failure reading the player counts as "no player", so the call returns null instead
        // of throwing.
        val player = runCatching { player() }.getOrNull() ?: return null
        // Compares by identity. When the connection hands out a different player, the listener
        // moves off the old one, so it stops receiving the old player's events.
        if (attached !== player) {
            attached?.removeListener(listener)
            player.addListener(listener)
            attached = player
        }
        return AudioSnapshot(
            mediaId = player.currentMediaItem?.mediaId,
            positionMs = player.currentPosition,
            playing = player.isPlaying,
            buffering = player.playbackState == Player.STATE_BUFFERING,
            speed = player.playbackParameters.speed,
        )
    }

    /** Resolve this track's video counterpart for the takeover. */
    suspend fun counterpartVideo(metadata: VideoModeSong): CounterpartVideo? {
        val resolver = VersionResolver.shared
        val track = metadata.toTrackInfo()
        // Tracks the resolver cannot offer return null without a lookup or an exception.
        if (!VersionResolver.canOffer(track)) return null
        // Bounded so video mode never waits indefinitely.
        withTimeoutOrNull(15_000) { resolver.counterpartOf(track) }?.let { return videoOf(it) }
        // No answer in time: a fresh cache entry still settles it, else it's a genuine lookup failure.
        resolver.fresh(metadata.id)?.let { hit -> return hit.counterpart?.let { videoOf(it) } }
        // Offline only when there's no active network with internet capability; unknown states count as online.
        val online =
            runCatching {
                // With no ConnectivityManager, the state is unknown and counts as online. With no
                // active network, the device counts as offline.
                val connectivity = connectivity ?: return@runCatching true
                val network = connectivity.activeNetwork ?: return@runCatching false
                connectivity.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }.getOrDefault(true)
        // Throws instead of returning null, so null always means "no video counterpart" and never
        // "lookup failed".
        throw CounterpartLookupFailed(if (online) VideoFailureKind.TIMEOUT else VideoFailureKind.OFFLINE)
    }

    /** Lean 360p on metered networks, under data saver, or on low-RAM devices; 720p otherwise. */
    fun maxHeight(): Int {
        val metered = connectivity?.isActiveNetworkMetered == true
        // Data saver only changes the result on unmetered networks with mobile-only off. Metered
        // networks already get 360.
        val saving = dataSaverOn && (!dataSaverMobileOnly || metered)
        val lowRam = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true
        // Example: unmetered Wi-Fi, data saver on, mobile-only on, normal RAM gives 720. Turning
        // mobile-only off gives 360.
        return if (!metered && !saving && !lowRam) 720 else 360
    }

    /**
     * FAILED shows the failed message. Every other kind shows the unavailable one.
     */
    fun toast(kind: VideoToast) {
        Toast
            .makeText(
                context,
                if (kind == VideoToast.FAILED) R.string.video3_failed else R.string.video3_unavailable,
                Toast.LENGTH_SHORT,
            ).show()
    }

    companion object {
        @JvmStatic
        fun videoOf(counterpart: Counterpart): CounterpartVideo? {
            // Non-video counterparts give null, the same as having no counterpart.
            if (!counterpart.isVideo) return null
            val item = counterpart.item
            return CounterpartVideo(
                item.id,
                item.duration,
                counterpart.offsetMs,
                counterpart.official,
            )
        }
    }
}
