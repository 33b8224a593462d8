/*
 * The shared Checking status, printing as "Checking" with a fixed hash code.
 */
package com.obdenix.music.video;

public final class VideoStatus$Checking implements VideoStatus {
    public static final VideoStatus$Checking INSTANCE = new VideoStatus$Checking();

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Equality holds for every instance of this class.
        return !(other instanceof VideoStatus$Checking)
                ? false
                : true;
    }

    public final int hashCode() {
        return -1852844037;
    }

    public final String toString() {
        return "Checking";
    }
}
