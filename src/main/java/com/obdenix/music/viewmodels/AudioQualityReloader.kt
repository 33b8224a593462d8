/*
 * Stores each audio quality value it collects on the service and, unless the shared offline flag
 * is set, reloads the current item at its index and position. It first drops that item's cached
 * URL and downloaded resource and adds its id to the service's bypass set. When the flag is set,
 * the emission only updates the quality and clears the flag, so later emissions reload again.
 */
package com.obdenix.music.viewmodels

import com.obdenix.music.constants.AudioQuality
import com.obdenix.music.playback.MusicService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class AudioQualityReloader(private val service: MusicService, private val wasOffline: Ref.BooleanRef) : FlowCollector<AudioQuality> {
    override suspend fun emit(value: AudioQuality) {
        val newQuality = value
        val oldQuality = service.audioQuality
        service.audioQuality = newQuality

        if (!wasOffline.element) {
            Timber.tag("MusicService").i("Audio quality changed from $oldQuality to $newQuality, reloading current song")

            service.player.currentMediaItem?.let { mediaItem ->
                mediaItem.mediaId?.let { mediaId ->
                    val currentPosition = service.player.currentPosition
                    val isPlaying = service.player.isPlaying
                    val currentIndex = service.player.currentMediaItemIndex

                    Timber.tag("MusicService").i("Quality change: clearing cache for song $mediaId and marking for bypass")
                    service.songUrlCache.invalidate(mediaId)

                    // Blocks until removal finishes on the IO dispatcher, so the resource is gone
                    // before prepare() runs.
                    runBlocking(Dispatchers.IO) {
                        service.downloadCache.removeResource(mediaId)
                    }

                    service.bypassCacheForQualityChange.add(mediaId)
                    Timber.tag("MusicService").d("Set bypass cache flag for $mediaId")

                    service.player.stop()
                    service.player.seekTo(currentIndex, currentPosition)
                    service.player.prepare()

                    // A paused item stays paused after the reload.
                    if (isPlaying) {
                        service.player.playWhenReady = true
                    }
                }
            }
        } else {
            wasOffline.element = false
            Timber.tag("MusicService").i("Network recovered - audioQuality updated to $newQuality, not interrupting playback")
        }
    }
}
