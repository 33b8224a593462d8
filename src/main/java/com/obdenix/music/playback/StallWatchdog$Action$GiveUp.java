/*
 * Action value meaning the watchdog stops recovering, where neverStarted records whether playback
 * had never begun. Two instances are equal exactly when that flag matches, and the hash and text
 * form follow the same single field.
 */
package com.obdenix.music.playback;

public final class StallWatchdog$Action$GiveUp {
    public final boolean neverStarted;

    public StallWatchdog$Action$GiveUp(boolean neverStarted) {
        this.neverStarted = neverStarted;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StallWatchdog$Action$GiveUp)) {
            return false;
        }
        return this.neverStarted == ((StallWatchdog$Action$GiveUp) obj).neverStarted;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.neverStarted);
    }

    public final String toString() {
        return "GiveUp(neverStarted=" + this.neverStarted + ")";
    }
}
