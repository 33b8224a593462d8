/*
 * Two card shapes, each with a heightFactor: 1.0, and 16/9 for STORY.
 */
package com.obdenix.music.utils;

public enum LyricsCardRatio {
    SQUARE(1.0f), STORY(1.7777778f);

    public final float heightFactor;

    LyricsCardRatio(float heightFactor) {
        this.heightFactor = heightFactor;
    }
}
