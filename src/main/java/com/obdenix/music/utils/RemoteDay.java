/*
 * Pairs a LocalDate with the RemoteSong list for that date. Equality and hash are by both fields,
 * and the list is kept by reference.
 */
package com.obdenix.music.utils;

import java.time.LocalDate;
import java.util.List;

public final class RemoteDay {
    public final LocalDate day;
    public final List<RemoteSong> songs;

    public RemoteDay(LocalDate day, List<RemoteSong> songs) {
        this.day = day;
        this.songs = songs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RemoteDay)) return false;

        RemoteDay day = (RemoteDay) obj;

        // The local variable named day is the other RemoteDay, so day.day is that object's date.
        if (!this.day.equals(day.day)) return false;
        return this.songs.equals(day.songs);
    }

    public final int hashCode() {
        // The operands are written in reverse order, but this is the same fold as elsewhere: the
        // day's hash times 31 plus the songs' hash.
        return this.songs.hashCode() + (this.day.hashCode() * 31);
    }

    public final String toString() {
        return "RemoteDay(day=" + this.day + ", songs=" + this.songs + ")";
    }
}
