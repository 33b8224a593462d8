/*
 * Exception for a stream that could not be resolved, tagged with a failure kind and optional
 * user-facing text.
 */
package com.obdenix.music.playback;

import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;

public final class StreamResolveFailure extends Exception {
    public final PlaybackFailureKind kind;
    public final String userText;

    public StreamResolveFailure(PlaybackFailureKind kind, String message, InvalidResponseCodeException cause, int defaultsMask) {
        // Bit 4 in defaultsMask drops the cause, and this constructor always leaves userText null.
        super(message, (defaultsMask & 4) != 0 ? null : cause);
        this.kind = kind;
        this.userText = null;
    }

    public StreamResolveFailure(PlaybackFailureKind kind, String message, Throwable cause, String userText) {
        super(message, cause);
        this.kind = kind;
        this.userText = userText;
    }
}
