/*
 * Immutable value holding screen metrics plus dp sizes, offsets and an x fraction, all set once
 * through the constructor. Equality, hashing and the string form cover all twelve fields plus a
 * compact-frame size of 2.0 that has no field. Two instances with the same twelve values are
 * therefore interchangeable as map keys or as state.
 */
package com.obdenix.music.ui.component;

public final /* data */ class IslandScreenSpec {
    public final int screenWidth;
    public final int screenHeight;
    public final int statusBar;
    public final float density;
    public final float scale;
    public final int pillWidthDp;
    public final int pillHeightDp;
    public final int expandedWidthDp;
    public final float expandedHeightDp;
    public final float xFraction;
    public final int yDp;
    public final int xOffsetDp;

    /**
     * Stores each argument exactly as given, with no range or sign checks, so zero, negative or
     * NaN values pass through unchanged.
     */
    public IslandScreenSpec(int screenWidth, int screenHeight, int statusBar, float density, float scale, int pillWidthDp, int pillHeightDp, int expandedWidthDp, float expandedHeightDp, float xFraction, int yDp, int xOffsetDp) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.statusBar = statusBar;
        this.density = density;
        this.scale = scale;
        this.pillWidthDp = pillWidthDp;
        this.pillHeightDp = pillHeightDp;
        this.expandedWidthDp = expandedWidthDp;
        this.expandedHeightDp = expandedHeightDp;
        this.xFraction = xFraction;
        this.yDp = yDp;
        this.xOffsetDp = xOffsetDp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IslandScreenSpec)) {
            return false;
        }
        // Float fields use Float.compare rather than ==, so NaN equals NaN and 0.0 differs from
        // -0.0, which matches how Float.hashCode treats them below.
        IslandScreenSpec islandScreenSpec = (IslandScreenSpec) other;
        // The compact frame is fixed at 2.0 dp, so it always compares equal.
        return this.screenWidth == islandScreenSpec.screenWidth && this.screenHeight == islandScreenSpec.screenHeight && this.statusBar == islandScreenSpec.statusBar && Float.compare(this.density, islandScreenSpec.density) == 0 && Float.compare(this.scale, islandScreenSpec.scale) == 0 && this.pillWidthDp == islandScreenSpec.pillWidthDp && this.pillHeightDp == islandScreenSpec.pillHeightDp && this.expandedWidthDp == islandScreenSpec.expandedWidthDp && Float.compare(this.expandedHeightDp, islandScreenSpec.expandedHeightDp) == 0 && Float.compare(this.xFraction, islandScreenSpec.xFraction) == 0 && this.yDp == islandScreenSpec.yDp && this.xOffsetDp == islandScreenSpec.xOffsetDp && Float.compare(2.0F, 2.0F) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, adding int fields raw; for
        // example, screenWidth 1 and screenHeight 2 give 1*31+2 = 33 before the next field.
        // Overflow simply wraps.
        int h = Integer.hashCode(this.screenWidth);
        for (int field : new int[]{this.screenHeight, this.statusBar, Float.hashCode(this.density), Float.hashCode(this.scale), this.pillWidthDp, this.pillHeightDp, this.expandedWidthDp, Float.hashCode(this.expandedHeightDp), Float.hashCode(this.xFraction), this.yDp, this.xOffsetDp}) {
            h = h * 31 + field;
        }
        // The fixed 2.0 is folded in last, so the hash stays in step with equals, which also
        // includes it.
        return h * 31 + Float.hashCode(2.0F);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("IslandScreenSpec(screenWidth=").append(this.screenWidth).append(", screenHeight=").append(this.screenHeight).append(", statusBar=");
        builder.append(this.statusBar);
        builder.append(", density=");
        builder.append(this.density);
        builder.append(", scale=");
        builder.append(this.scale);
        builder.append(", pillWidthDp=");
        builder.append(this.pillWidthDp);
        builder.append(", pillHeightDp=");
        builder.append(this.pillHeightDp).append(", expandedWidthDp=").append(this.expandedWidthDp).append(", expandedHeightDp=");
        builder.append(this.expandedHeightDp).append(", xFraction=").append(this.xFraction).append(", yDp=");
        builder.append(this.yDp);
        builder.append(", xOffsetDp=");
        builder.append(this.xOffsetDp);
        // The compact frame is printed as a literal, not read from a field.
        builder.append(", compactFrameDp=2.0)");
        return builder.toString();
    }
}
