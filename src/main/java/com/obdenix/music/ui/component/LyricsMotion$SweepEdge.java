/*
 * Immutable pair of an int line and a float offset; equality is by identity.
 */
package com.obdenix.music.ui.component;

public final class LyricsMotion$SweepEdge {
    public final int line;
    public final float offset;

    public LyricsMotion$SweepEdge(int line, float offset) {
        this.line = line;
        this.offset = offset;
    }
}
