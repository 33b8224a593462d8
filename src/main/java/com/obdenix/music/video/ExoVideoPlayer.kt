package com.obdenix.music.video

import android.content.Context
import android.view.TextureView
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/** The video position the controller last mirrored, shared with the engine that plays it. */
class ClockState {
    val positionMs = AtomicLong(0L)
}

/** Where a video engine reports its events: the controller it belongs to. */
class VideoPlayerEvents(@JvmField val delegate: VideoModeController)

/** Builds the muted video engine for a resolved stream, starting at [startMs]. */
interface VideoPlayerFactory {
    fun create(
        info: VideoStreamInfo,
        startMs: Long,
        quickStart: Boolean,
        clock: ClockState,
        events: VideoPlayerEvents,
    ): ExoVideoPlayer
}

/** One video engine: a [Player] that renders video only, with the listener that feeds the controller. */
class ExoVideoPlayer(
    val exoPlayer: Player,
    @JvmField val events: VideoPlayerEvents,
) {
    val listener: Player.Listener = ExoVideoPlayerListener(this)
    private var textureView: TextureView? = null

    init {
        exoPlayer.addListener(listener)
    }

    /** Renders into [view]; null detaches only the view this player was given. */
    fun setSurface(view: TextureView?) {
        if (view != null) {
            exoPlayer.setVideoTextureView(view)
        } else {
            textureView?.let { exoPlayer.clearVideoTextureView(it) }
        }
        textureView = view
    }

    fun setPlayWhenReady(play: Boolean) {
        if (exoPlayer.playWhenReady != play) exoPlayer.playWhenReady = play
    }

    /** Called once the engine is released: forgets the surface. */
    fun onRelease() {
        textureView = null
        Timber.tag(VideoLog.TAG).d("video engine released")
    }
}

/**
 * Builds an ExoPlayer with only a video renderer (hardware decoders first) over the stream's format,
 * started at the audio's position. [quickStart] (a first attempt) starts after half a second of buffer;
 * a retry waits for the usual 2.5 s.
 */
@OptIn(UnstableApi::class)
class ExoVideoPlayerFactory(private val context: Context) : VideoPlayerFactory {
    override fun create(
        info: VideoStreamInfo,
        startMs: Long,
        quickStart: Boolean,
        clock: ClockState,
        events: VideoPlayerEvents,
    ): ExoVideoPlayer {
        // The format the repository confirmed; the stream is read from its plain URL.
        val format = info.bootstrap.formats.firstOrNull {
            it.url != null && it.mimeType.startsWith("video/") &&
                (info.format.height == 0 || it.height == info.format.height) &&
                (info.format.width == 0 || it.width == info.format.width)
        } ?: throw IllegalStateException("no plain-URL video format for ${info.videoId}")
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(15_000, 50_000, if (quickStart) 500 else 2_500, 5_000)
            .build()
        val engine = ExoPlayer.Builder(context, VideoOnlyRenderersFactory(context))
            .setLoadControl(loadControl)
            .build()
        engine.volume = 0f
        val dataSource = DefaultHttpDataSource.Factory().setUserAgent(info.bootstrap.requestUserAgent)
        val source = ProgressiveMediaSource.Factory(dataSource, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.Builder().setMediaId(info.videoId).setUri(format.url).build())
        engine.setMediaSource(source, startMs.coerceAtLeast(0L))
        engine.prepare()
        clock.positionMs.set(startMs.coerceAtLeast(0L))
        return ExoVideoPlayer(engine, events)
    }
}
