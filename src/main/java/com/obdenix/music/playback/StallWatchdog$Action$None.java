/*
 * Single shared action value meaning nothing needs to be done.
 */
package com.obdenix.music.playback;

public final class StallWatchdog$Action$None {
    public static final StallWatchdog$Action$None INSTANCE = new StallWatchdog$Action$None();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof StallWatchdog$Action$None;
    }

    public final int hashCode() {
        // A fixed hash stays consistent with equals, which accepts any None instance.
        return 568113129;
    }

    public final String toString() {
        return "None";
    }
}
