/*
 * Links a media3 Player to the room through ListenTogetherClient. A player listener turns song,
 * play-state and seek changes into PLAYBACK sends, which the client lets through only for the
 * host. A coroutine on the client's scope collects room messages and, for a listener, applies each
 * received playback state on the player's application thread; the host also resends its state when
 * someone joins. setPlayer must be called before anything is sent or followed, and release
 * detaches both paths.
 */
package com.obdenix.music.listentogether

import android.content.Context
import android.os.Handler
import androidx.media3.common.Player
import com.obdenix.music.extensions.currentMetadata
import com.obdenix.music.extensions.toMediaItem
import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.listentogether.proto.Listentogether.MessageType
import com.obdenix.music.models.MediaMetadata
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Joins the room to the service's player: as host it sends the player's song, position and play
 * state whenever they change; as listener it makes the player follow what the host sends.
 * MusicService calls [setPlayer] once its player exists and [release] when it is destroyed.
 */
class ListenTogetherManager(val client: ListenTogetherClient, val context: Context) {
    private var player: Player? = null
    /**
     * The message collection started by setPlayer.
     */
    private var collector: Job? = null

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // onEvents batches one looper iteration's events, so a song change that also changes
            // play state sends one state, not two.
            if (events.containsAny(Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_IS_PLAYING_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                sendState(player)
            }
        }
    }

    fun setPlayer(player: Player) {
        // Detaches any earlier player and its collector first, so only one player is ever driven.
        release()
        this.player = player
        player.addListener(listener)
        // Collection runs on the client's IO scope, so every Player call is posted to
        // player.applicationLooper, the thread media3 requires.
        collector = client.scope.launch {
            client.messages.collect { message ->
                when (message.type) {
                    // ROOM_JOINED can carry the host's current state, so a new listener starts in
                    // sync; the host ignores both types.
                    MessageType.PLAYBACK, MessageType.ROOM_JOINED ->
                        if (client.role.value == RoomRole.LISTENER) message.playback?.let(::follow)
                    // A new listener gets the host's state at once.
                    MessageType.USER_JOINED -> Handler(player.applicationLooper).post { sendState(player) }
                    else -> Unit
                }
            }
        }
    }

    fun release() {
        // Cancelling stops the collector, which would otherwise keep posting to the old player's
        // looper.
        collector?.cancel()
        player?.removeListener(listener)
        player = null
    }

    private fun sendState(player: Player) {
        val metadata = player.currentMetadata
        // isPlaying || playWhenReady counts buffering as playing, so listeners keep playing while
        // the host buffers; without metadata the track is null, and follow ignores such a state.
        client.sendPlayback(Listentogether.PlaybackState(
            track = metadata?.let(::toTrackInfo),
            positionMs = player.currentPosition,
            isPlaying = player.isPlaying || player.playWhenReady,
            sentAt = System.currentTimeMillis(),
        ))
    }

    /** Applies the host's state on the player's thread, counting the time the message took. */
    private fun follow(state: Listentogether.PlaybackState) {
        val player = player ?: return
        Handler(player.applicationLooper).post {
            val track = state.track ?: return@post
            // Adds the transit time while playing: positionMs 30000 sent 1000 ms ago gives 31000.
            // coerceAtLeast(0) keeps clock skew from moving it backwards, and a paused state is
            // taken as is.
            val position = state.positionMs + if (state.isPlaying) (System.currentTimeMillis() - state.sentAt).coerceAtLeast(0) else 0
            // A different song is loaded at the computed position and prepared, so no extra seek
            // is needed.
            if (player.currentMediaItem?.mediaId != track.id) {
                player.setMediaItem(toMediaMetadata(track).toMediaItem(), position)
                player.prepare()
            } else if (abs(player.currentPosition - position) > SYNC_TOLERANCE_MS) {
                player.seekTo(position)
            }
            player.playWhenReady = state.isPlaying
        }
    }

    companion object {
        /**
         * Drift allowed before a listener seeks: local 29000 against 31000 (2000 apart) seeks,
         * 30000 against 31000 does not.
         */
        const val SYNC_TOLERANCE_MS = 1500L

        /**
         * TrackInfo carries only names, so artists get a null id and the album an empty id.
         */
        fun toMediaMetadata(track: Listentogether.TrackInfo) = MediaMetadata(
            id = track.id,
            title = track.title,
            artists = track.artists.map { MediaMetadata.Artist(null, it) },
            duration = track.duration,
            thumbnailUrl = track.thumbnailUrl,
            album = track.album?.let { MediaMetadata.Album("", it) },
        )

        /**
         * The reverse of toMediaMetadata; artist and album ids are not sent.
         */
        fun toTrackInfo(metadata: MediaMetadata) = Listentogether.TrackInfo(
            id = metadata.id,
            title = metadata.title,
            artists = metadata.artists.map { it.name },
            album = metadata.album?.title,
            thumbnailUrl = metadata.thumbnailUrl,
            duration = metadata.duration,
        )
    }
}
