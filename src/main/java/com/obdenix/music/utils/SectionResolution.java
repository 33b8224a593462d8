/*
 * Holds two raw ArrayLists, days and skippedTitles, with equality and hash taken over both lists
 * in element order.
 */
package com.obdenix.music.utils;

import java.util.ArrayList;

/**
 * The resolved days plus the titles of the sections that were skipped.
 */
public final class SectionResolution {
    /**
     * These are raw lists, so the compiler checks no element type, and equality defers to each
     * element's equals.
     */
    public final ArrayList days;
    public final ArrayList skippedTitles;

    /**
     * The lists are kept by reference, not copied, so later changes by whoever holds them show up
     * in equals and hashCode.
     */
    public SectionResolution(ArrayList days, ArrayList skippedTitles) {
        this.days = days;
        this.skippedTitles = skippedTitles;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SectionResolution)) return false;

        SectionResolution resolution = (SectionResolution) obj;

        if (!this.days.equals(resolution.days)) return false;
        return this.skippedTitles.equals(resolution.skippedTitles);
    }

    public final int hashCode() {
        // With both lists empty, the hash is 1*31 + 1 = 32.
        int result = this.days.hashCode();
        return result * 31 + this.skippedTitles.hashCode();
    }

    public final String toString() {
        return "SectionResolution(days=" + this.days + ", skippedTitles=" + this.skippedTitles + ")";
    }
}
