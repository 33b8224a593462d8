package com.obdenix.music.video;

import java.io.IOException;

/**
 * A video extract ran past its time limit.
 */
public final class VideoExtractTimeoutException extends IOException {
    /**
     * An IOException, so it is handled as an I/O failure.
     */
    public VideoExtractTimeoutException(final String message) {
        super(message);
    }
}
