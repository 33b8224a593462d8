/*
 * Names an existing local playlist by localId and lists the song ids to add to it. Equality and
 * hashing use both fields.
 */
package com.obdenix.music.sync;

import java.util.ArrayList;

/**
 * Songs to append to an existing local playlist.
 */
public final class PlaylistAppend {
    public final String localId;
    public final ArrayList<String> songIds;

    public PlaylistAppend(String localId, ArrayList<String> songIds) {
        this.localId = localId;
        this.songIds = songIds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistAppend)) {
            return false;
        }
        PlaylistAppend playlistAppend = (PlaylistAppend) obj;
        // ArrayList equality depends on order, so the same songs in a different order make the two
        // appends unequal.
        return this.localId.equals(playlistAppend.localId) && this.songIds.equals(playlistAppend.songIds);
    }

    public final int hashCode() {
        // Built from the same two fields as equals, so equal appends hash alike. A null localId
        // throws here and in equals.
        return this.songIds.hashCode() + (this.localId.hashCode() * 31);
    }

    public final String toString() {
        return "PlaylistAppend(localId=" + this.localId + ", songIds=" + this.songIds + ")";
    }
}
