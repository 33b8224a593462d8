/*
 * Action value asking for a stall recovery. It carries the attempt number and whether the stall
 * happened at the start of playback.
 */
package com.obdenix.music.playback;

public final class StallWatchdog$Action$Recover {
    public final boolean atStart;
    public final int attempt;

    /**
     * The argument order is attempt first, then atStart.
     */
    public StallWatchdog$Action$Recover(int attempt, boolean atStart) {
        this.attempt = attempt;
        this.atStart = atStart;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StallWatchdog$Action$Recover)) {
            return false;
        }
        StallWatchdog$Action$Recover other = (StallWatchdog$Action$Recover) obj;
        return this.attempt == other.attempt && this.atStart == other.atStart;
    }

    public final int hashCode() {
        // Both fields feed the hash, with attempt weighted by 31, matching equals.
        return Boolean.hashCode(this.atStart) + (Integer.hashCode(this.attempt) * 31);
    }

    public final String toString() {
        return "Recover(attempt=" + this.attempt + ", atStart=" + this.atStart + ")";
    }
}
