/*
 * A single shared easing curve with control points (0.2, 0) and (0, 1).
 */
package com.obdenix.music.ui.theme;

import androidx.compose.animation.core.CubicBezierEasing;

public abstract class HorizonMotion {
    public static final CubicBezierEasing Standard = new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);
}
