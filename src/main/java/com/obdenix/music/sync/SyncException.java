/*
 * A checked sync failure that carries a SyncErrorKind next to its message.
 */
package com.obdenix.music.sync;

public final class SyncException extends Exception {
    public final SyncErrorKind kind;

    // Bit 4 of the flags drops the cause.
    public SyncException(SyncErrorKind kind, String message, Throwable cause, int flags) {
        // Only the value 4 is tested; other flag bits have no effect, and with flags 0 the cause
        // is kept.
        super(message, (flags & 4) != 0 ? null : cause);
        this.kind = kind;
    }

    public SyncException(SyncErrorKind kind, String message, Throwable cause) {
        this(kind, message, cause, 0);
    }

    public SyncException(SyncErrorKind kind, String message) {
        this(kind, message, null, 4);
    }
}
