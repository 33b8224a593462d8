package com.obdenix.music.utils;

/** One rung of the flame progression. */
public final class StreakTier {
    public final byte index;
    /** Inclusive lower bound in days. */
    public final short minDays;
    /** String resource holding the tier's name. */
    public final int nameRes;

    /** Gradient stops per layer. */
    public final int[] outer, mid, core;
    public final int glow;
    public final byte tongues, embers;
    public final boolean halo;

    /**
     * The ints are narrowed as they are stored. index, tongues and embers become bytes and minDays
     * becomes a short. Values past those ranges wrap, so 40000 days would not fit.
     */
    public StreakTier(final int index, final int minDays, final int nameRes,
               final int[] outer, final int[] mid, final int[] core,
               final int glow, final int tongues, final int embers, final boolean halo) {
        this.index = (byte) index;
        this.minDays = (short) minDays;
        this.nameRes = nameRes;
        this.outer = outer;
        this.mid = mid;
        // The tiers use two gradient stops per layer, except tier 9, whose outer and mid layers
        // have three.
        this.core = core;
        this.glow = glow;
        this.tongues = (byte) tongues;
        this.embers = (byte) embers;
        this.halo = halo;
    }
}
