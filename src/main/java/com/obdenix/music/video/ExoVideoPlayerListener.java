/*
 * Passes player events on to the VideoModeController reached through the player's events. Errors
 * become a classified failure, the first rendered frame marks video as shown and clears the
 * session's failure counts, and size changes update the published aspect ratio.
 */
package com.obdenix.music.video;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import timber.log.Timber;

/**
 * Forwards the video engine's events to the VideoModeController of the player's events.
 */
public final class ExoVideoPlayerListener implements Player.Listener {
    public final ExoVideoPlayer player;

    public ExoVideoPlayerListener(ExoVideoPlayer player) {
        super();
        this.player = player;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(final PlaybackException error) {
        final VideoPlayerEvents events = this.player.events;
        // Events arriving while the controller holds no player are ignored, here and in
        // onRenderedFirstFrame.
        if (events.delegate.player == null) {
            return;
        }

        events.delegate.onFailure(VideoBackoff.classify(error));
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        final VideoPlayerEvents events = this.player.events;
        if (events.delegate.player == null) {
            return;
        }

        events.delegate.firstFrame = true;
        events.delegate.shownSince = events.delegate.now.invoke();
        final VideoSession session = events.delegate.session;
        final String songId = events.delegate.songId;

        // The session is shared, so its counters are reset under its lock; one shown frame clears
        // both failure counts and this song's strikes.
        synchronized (session) {
            session.consecutiveFailures = 0;
            session.strikes = 0;

            if (songId != null)
                session.songStrikes.remove(songId);
        }

        final String songId1 = events.delegate.songId;
        if (songId1 != null)
            VideoDiagnostics.INSTANCE.set(songId1, VideoStatus$Available.INSTANCE);

        Timber.Forest.tag("VideoMode").i("first frame for %s", songId1);
        events.delegate.publish();
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onVideoSizeChanged(final VideoSize videoSize) {
        final boolean hasSize = videoSize.width > 0 && videoSize.height > 0;
        if (hasSize) {
            final VideoPlayerEvents events = this.player.events;
            // Aspect is display width over height: 1920x1080 with a pixel ratio of 1.0 gives about
            // 1.778.
            final float aspect = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            final VideoModeController delegate = events.delegate;
            // This test also rejects NaN, since every comparison with NaN is false.
            final boolean finite = aspect > 0.0f;
            if (finite) {
                // Changes of 0.001 or less are ignored, so tiny jitter does not trigger a publish.
                final boolean greaterThan = (Math.abs(aspect - delegate.aspect) > 0.001f);
                if (greaterThan) {
                    delegate.aspect = aspect;
                    delegate.publish();
                }
            }
        }
    }
}
