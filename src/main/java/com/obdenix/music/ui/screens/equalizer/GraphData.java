/*
 * Value type for a plotted curve: a list of points with dbTop, dbBottom and dbRange, plus a fixed
 * 2.5 step that is reported and hashed but never stored.
 */
package com.obdenix.music.ui.screens.equalizer;

import java.util.ArrayList;

public final class GraphData {

    /**
     * Kept as the very list passed in, without a copy; equality and hashing read its current
     * contents in order, so changing the list later changes both.
     */
    public final ArrayList points;
    public final double dbTop;
    public final double dbBottom;
    /**
     * Compared on its own, so nothing here checks it against dbTop minus dbBottom.
     */
    public final double dbRange;

    public GraphData(ArrayList points, double dbTop, double dbBottom, double dbRange) {
        this.points = points;
        this.dbTop = dbTop;
        this.dbBottom = dbBottom;
        this.dbRange = dbRange;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GraphData)) {
            return false;
        }
        GraphData that = (GraphData) other;
        // The step is fixed at 2.5 dB, so it always compares equal.
        return this.points.equals(that.points)
                && Double.compare(this.dbTop, that.dbTop) == 0
                && Double.compare(this.dbBottom, that.dbBottom) == 0
                && Double.compare(this.dbRange, that.dbRange) == 0
                && Double.compare(2.5, 2.5) == 0;
    }

    @Override
    public final int hashCode() {
        // Same 31-multiplier fold in the same field order as equals, ending with the hash of the
        // constant 2.5, so every instance gets the same final addend.
        int result = this.points.hashCode() * 31;
        result = (result + Double.hashCode(this.dbTop)) * 31;
        result = (result + Double.hashCode(this.dbBottom)) * 31;
        result = (result + Double.hashCode(this.dbRange)) * 31;
        return Double.hashCode(2.5) + result;
    }

    @Override
    public final String toString() {
        // dbStep is always printed as 2.5.
        return "GraphData(points=" + this.points + ", dbTop=" + this.dbTop + ", dbBottom=" + this.dbBottom
                + ", dbRange=" + this.dbRange + ", dbStep=2.5)";
    }
}
