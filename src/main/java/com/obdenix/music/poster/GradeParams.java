/*
 * Holds colour-grade settings: contrast and saturation scalars plus gamma, toe and white arrays
 * that are stored by reference, so later changes to the caller's arrays show through.
 */
package com.obdenix.music.poster;

import org.jetbrains.annotations.NotNull;

/**
 * Colour-grade parameters.
 */
public final class GradeParams {
    @NotNull
    public final float[] gamma;

    @NotNull
    public final float[] toe;

    @NotNull
    public final float[] white;

    public final float sat;

    public final float contrast;

    public GradeParams(float contrast, @NotNull float[] gamma, @NotNull float[] toe, @NotNull float[] white, float sat) {
        super();
        this.contrast = contrast;
        this.gamma = gamma;
        this.toe = toe;
        this.white = white;
        this.sat = sat;
    }
}
