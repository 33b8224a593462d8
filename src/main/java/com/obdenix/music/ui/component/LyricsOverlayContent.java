/*
 * Composable callback that renders one of two composables, passing each the same four boolean
 * flags, three callbacks and modifier. classId picks the target: 0 calls
 * ItemsKt.LyricsActionOverlay, and every other value calls AmbientModeScreenKt.AmbientControls.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import com.obdenix.music.ui.screens.ambient.AmbientModeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LyricsOverlayContent implements Function2 {
    public final byte classId;
    public final boolean showPlay;
    public final boolean showLike;
    public final boolean showDownload;
    public final boolean showMore;
    public final Function0 onPlay;
    public final Function0 onLike;
    public final Function0 onMore;
    public final Modifier modifier;

    /**
     * The changed argument is dropped; each branch below passes its own fixed flags instead.
     */
    public LyricsOverlayContent(boolean showPlay, boolean showLike, boolean showDownload, boolean showMore, Function0 onPlay, Function0 onLike, Function0 onMore, Modifier modifier, int changed, byte classId) {
        this.classId = classId;
        this.showPlay = showPlay;
        this.showLike = showLike;
        this.showDownload = showDownload;
        this.showMore = showMore;
        this.onPlay = onPlay;
        this.onLike = onLike;
        this.onMore = onMore;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        // Only 0 is matched explicitly, so any nonzero classId, not just 1, reaches
        // AmbientControls.
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The incoming Integer is only null-checked, and its value never reaches the
                // callee.
                ItemsKt.LyricsActionOverlay(this.showPlay, this.showLike, this.showDownload, this.showMore, this.onPlay, this.onLike, this.onMore, this.modifier, composer, Stack.updateChangedFlags(24577));
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Passes the same arguments as above but a different fixed flag constant, so the
                // two targets do not receive identical changed flags.
                AmbientModeScreenKt.AmbientControls(this.showPlay, this.showLike, this.showDownload, this.showMore, this.onPlay, this.onLike, this.onMore, this.modifier, composer2, Stack.updateChangedFlags(12582913));
                return unit;
        }
    }
}
