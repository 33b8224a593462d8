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

    /**
     * How far the highlight has swept across the line at positionMs, 0 to 1. Word-synced lines
     * move word by word, each word taking its share of the line's characters over its own time;
     * other lines move evenly from startMs to endMs.
     */
    public final float fractionAt(long positionMs) {
        if (wordStarts == null || wordStarts.length == 0 || wordTexts == null) {
            if (endMs <= startMs) return positionMs >= startMs ? 1f : 0f;
            return Math.max(0f, Math.min(1f, (positionMs - startMs) / (float) (endMs - startMs)));
        }
        int total = 0;
        for (Object word : wordTexts) total += String.valueOf(word).length();
        if (total == 0) return positionMs >= wordStarts[0] ? 1f : 0f;
        float done = 0f;
        for (int i = 0; i < wordStarts.length; i++) {
            int length = String.valueOf(wordTexts.get(i)).length();
            if (positionMs >= wordEnds[i]) {
                done += length;
            } else {
                if (positionMs > wordStarts[i] && wordEnds[i] > wordStarts[i]) {
                    done += length * (positionMs - wordStarts[i]) / (float) (wordEnds[i] - wordStarts[i]);
                }
                break;
            }
        }
        return done / total;
    }
}
