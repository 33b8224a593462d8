/*
 * Runs one of three MusicService tasks chosen by a byte id. Id 0 builds a StreamProbe on a copy of
 * the media client with short timeouts. Id 1 starts the silence-skip job. Any other id reacts to a
 * validated network. That branch prefers a stored retry callback and falls back to restarting the
 * item saved in unreachableResume only when there is none. Each stored value is cleared before it
 * is acted on, so it is consumed by a single call.
 */
package com.obdenix.music.playback

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class MusicServiceFunction0(
    private val service: MusicService,
    private val classId: Byte
) : () -> Any {
    override fun invoke(): Any {
        return when (classId.toInt()) {
            // Short-timeout client used to probe stream URLs.
            0 -> StreamProbe(
                service.mediaHttpClient.newBuilder()
                    .connectTimeout(3L, TimeUnit.SECONDS)
                    .readTimeout(3L, TimeUnit.SECONDS)
                    .callTimeout(4L, TimeUnit.SECONDS)
                    .build()
            )
            // A new coroutine is launched in the service scope only when the setting is on and no
            // job exists or the last one is no longer active. This keeps repeated calls from
            // stacking jobs.
            1 -> {
                if (service.instantSilenceSkipEnabled.value) {
                    val silenceSkipJob = service.silenceSkipJob
                    if (silenceSkipJob == null || !silenceSkipJob.isActive) {
                        service.silenceSkipJob = service.scope.launch { service.runSilenceSkip() }
                    }
                }
                Unit
            }
            // Resumes playback once the network has been validated again.
            else -> {
                val player: ExoPlayer? = service.player
                if (player != null) {
                    val retryOnValidatedNetwork = service.retryOnValidatedNetwork
                    // The field is nulled and any scheduled retryJob is cancelled before the
                    // callback runs.
                    if (retryOnValidatedNetwork != null) {
                        service.retryOnValidatedNetwork = null
                        service.retryJob?.cancel(null)
                        service.retryJob = null
                        Timber.tag("MusicService").d("Network validated, running pending retry")
                        retryOnValidatedNetwork.invoke()
                    } else {
                        val unreachableResume = service.unreachableResume
                        if (unreachableResume != null) {
                            val mediaId = unreachableResume.expectedFoundMsg
                            service.unreachableResume = null
                            // Resumes only if the same media id is still current, playWhenReady is
                            // false and the player is idle. Otherwise the saved resume is dropped
                            // unused.
                            if (player.currentMediaItem?.mediaId == mediaId &&
                                !service.player.playWhenReady &&
                                service.player.playbackState == Player.STATE_IDLE
                            ) {
                                val castConnectionHandler = service.castConnectionHandler
                                // Nothing is resumed while a cast session is active.
                                if (castConnectionHandler == null || !castConnectionHandler.isCasting.value) {
                                    Timber.tag("MusicService").i("Network validated, resuming unreachable item")
                                    val recovery = service.recovery
                                    // Resets the unreachable counters to 0 and Long.MIN_VALUE. It
                                    // also clears the URL cache entry and extraction state for
                                    // this id before preparing again.
                                    recovery.unreachableTries = 0
                                    recovery.unreachableSinceMs = Long.MIN_VALUE
                                    service.songUrlCache.invalidate(mediaId)
                                    service.extractionGate.forget(mediaId)
                                    val currentMediaItemIndex = service.player.currentMediaItemIndex
                                    // An index of -1 means there is no current item, so the seek
                                    // is skipped. Otherwise it reseeks to the same index and
                                    // position before prepare() and playWhenReady restart
                                    // playback.
                                    if (currentMediaItemIndex != -1) {
                                        service.player.seekTo(currentMediaItemIndex, service.player.currentPosition)
                                    }
                                    service.player.prepare()
                                    service.player.playWhenReady = true
                                }
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
