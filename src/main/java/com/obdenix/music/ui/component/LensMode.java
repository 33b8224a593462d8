/*
 * Lists three modes, LENS, BLUR and FLAT, with no data.
 */
package com.obdenix.music.ui.component;

public enum LensMode {
    LENS,
    BLUR,
    FLAT
}
