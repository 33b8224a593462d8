package com.obdenix.music.video;

/**
 * The broad family a [VideoFailureKind] belongs to.
 */
public enum VideoFailureClass {
    /**
     * Each VideoFailureKind names exactly one of these as its family.
     */
    VIDEO,
    NETWORK,
    PATH
}
