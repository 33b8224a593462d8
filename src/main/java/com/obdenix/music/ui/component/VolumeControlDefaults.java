/*
 * Holds fixed sizing constants for volume controls: the Menu and Player rects, a Target size read
 * from HorizonSpace when the class loads, and a glyph inset of 12.
 */
package com.obdenix.music.ui.component;

import androidx.compose.ui.geometry.MutableRect;

import com.obdenix.music.ui.theme.HorizonSpace;

public abstract class VolumeControlDefaults {
    public static final MutableRect Menu = new MutableRect(6.0f, 14.0f, 22.0f, 3.0f);

    public static final float Target = HorizonSpace.INSTANCE.getTarget();
    public static final float GlyphInset = 12.0f;

    public static final MutableRect Player = new MutableRect(4.0f, 0.0f, 18.0f, 0.0f);
}
