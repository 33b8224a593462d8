/*
 * The shared Available status, printing as "Available" with a fixed hash code.
 */
package com.obdenix.music.video;

public final class VideoStatus$Available implements VideoStatus {
    public static final VideoStatus$Available INSTANCE = new VideoStatus$Available();

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Any instance of this class is equal, not only the shared one.
        return !(other instanceof VideoStatus$Available)
                ? false
                : true;
    }

    public final int hashCode() {
        return 1558260936;
    }

    public final String toString() {
        return "Available";
    }
}
