/*
 * Value type holding a bake's pixel width and height, its corner radius in pixels and its
 * pixels-per-dp scale, with equality on all four fields.
 */
package com.obdenix.music.ui.component;

import androidx.collection.IntIntPair$$ExternalSyntheticOutline0;

public final class IslandGlass$Dims {
    public final int h;
    public final float pxPerDp;
    public final float radius;
    public final int w;

    /**
     * The argument order is radius, pxPerDp, w, h, unlike the field and toString order w, h,
     * radius, pxPerDp, so positional calls must follow this signature.
     */
    public IslandGlass$Dims(float radius, float pxPerDp, int w, int h) {
        this.w = w;
        this.h = h;
        this.radius = radius;
        this.pxPerDp = pxPerDp;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IslandGlass$Dims)) {
            return false;
        }
        IslandGlass$Dims dims = (IslandGlass$Dims) obj;
        // Float.compare makes NaN radii or scales compare equal and keeps equals consistent with
        // Float.hashCode.
        return this.w == dims.w && this.h == dims.h && Float.compare(this.radius, dims.radius) == 0 && Float.compare(this.pxPerDp, dims.pxPerDp) == 0;
    }

    public final int hashCode() {
        // Folds w, h and radius in that order through the shared helper, then adds the pxPerDp
        // hash.
        return Float.hashCode(this.pxPerDp) + IntIntPair$$ExternalSyntheticOutline0.m(this.radius, IntIntPair$$ExternalSyntheticOutline0.m(this.h, Integer.hashCode(this.w) * 31, 31), 31);
    }

    public final String toString() {
        return "Dims(w=" + this.w + ", h=" + this.h + ", radius=" + this.radius + ", pxPerDp=" + this.pxPerDp + ")";
    }
}
