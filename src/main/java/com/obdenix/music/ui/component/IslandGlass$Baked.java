/*
 * Result of IslandGlass.bake: w×h ARGB pixels in row-major order, plus the 10th and 90th
 * percentile luminance of the central region in linear 0..1 units.
 */
package com.obdenix.music.ui.component;

public final class IslandGlass$Baked {
    public final int h;
    public final float p10;
    public final float p90;
    public final int[] pixels;
    public final int w;

    public IslandGlass$Baked(int[] pixels, int w, int h, float p10, float p90) {
        this.pixels = pixels;
        this.w = w;
        this.h = h;
        this.p10 = p10;
        this.p90 = p90;
    }
}
