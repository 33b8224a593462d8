/*
 * Immutable value holder that groups four integer rectangles and a width in dp. It compares and
 * hashes on all five fields, so two layouts built from the same numbers are equal.
 */
package com.obdenix.music.ui.component;

public final class IslandGeometry {
    public final IslandRect card;
    public final float cardWidthDp;
    public final IslandRect compactWindow;
    public final IslandRect expandedWindow;
    public final IslandRect pill;

    /**
     * References are stored as given and nothing is null-checked. A null rectangle here makes
     * equals and hashCode throw NullPointerException, while toString still prints it.
     */
    public IslandGeometry(IslandRect pill, IslandRect card, IslandRect compactWindow, IslandRect expandedWindow, float cardWidthDp) {
        this.pill = pill;
        this.card = card;
        this.compactWindow = compactWindow;
        this.expandedWindow = expandedWindow;
        this.cardWidthDp = cardWidthDp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IslandGeometry)) {
            return false;
        }
        IslandGeometry islandGeometry = (IslandGeometry) obj;
        // Float.compare is used for the width, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Float.hashCode.
        return this.pill.equals(islandGeometry.pill) && this.card.equals(islandGeometry.card) && this.compactWindow.equals(islandGeometry.compactWindow) && this.expandedWindow.equals(islandGeometry.expandedWindow) && Float.compare(this.cardWidthDp, islandGeometry.cardWidthDp) == 0;
    }

    public final int hashCode() {
        // Uses the usual multiplier-31 chain in the field order pill, card, compactWindow,
        // expandedWindow, cardWidthDp.
        return Float.hashCode(this.cardWidthDp) + ((this.expandedWindow.hashCode() + ((this.compactWindow.hashCode() + ((this.card.hashCode() + (this.pill.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "IslandGeometry(pill=" + this.pill + ", card=" + this.card + ", compactWindow=" + this.compactWindow + ", expandedWindow=" + this.expandedWindow + ", cardWidthDp=" + this.cardWidthDp + ")";
    }
}
