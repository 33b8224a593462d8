/*
 * Three color-mode choices, paired with a UiStyle inside DesignChoice.
 */
package com.obdenix.music.ui.theme;

public enum ColorMode {
    NETRAL,
    SAMPUL,
    KUSTOM
}
