package com.obdenix.music.video;

/**
 * The counterpart lookup itself failed; [kind] tells why.
 */
public final class CounterpartLookupFailed extends RuntimeException {
    public final VideoFailureKind kind;

    public CounterpartLookupFailed(final VideoFailureKind kind) {
        // The message ends with the kind's key, for example "counterpart lookup failed: timeout".
        super("counterpart lookup failed: " + kind.key);
        this.kind = kind;
    }
}
