/*
 * The shared NoMatch status, printing as "NoMatch" with a fixed hash code.
 */
package com.obdenix.music.video;

public final class VideoStatus$NoMatch implements VideoStatus {
    public static final VideoStatus$NoMatch INSTANCE = new VideoStatus$NoMatch();

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Every instance of this class compares equal to every other.
        return !(other instanceof VideoStatus$NoMatch)
                ? false
                : true;
    }

    public final int hashCode() {
        return -1064279485;
    }

    public final String toString() {
        return "NoMatch";
    }
}
