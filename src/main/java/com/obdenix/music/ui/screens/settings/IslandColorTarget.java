/*
 * Five targets a colour pick can be applied to.
 */
package com.obdenix.music.ui.screens.settings;

public enum IslandColorTarget {
    CUSTOM_TOP,
    CUSTOM_BOTTOM,
    TEXT,
    ACCENT,
    BORDER
}
