/*
 * Lists five reasons a song can end up without video.
 */
package com.obdenix.music.video;

public enum NoVideoReason {
    NO_STREAM,
    UNKNOWN_FORMAT,
    UNSUPPORTED_CODEC,
    UNAVAILABLE,
    NO_COUNTERPART
}
