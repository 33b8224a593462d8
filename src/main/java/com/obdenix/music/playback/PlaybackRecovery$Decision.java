/*
 * Immutable result of a recovery choice: an action plus its delay, stream and cache flags, decoder
 * and network conditions, stop reason and attempt number. Equality, hashing and the text form all
 * cover the same nine fields.
 */
package com.obdenix.music.playback;

import java.util.Objects;

public final class PlaybackRecovery$Decision {
    public final PlaybackRecovery$Action action;
    public final int attempt;
    public final boolean clearCache;
    public final long delayMs;
    public final boolean excludeClient;
    public final boolean freshStream;
    public final boolean onValidatedNetwork;
    public final boolean softwareDecoder;
    public final PlaybackRecovery$StopReason stopReason;

    // Each set bit in defaultsMask makes the matching value fall back to its default.
    public PlaybackRecovery$Decision(PlaybackRecovery$Action action, long delayMs, boolean freshStream, boolean clearCache, PlaybackRecovery$StopReason stopReason, int attempt, int defaultsMask) {
        this.action = action;
        // The defaults are 0, false or null, and action has no bit at all.
        this.delayMs = (defaultsMask & 2) != 0 ? 0L : delayMs;
        this.freshStream = (defaultsMask & 4) != 0 ? false : freshStream;
        // excludeClient, softwareDecoder and onValidatedNetwork take no argument, so each is true
        // only when its bit is clear.
        this.excludeClient = (defaultsMask & 8) == 0;
        this.clearCache = (defaultsMask & 16) != 0 ? false : clearCache;
        this.softwareDecoder = (defaultsMask & 32) == 0;
        this.stopReason = (defaultsMask & 64) != 0 ? null : stopReason;
        // Example: mask 442 sets bits 2, 8, 16, 32, 128 and 256. Only action, freshStream and
        // stopReason keep their arguments, and every other field becomes 0 or false. Mask 506 adds
        // bit 64, which also clears stopReason.
        this.attempt = (defaultsMask & 128) != 0 ? 0 : attempt;
        this.onValidatedNetwork = (defaultsMask & 256) == 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackRecovery$Decision)) {
            return false;
        }
        PlaybackRecovery$Decision other = (PlaybackRecovery$Decision) obj;
        // stopReason is compared by identity, which is correct for enum constants and also for
        // null.
        return this.action == other.action && this.delayMs == other.delayMs && this.freshStream == other.freshStream && this.excludeClient == other.excludeClient && this.clearCache == other.clearCache && this.softwareDecoder == other.softwareDecoder && this.stopReason == other.stopReason && this.attempt == other.attempt && this.onValidatedNetwork == other.onValidatedNetwork;
    }

    public final int hashCode() {
        // Mixes the same fields that equals compares, using a multiplier of 31 and counting a null
        // stopReason as 0, so equal decisions hash alike.
        return Objects.hash(this.action, this.delayMs, this.freshStream, this.excludeClient, this.clearCache, this.softwareDecoder, this.stopReason, this.attempt, this.onValidatedNetwork);
    }

    public final String toString() {
        return "Decision(action=" + this.action + ", delayMs=" + this.delayMs + ", freshStream=" + this.freshStream + ", excludeClient=" + this.excludeClient + ", clearCache=" + this.clearCache + ", softwareDecoder=" + this.softwareDecoder + ", stopReason=" + this.stopReason + ", attempt=" + this.attempt + ", onValidatedNetwork=" + this.onValidatedNetwork + ")";
    }
}
