/*
 * The shared Unknown status, printing as "Unknown" with a fixed hash code.
 */
package com.obdenix.music.video;

public final class VideoStatus$Unknown implements VideoStatus {
    public static final VideoStatus$Unknown INSTANCE = new VideoStatus$Unknown();

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Equal to any instance of this class, shared or not.
        return !(other instanceof VideoStatus$Unknown)
                ? false
                : true;
    }

    public final int hashCode() {
        return 852738569;
    }

    public final String toString() {
        return "Unknown";
    }
}
