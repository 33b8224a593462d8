/*
 * Value holder for a fetched track list, a reported total and a completeness flag, compared and
 * hashed on all three. total is stored separately from tracks, so it can differ from
 * tracks.size(); nothing here ties the two together.
 */
package com.obdenix.music.utils;

import java.util.List;

/**
 * A playlist resolved from the web: its tracks, the total count, and
 * whether the result is complete.
 */
public final class SpotifyWebPlaylist {
    public final List<ExternalTrack> tracks;
    public final int total;
    public final boolean complete;

    /**
     * The constructor takes total first, while the fields, equals, hashCode and toString all start
     * with tracks.
     */
    public SpotifyWebPlaylist(int total, List<ExternalTrack> tracks, boolean complete) {
        this.tracks = tracks;
        this.total = total;
        this.complete = complete;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SpotifyWebPlaylist)) return false;

        SpotifyWebPlaylist playlist = (SpotifyWebPlaylist) obj;

        // tracks must be non-null, because equals and hashCode call methods on it directly.
        if (!this.tracks.equals(playlist.tracks)) return false;
        if (this.total != playlist.total) return false;
        return this.complete == playlist.complete;
    }

    public final int hashCode() {
        int result = this.tracks.hashCode();
        result = result * 31 + Integer.hashCode(this.total);
        // Boolean.hashCode gives 1231 for true and 1237 for false. Empty tracks, total 0 and
        // complete true hash to (1*31 + 0)*31 + 1231 = 2192.
        return result * 31 + Boolean.hashCode(this.complete);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SpotifyWebPlaylist(tracks=");
        sb.append(this.tracks);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", complete=");
        sb.append(this.complete);
        sb.append(")");
        return sb.toString();
    }
}
