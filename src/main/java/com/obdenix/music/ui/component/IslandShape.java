package com.obdenix.music.ui.component;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Outline$Rounded;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.uuid.UuidKt;

/**
 * Rounded rectangle with one corner radius for all four corners. The radius blends from
 * c0 to c1 dp as the height goes from h0 to h1 dp, and never exceeds half the height.
 */
public final class IslandShape implements Shape {
    public final float h0;
    public final float h1;
    public final float c0;
    public final float c1;

    public IslandShape(float h0, float h1, float c0, float c1) {
        this.h0 = h0;
        this.h1 = h1;
        this.c0 = c0;
        this.c1 = c1;
    }

    /**
     * Example: heightPx 120 at density 2 is 60 dp, and with h0=40 and h1=80 that gives t=0.5. When
     * h1 is not above h0, t is 1, so c1 applies at every height.
     */
    public final float cornerPx(float heightPx, Density density) {
        float densityValue = density.getDensity();
        float endHeight = this.h1;
        float startHeight = this.h0;
        float t = endHeight > startHeight ? UuidKt.coerceIn(((heightPx / densityValue) - startHeight) / (endHeight - startHeight), 0.0f, 1.0f) : 1.0f;
        float m = DynamicIslandPillKt.mix(this.c0, this.c1, t) * densityValue;
        return UuidKt.coerceIn(m, 0.0f, heightPx / 2.0f);
    }

    @Override
    public final ColorKt createOutline_Pq9zytI(long size, LayoutDirection layoutDirection, Density density) {
        // size holds the width float bits in its high 32 bits and the height in its low 32. The
        // radius goes into both halves, so the x and y radii match.
        float cornerPx = cornerPx(Float.intBitsToFloat((int) (size & 4294967295L)), density);
        return new Outline$Rounded(TextUnitKt.RoundRect_gG7oq9Y(0.0f, 0.0f, Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)), (Float.floatToRawIntBits(cornerPx) & 4294967295L) | (((long) Float.floatToRawIntBits(cornerPx)) << 32)));
    }
}
