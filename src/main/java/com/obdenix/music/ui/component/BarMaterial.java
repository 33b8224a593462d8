/*
 * Names three bar material choices, in ordinal order LENS, BLUR, FROST.
 */
package com.obdenix.music.ui.component;

public enum BarMaterial {
    LENS,
    BLUR,
    FROST;
}
