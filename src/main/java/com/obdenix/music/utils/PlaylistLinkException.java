package com.obdenix.music.utils;

/**
 * Failure with a typed reason; the message defaults to the reason's name.
 */
public final class PlaylistLinkException extends Exception {

    public final PlaylistLinkException$Reason reason;

    /**
     * When str is null, reason.name() becomes the message, so reason must then be non-null.
     */
    public PlaylistLinkException(PlaylistLinkException$Reason reason, String str) {
        super(str == null ? reason.name() : str);
        this.reason = reason;
    }
}
