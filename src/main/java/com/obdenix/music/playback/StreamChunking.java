/*
 * Wraps a chunk size in bytes as a value type. Equality, hashing and the text form depend only on
 * chunkBytes.
 */
package com.obdenix.music.playback;

public final class StreamChunking {
    public final long chunkBytes;

    /**
     * No range check is made, so zero or negative sizes are stored as given.
     */
    public StreamChunking(long chunkBytes) {
        this.chunkBytes = chunkBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamChunking)) {
            return false;
        }
        return this.chunkBytes == ((StreamChunking) obj).chunkBytes;
    }

    public final int hashCode() {
        return Long.hashCode(this.chunkBytes);
    }

    public final String toString() {
        return "StreamChunking(chunkBytes=" + this.chunkBytes + ")";
    }
}
