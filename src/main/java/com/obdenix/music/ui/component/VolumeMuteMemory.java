package com.obdenix.music.ui.component;

import kotlin.ranges.RangesKt;

/** Remembers the last level at or above 0.05, capped at 1. */
public final class VolumeMuteMemory {
    /**
     * Starts at 0.5, already inside the 0.05–1 range.
     */
    public float level = RangesKt.coerceIn(0.5f, 0.05f, 1.0f);

    public final void commit(float f) {
        // Values below 0.05, including 0, leave the stored level unchanged.
        if (f >= 0.05f) {
            this.level = f > 1.0f ? 1.0f : f;
        }
    }
}
