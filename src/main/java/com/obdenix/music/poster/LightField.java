/*
 * Holds a grid of nx by ny entries with a cell value and separate red, green and blue int arrays,
 * all kept by reference exactly as passed, with no validation.
 */
package com.obdenix.music.poster;

import org.jetbrains.annotations.NotNull;

/**
 * A grid of [nx] by [ny] cells with per-channel colour values.
 */
public final class LightField {
    public final int cell;

    public final int nx;

    public final int ny;

    @NotNull
    public final int[] r;

    @NotNull
    public final int[] g;

    @NotNull
    public final int[] b;

    public LightField(int cell, int nx, int ny, @NotNull int[] r, @NotNull int[] g, @NotNull int[] b) {
        super();
        this.cell = cell;
        this.nx = nx;
        this.ny = ny;
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
