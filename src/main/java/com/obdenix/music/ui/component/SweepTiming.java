package com.obdenix.music.ui.component;

import java.util.ArrayList;
import java.util.List;

public final class SweepTiming {
    public final long startMs;
    public final List wordTexts;
    public final long endMs;
    public final long[] wordEnds;
    public final long[] wordStarts;

    /**
     * The list and arrays are stored as given, not copied, so later changes by the caller show
     * through here.
     */
    public SweepTiming(long startMs, long endMs, ArrayList wordTexts, long[] wordStarts, long[] wordEnds) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.wordTexts = wordTexts;
        this.wordStarts = wordStarts;
        this.wordEnds = wordEnds;
    }
}
