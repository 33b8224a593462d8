/*
 * Holds the result of planning a merge: a list of PlannedPlay values plus five int counts.
 * Equality, hash and text cover all six fields in declaration order, so two plans are equal only
 * when they have the same plays in the same order and matching counts. The list is kept by
 * reference, so a caller who changes it later also changes this plan's plays, equals and hashCode.
 */
package com.obdenix.music.utils;

import java.util.List;

public final class MergePlan {
    public final List<PlannedPlay> plays;
    public final int remoteEntries;
    public final int matchedSameDay;
    public final int matchedAcrossMidnight;
    public final int suppressed;
    public final int beforeFloor;

    /**
     * plays must be non-null, because equals and hashCode call methods on it without a check.
     */
    public MergePlan(List<PlannedPlay> plays, int remoteEntries, int matchedSameDay, int matchedAcrossMidnight, int suppressed, int beforeFloor) {
        this.plays = plays;
        this.remoteEntries = remoteEntries;
        this.matchedSameDay = matchedSameDay;
        this.matchedAcrossMidnight = matchedAcrossMidnight;
        this.suppressed = suppressed;
        this.beforeFloor = beforeFloor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MergePlan)) return false;

        MergePlan plan = (MergePlan) obj;

        // List.equals compares element by element in order, so the same plays in a different order
        // make two plans unequal.
        if (!this.plays.equals(plan.plays)) return false;
        if (this.remoteEntries != plan.remoteEntries) return false;
        if (this.matchedSameDay != plan.matchedSameDay) return false;
        if (this.matchedAcrossMidnight != plan.matchedAcrossMidnight) return false;
        if (this.suppressed != plan.suppressed) return false;
        return this.beforeFloor == plan.beforeFloor;
    }

    public final int hashCode() {
        // Each step computes result*31 + next. With an empty list (hash 1) and all counts zero,
        // the result is 31^5 = 28629151.
        int result = this.plays.hashCode();
        result = result * 31 + Integer.hashCode(this.remoteEntries);
        result = result * 31 + Integer.hashCode(this.matchedSameDay);
        result = result * 31 + Integer.hashCode(this.matchedAcrossMidnight);
        result = result * 31 + Integer.hashCode(this.suppressed);
        return result * 31 + Integer.hashCode(this.beforeFloor);
    }

    public final String toString() {
        // Builds the text in field order, for example MergePlan(plays=[], remoteEntries=0,
        // matchedSameDay=0, …).
        StringBuilder sb = new StringBuilder("MergePlan(plays=");
        sb.append(this.plays);
        sb.append(", remoteEntries=");
        sb.append(this.remoteEntries);
        sb.append(", matchedSameDay=");
        sb.append(this.matchedSameDay);
        sb.append(", matchedAcrossMidnight=");
        sb.append(this.matchedAcrossMidnight);
        sb.append(", suppressed=");
        sb.append(this.suppressed);
        sb.append(", beforeFloor=");
        sb.append(this.beforeFloor);
        sb.append(")");
        return sb.toString();
    }
}
