package com.obdenix.music.utils;

/**
 * Failure with a typed reason; the message defaults to the reason's name.
 */
public final class PlaylistLinkException extends Exception {

    /** Three failure kinds. These names become the message when none is given. */
    public enum Reason { INVALID_LINK, FETCH_FAILED, EMPTY }

    public final Reason reason;

    /**
     * When message is null, reason.name() becomes the message, so reason must then be non-null.
     */
    public PlaylistLinkException(Reason reason) {
        this(reason, null);
    }

    public PlaylistLinkException(Reason reason, String message) {
        super(message == null ? reason.name() : message);
        this.reason = reason;
    }
}
