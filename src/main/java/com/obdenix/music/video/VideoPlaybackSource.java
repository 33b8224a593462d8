/*
 * Holds what is needed to start video playback: the SABR bootstrap plus the chosen stream's
 * format, size, bitrate, duration, lifetime in seconds and profile id.
 */
package com.obdenix.music.video;

import com.obdenix.innertubex.sabr.SabrBootstrap;

public final class VideoPlaybackSource {
    public final SabrBootstrap bootstrap;
    public final String mimeType;
    public final String codecs;
    /**
     * Width, height and bitrate are boxed so an unknown value can stay null.
     */
    public final Integer width;
    public final Integer height;
    public final Integer bitrate;
    public final long durationMs;
    public final int expiresInSeconds;
    public final String profileId;

    // The Long argument is accepted but not kept
    public VideoPlaybackSource(final SabrBootstrap bootstrap, final String mimeType, final String codecs,
                        final Integer width, final Integer height, final Integer bitrate,
                        final long durationMs, final Long unused, final int expiresInSeconds, final String profileId) {
        // Rejects a null bootstrap with NullPointerException; every other reference field may be
        // null.
        bootstrap.getClass();

        this.bootstrap = bootstrap;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.durationMs = durationMs;
        this.expiresInSeconds = expiresInSeconds;
        this.profileId = profileId;
    }
}
