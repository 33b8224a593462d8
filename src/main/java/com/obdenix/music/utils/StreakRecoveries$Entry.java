/*
 * Pair of long day values compared and hashed by both fields. toString prints the short name Entry
 * rather than the full class name.
 */
package com.obdenix.music.utils;

/**
 * A used streak recovery: the missed day it covers and the day it was used on.
 */
public final class StreakRecoveries$Entry {
    public final long missedDay;
    public final long usedOnDay;

    public StreakRecoveries$Entry(long missedDay, long usedOnDay) {
        this.missedDay = missedDay;
        this.usedOnDay = usedOnDay;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StreakRecoveries$Entry)) return false;

        StreakRecoveries$Entry entry = (StreakRecoveries$Entry) obj;

        // Both days must match, so the same missed day recovered on different days counts as two
        // distinct entries.
        if (this.missedDay != entry.missedDay) return false;
        return this.usedOnDay == entry.usedOnDay;
    }

    public final int hashCode() {
        // The hash is Long.hashCode(missedDay)*31 + Long.hashCode(usedOnDay), so days 10 and 12
        // give 310 + 12 = 322.
        int result = Long.hashCode(this.missedDay);
        result *= 31;
        return result + Long.hashCode(this.usedOnDay);
    }

    public final String toString() {
        // For those same values the output reads Entry(missedDay=10, usedOnDay=12).
        StringBuilder sb = new StringBuilder("Entry(missedDay=");
        sb.append(this.missedDay);
        sb.append(", usedOnDay=");
        sb.append(this.usedOnDay);
        sb.append(")");
        return sb.toString();
    }
}
