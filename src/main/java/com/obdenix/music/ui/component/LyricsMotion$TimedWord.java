/*
 * Immutable word with text, start and end in ms, and a trailing-space flag; nothing checks that
 * startMs precedes endMs.
 */
package com.obdenix.music.ui.component;

public final class LyricsMotion$TimedWord {
    public final long endMs;
    public final long startMs;
    public final String text;
    public final boolean trailingSpace;

    public LyricsMotion$TimedWord(long startMs, long endMs, String text, boolean trailingSpace) {
        this.text = text;
        this.startMs = startMs;
        this.endMs = endMs;
        this.trailingSpace = trailingSpace;
    }
}
