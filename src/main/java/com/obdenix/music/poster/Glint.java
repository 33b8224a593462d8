package com.obdenix.music.poster;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

/**
 * A specular glint on the poster.
 */
public final class Glint {
    public final float x;

    public final float y;

    public final float strength;

    @NotNull
    public final GlintSource source;

    public final int card;

    public final float length;

    public final float intensity;

    public final boolean front;

    public Glint(float x, float y, float strength, @NotNull GlintSource source, int card, float length, float intensity, boolean front) {
        super();
        this.x = x;
        this.y = y;
        this.strength = strength;
        this.source = source;
        this.card = card;
        this.length = length;
        this.intensity = intensity;
        this.front = front;
    }

    /**
     * Photo glints rank by the square root of their clamped strength, lifted to at least 0.25;
     * other glints rank by their raw strength.
     */
    public final float getRank() {
        // Photo ranks fall in [0.25, 1]. For example, a strength of 0.25 gives sqrt 0.5 × 0.75 +
        // 0.25 = 0.625, and 0 gives 0.25.
        return (this.source == GlintSource.PHOTO) ? ((float) Math.sqrt(RangesKt.coerceIn(this.strength, 0.0f, 1.0f)) * 0.75f + 0.25f) : this.strength;
    }

    /**
     * Default-argument form: bit 0x10 of [mask] defaults [card] to -1 and bit 0x100 defaults
     * [front] to false; length and intensity are 0.
     */
    public Glint(float x, float y, float strength, @NotNull GlintSource source, int card, boolean front, int mask) {
        // Bits 0x10 and 0x100 of mask override the passed card and front values.
        this(x, y, strength, source, ((mask & 0x10) != 0) ? -1 : card, 0.0f, 0.0f, ((mask & 0x100) != 0) ? false : front);
    }
}
