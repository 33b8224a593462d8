/*
 * A failure status that compares by value: two instances are equal when both kind and retrying
 * match.
 */
package com.obdenix.music.video;

/**
 * A failure of [kind]; [retrying] marks whether it will be retried.
 */
public final class VideoStatus$Failed implements VideoStatus {
    public final VideoFailureKind kind;
    public final boolean retrying;

    public VideoStatus$Failed(final VideoFailureKind kind, final boolean retrying) {
        // A null kind throws NullPointerException here.
        kind.getClass();

        this.kind = kind;
        this.retrying = retrying;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof VideoStatus$Failed) {
            final VideoStatus$Failed failed = (VideoStatus$Failed) other;
            return kind == failed.kind && retrying == failed.retrying;
        }

        return false;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, added to 31 times the kind's
        // hash; enum hashes are identity-based, so values can change between runs.
        return Boolean.hashCode(retrying) + (kind.hashCode() * 31);
    }

    public final String toString() {
        return "Failed(kind=" + kind + ", retrying=" + retrying + ")";
    }
}
