/*
 * Holds one typography role: size, line height, weight and letter tracking, all in sp.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.text.font.FontWeight;

import java.util.List;

public final class HorizonRole {
    public final float lineSp;
    public final float sizeSp;
    public final float trackingSp;
    public final FontWeight weight;

    /**
     * The name and list arguments are not kept; only the four metrics are stored. The weight must
     * not be null.
     */
    public HorizonRole(String name, List list, float sizeSp, float lineSp, FontWeight weight, float trackingSp) {
        weight.getClass();
        this.sizeSp = sizeSp;
        this.lineSp = lineSp;
        this.weight = weight;
        this.trackingSp = trackingSp;
    }
}
