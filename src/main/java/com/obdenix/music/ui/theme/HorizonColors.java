/*
 * An immutable palette of packed Compose color values, plus a flag saying whether the palette is
 * dark.
 */
package com.obdenix.music.ui.theme;

public final class HorizonColors {
    public final long bg;
    public final boolean dark;
    public final long danger;
    public final long divider;
    public final long ink;
    public final long onDanger;
    public final long scrim;
    public final long surface1;
    public final long surface2;
    public final long surface3;
    public final long text2;
    public final long text3;

    /**
     * Callers pass arguments by position in this order, which differs from the field declaration
     * order, so swapping two long arguments compiles but silently exchanges colors.
     */
    public HorizonColors(boolean dark, long bg, long surface1, long surface2, long surface3, long ink, long text2, long text3, long divider, long scrim, long danger, long onDanger) {
        this.dark = dark;
        this.bg = bg;
        this.surface1 = surface1;
        this.surface2 = surface2;
        this.surface3 = surface3;
        this.ink = ink;
        this.text2 = text2;
        this.text3 = text3;
        this.divider = divider;
        this.scrim = scrim;
        this.danger = danger;
        this.onDanger = onDanger;
    }
}
