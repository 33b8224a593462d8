package com.obdenix.music.video;

import androidx.media3.extractor.SeekMap;

/** Thread-safe handoff of the extractor's seek map. */
public final class SabrTimeMap {
    public final long durationHintMs;
    /**
     * Volatile, so a map set on the extractor thread is seen by readers. It is null until the
     * extractor sets it.
     */
    public volatile SeekMap seekMap;

    public SabrTimeMap(final long durationHintMs) {
        this.durationHintMs = durationHintMs;
    }
}
