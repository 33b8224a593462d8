package com.obdenix.music.ui.component;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import java.util.HashMap;

/**
 * Scroll offset for a top bar, driven by the mode-0 nested-scroll connection below.
 */
public final class TopBarScrollState {
    public String currentKey;

    /** Offset in pixels; scrolling never takes it below 0. */
    public final ParcelableSnapshotMutableFloatState offsetPx$delegate = new ParcelableSnapshotMutableFloatState(0.0f);

    public final HashMap saved = new HashMap();

    /** Nested-scroll connection that shifts [offsetPx$delegate] as content scrolls. */
    public final TopBarScrollState$connection$1 connection = new TopBarScrollState$connection$1((byte) 0, this);
}
