/*
 * Eleven choices; ordinals follow declaration order, starting at STYLE = 0.
 */
package com.obdenix.music.ui.screens.settings;

public enum IslandChoice {
    STYLE,
    GLOW_COLOR,
    COVER_SHAPE,
    COMPACT_CONTENT,
    EQ_STYLE,
    EQ_COLOR,
    LAYOUT,
    BUTTON_STYLE,
    TAP_ACTION,
    LONG_PRESS,
    ANIMATION
}
