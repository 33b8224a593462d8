/*
 * Mutable holder for an anchor index and key, plus drag bounds.
 */
package com.obdenix.music.ui.component;

public final class LyricsRowsState {
    public int anchorIndex;
    public long anchorKey;
    public float dragMax;
    public float dragMin;
}
