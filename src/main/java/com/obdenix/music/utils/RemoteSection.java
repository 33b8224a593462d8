/*
 * Value holder compared and hashed by title and songs. The title is compared case-sensitively via
 * String.equals, and the songs in order via List.equals.
 */
package com.obdenix.music.utils;

import java.util.List;

/**
 * One incoming section: a display title and its songs.
 */
public final class RemoteSection {
    public final String title;
    public final List<RemoteSong> songs;

    /**
     * Both arguments must be non-null, because equals and hashCode use them without checks.
     */
    public RemoteSection(String title, List<RemoteSong> songs) {
        this.title = title;
        this.songs = songs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RemoteSection)) return false;

        RemoteSection section = (RemoteSection) obj;

        if (!this.title.equals(section.title)) return false;
        return this.songs.equals(section.songs);
    }

    public final int hashCode() {
        // An empty title (hash 0) and an empty list (hash 1) give 0*31 + 1 = 1.
        int result = this.title.hashCode();
        return result * 31 + this.songs.hashCode();
    }

    public final String toString() {
        return "RemoteSection(title=" + this.title + ", songs=" + this.songs + ")";
    }
}
