/*
 * Holds one constant, DEFAULT_LYRICS_POSITION, fixed at LyricsPosition.LEFT.
 */
package com.obdenix.music.ui.component;

import com.obdenix.music.ui.screens.settings.LyricsPosition;

public abstract class LyricsMotionKt {
    public static final LyricsPosition DEFAULT_LYRICS_POSITION = LyricsPosition.LEFT;
}
