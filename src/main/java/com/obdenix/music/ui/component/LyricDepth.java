/*
 * Holds four read-only State handles. At construction, scale, alpha and press must be
 * AnimationState, while blurDp accepts any State.
 */
package com.obdenix.music.ui.component;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.runtime.State;

/** Animated per-row lyric effects: scale, alpha, blur and press. */
public final class LyricDepth {
    public final State scale;
    public final State alpha;
    public final State blurDp;
    public final State press;

    public LyricDepth(AnimationState scale, AnimationState alpha, State blurDp, AnimationState press) {
        this.scale = scale;
        this.alpha = alpha;
        this.blurDp = blurDp;
        this.press = press;
    }
}
