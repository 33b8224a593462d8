/*
 * A value class of counters describing what one sync added. Equality, hashing and the printed form
 * each cover all twelve fields in declaration order, so two summaries are equal only when every
 * count matches.
 */
package com.obdenix.music.sync;

/** What the sync added, as counts. */
public final class MergeSummary {
    public final int songsAdded;
    public final int likedAdded;
    public final int playlistsCreated;
    public final int playlistsExtended;
    public final int playlistSongsAdded;
    public final int playlistSongsAppended;
    public final int savedAdded;
    public final int savedSkipped;
    public final int eventsAdded;
    /**
     * The only long counter; it totals milliseconds, which can exceed the int range.
     */
    public final long playMsAdded;
    public final int searchesAdded;
    /**
     * Counts items that the merge could not match to local data.
     */
    public final int unresolved;

    /**
     * Stores the counts as given without checks, so negative or inconsistent values are accepted.
     */
    public MergeSummary(int songsAdded, int likedAdded, int playlistsCreated, int playlistsExtended,
                        int playlistSongsAdded, int playlistSongsAppended, int savedAdded,
                        int savedSkipped, int eventsAdded, long playMsAdded, int searchesAdded,
                        int unresolved) {
        this.songsAdded = songsAdded;
        this.likedAdded = likedAdded;
        this.playlistsCreated = playlistsCreated;
        this.playlistsExtended = playlistsExtended;
        this.playlistSongsAdded = playlistSongsAdded;
        this.playlistSongsAppended = playlistSongsAppended;
        this.savedAdded = savedAdded;
        this.savedSkipped = savedSkipped;
        this.eventsAdded = eventsAdded;
        this.playMsAdded = playMsAdded;
        this.searchesAdded = searchesAdded;
        this.unresolved = unresolved;
    }

    /**
     * Returns false for null or for any other type through the instanceof test, then compares the
     * fields one at a time and stops at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MergeSummary)) {
            return false;
        }
        MergeSummary mergeSummary = (MergeSummary) obj;
        if (this.songsAdded != mergeSummary.songsAdded) {
            return false;
        }
        if (this.likedAdded != mergeSummary.likedAdded) {
            return false;
        }
        if (this.playlistsCreated != mergeSummary.playlistsCreated) {
            return false;
        }
        if (this.playlistsExtended != mergeSummary.playlistsExtended) {
            return false;
        }
        if (this.playlistSongsAdded != mergeSummary.playlistSongsAdded) {
            return false;
        }
        if (this.playlistSongsAppended != mergeSummary.playlistSongsAppended) {
            return false;
        }
        if (this.savedAdded != mergeSummary.savedAdded) {
            return false;
        }
        if (this.savedSkipped != mergeSummary.savedSkipped) {
            return false;
        }
        if (this.eventsAdded != mergeSummary.eventsAdded) {
            return false;
        }
        // playMsAdded is compared as a long, so totals that differ only above 32 bits still count
        // as unequal.
        if (this.playMsAdded != mergeSummary.playMsAdded) {
            return false;
        }
        if (this.searchesAdded != mergeSummary.searchesAdded) {
            return false;
        }
        return this.unresolved == mergeSummary.unresolved;
    }

    public final int hashCode() {
        // Folds all twelve fields into the hash, playMsAdded included, so summaries that are equal
        // always hash alike. If a field is added, it must go into this method, into equals and
        // into toString, or that contract breaks.
        int h = Integer.hashCode(this.songsAdded);
        for (int v : new int[] {this.likedAdded, this.playlistsCreated, this.playlistsExtended,
                this.playlistSongsAdded, this.playlistSongsAppended, this.savedAdded,
                this.savedSkipped, this.eventsAdded}) {
            h = h * 31 + Integer.hashCode(v);
        }
        h = h * 31 + Long.hashCode(this.playMsAdded);
        h = h * 31 + Integer.hashCode(this.searchesAdded);
        return h * 31 + Integer.hashCode(this.unresolved);
    }

    public final String toString() {
        // Prints the fields in declaration order as name=value pairs, for example
        // MergeSummary(songsAdded=2, likedAdded=0, …, unresolved=1).
        StringBuilder sb = new StringBuilder("MergeSummary(songsAdded=");
        sb.append(this.songsAdded);
        sb.append(", likedAdded=");
        sb.append(this.likedAdded);
        sb.append(", playlistsCreated=");
        sb.append(this.playlistsCreated);
        sb.append(", playlistsExtended=");
        sb.append(this.playlistsExtended);
        sb.append(", playlistSongsAdded=");
        sb.append(this.playlistSongsAdded);
        sb.append(", playlistSongsAppended=");
        sb.append(this.playlistSongsAppended);
        sb.append(", savedAdded=");
        sb.append(this.savedAdded);
        sb.append(", savedSkipped=");
        sb.append(this.savedSkipped);
        sb.append(", eventsAdded=");
        sb.append(this.eventsAdded);
        sb.append(", playMsAdded=");
        sb.append(this.playMsAdded);
        sb.append(", searchesAdded=");
        sb.append(this.searchesAdded);
        sb.append(", unresolved=");
        sb.append(this.unresolved);
        sb.append(")");
        return sb.toString();
    }
}
