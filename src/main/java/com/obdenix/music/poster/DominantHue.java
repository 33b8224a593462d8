/*
 * Holds a hue and a saturation as an immutable pair with value equality. equals compares both with
 * Float.compare, so NaN equals NaN and signed zeros differ, which stays consistent with hashCode's
 * combination of Float.hashCode(hue) * 31 and Float.hashCode(sat).
 */
package com.obdenix.music.poster;

import org.jetbrains.annotations.NotNull;

/**
 * A dominant hue of a picture together with its saturation.
 */
public final class DominantHue {
    public final float hue;

    public final float sat;

    public DominantHue(float hue, float sat) {
        super();
        this.hue = hue;
        this.sat = sat;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DominantHue)) {
            return false;
        }
        DominantHue that = (DominantHue) other;
        if (Float.compare(this.hue, that.hue) != 0) {
            return false;
        }
        return Float.compare(this.sat, that.sat) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.hue) * 31 + Float.hashCode(this.sat);
    }

    @NotNull
    @Override
    public String toString() {
        return "DominantHue(hue=" + this.hue + ", sat=" + this.sat + ")";
    }
}
