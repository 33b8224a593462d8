package com.obdenix.music.video;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import timber.log.Timber;

/**
 * Forwards the video engine's events to the VideoModeController of the player's events.
 */
public final class ExoVideoPlayer$listener$1 implements Player.Listener {
    public final ExoVideoPlayer dispatcher;

    public ExoVideoPlayer$listener$1(ExoVideoPlayer dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(final PlaybackException error) {
        final VideoPlayerEvents connectionPool = this.dispatcher.events;
        // Events are ignored while the controller has no player; onRenderedFirstFrame checks the
        // same.
        if (((VideoModeController) connectionPool.delegate).player == null) {
            return;
        }

        ((VideoModeController) connectionPool.delegate).onFailure(VideoBackoff.classify(error));
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        final VideoPlayerEvents connectionPool = this.dispatcher.events;
        if (((VideoModeController) connectionPool.delegate).player == null) {
            return;
        }

        ((VideoModeController) connectionPool.delegate).firstFrame = true;
        ((VideoModeController) connectionPool.delegate).shownSince = ((Number) ((VideoModeController) connectionPool.delegate).now.invoke()).longValue();
        final VideoSession session = ((VideoModeController) connectionPool.delegate).session;
        final String songId = ((VideoModeController) connectionPool.delegate).songId;

        // The session is the app-wide shared instance, so its counters are reset under its lock.
        // Strikes for the song are cleared only when a songId is known.
        synchronized (session) {
            session.consecutiveFailures = 0;
            session.strikes = 0;

            if (songId != null)
                session.songStrikes.remove(songId);
        }

        // songId is read again here; a null id skips the diagnostics update.
        final String songId1 = ((VideoModeController) connectionPool.delegate).songId;
        if (songId1 != null)
            VideoDiagnostics.INSTANCE.set(songId1, VideoStatus$Available.INSTANCE);

        Timber.Forest.tag("VideoMode").i("first frame for %s", songId1);
        ((VideoModeController) connectionPool.delegate).publish();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(final VideoSize videoSize) {
        // Reports with a zero width or height are ignored.
        final boolean hasSize = videoSize.width > 0 && videoSize.height > 0;
        if (hasSize) {
            final VideoPlayerEvents connectionPool = this.dispatcher.events;
            // Display aspect includes pixel shape. For example, 1920x1080 at ratio 1.0 gives about
            // 1.778, and 1440x1080 at ratio 1.333 gives about 1.777.
            final float h = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            final VideoModeController delegate = (VideoModeController) connectionPool.delegate;
            // Also false for NaN, so a bad ratio never becomes the aspect.
            final boolean finite = h > 0.0f;
            if (finite) {
                // Changes of 0.001 or less are not published, which keeps rounding jitter from
                // triggering repeated publishes.
                final boolean greaterThan = (Math.abs(h - delegate.aspect) > 0.001f);
                if (greaterThan) {
                    delegate.aspect = h;
                    delegate.publish();
                }
            }
        }
    }
}
