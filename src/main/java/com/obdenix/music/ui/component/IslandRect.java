/*
 * Immutable integer rectangle given by a position x, y and a width and height. It has field-wise
 * equality, so equal coordinates make equal rectangles, which suits map keys and layout
 * comparisons.
 */
package com.obdenix.music.ui.component;

public final class IslandRect {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    /**
     * No validation is done: negative or zero sizes are stored exactly as given.
     */
    public IslandRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IslandRect)) {
            return false;
        }
        IslandRect islandRect = (IslandRect) obj;
        return this.x == islandRect.x && this.y == islandRect.y && this.width == islandRect.width && this.height == islandRect.height;
    }

    public final int hashCode() {
        // Folds x, y, width and height in that order with multiplier 31, so rectangles that are
        // equal always hash alike.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.x) * 31 + Integer.hashCode(this.y)) * 31 + Integer.hashCode(this.width)) * 31;
    }

    public final String toString() {
        int x = this.x;
        int y = this.y;
        int width = this.width;
        int height = this.height;
        StringBuilder sb = new StringBuilder("IslandRect(x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(")");
        return sb.toString();
    }
}
