package com.obdenix.music.playback

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.extensions.currentMetadata
import com.obdenix.music.playback.queues.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * What the UI holds of the bound [MusicService]: the player's state as flows and the commands
 * (play/pause, seek, next/previous, play a queue, play next, add to the queue). Build it from
 * the [MusicService.MusicBinder] of a bindService call; [dispose] when unbinding.
 */
class PlayerConnection(
    binder: MusicService.MusicBinder,
    val database: MusicDatabase,
    scope: CoroutineScope,
) : Player.Listener {
    val service: MusicService = binder.service
    val playerSafe: ExoPlayer get() = service.player
    private val player = service.player

    val playbackState = MutableStateFlow(player.playbackState)
    private val playWhenReady = MutableStateFlow(player.playWhenReady)
    val isPlaying = MutableStateFlow(player.isPlaying)

    /** Playing, or about to (asked to play and not stopped or ended). */
    val isEffectivelyPlaying: StateFlow<Boolean> = combine(playbackState, playWhenReady) { state, ready ->
        ready && state != Player.STATE_ENDED && state != Player.STATE_IDLE
    }.stateIn(scope, SharingStarted.Eagerly, player.playWhenReady && player.playbackState == Player.STATE_READY)

    val mediaMetadata = MutableStateFlow(player.currentMetadata)
    val canSkipPrevious = MutableStateFlow(true)
    val canSkipNext = MutableStateFlow(true)

    init {
        player.addListener(this)
        updateCanSkip()
    }

    fun playQueue(queue: Queue, playWhenReady: Boolean = true, title: String? = null) =
        service.playQueue(queue, playWhenReady, title)

    fun playNext(items: List<MediaItem>) = service.playNext(items)

    fun addToQueue(items: List<MediaItem>) = service.addToQueue(items)

    fun togglePlayPause() = service.togglePlayPause()

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun seekToNext() {
        player.seekToNext()
        player.prepare()
        player.playWhenReady = true
    }

    fun seekToPrevious() {
        player.seekToPrevious()
        player.prepare()
        player.playWhenReady = true
    }

    override fun onPlaybackStateChanged(state: Int) {
        playbackState.value = state
    }

    override fun onPlayWhenReadyChanged(newPlayWhenReady: Boolean, reason: Int) {
        playWhenReady.value = newPlayWhenReady
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying.value = playing
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        mediaMetadata.value = player.currentMetadata
        updateCanSkip()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) = updateCanSkip()

    override fun onShuffleModeEnabledChanged(enabled: Boolean) = updateCanSkip()

    override fun onRepeatModeChanged(mode: Int) = updateCanSkip()

    private fun updateCanSkip() {
        canSkipPrevious.value = player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS)
        canSkipNext.value = player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT)
    }

    fun dispose() {
        player.removeListener(this)
    }

    companion object {
        /** A scope for work started by taps that must outlive the screen (e.g. starting a queue). */
        val tapScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}