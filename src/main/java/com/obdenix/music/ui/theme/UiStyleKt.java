/*
 * Lets composables read the current UiStyle from the composition and choose radii or shapes
 * depending on whether it is GLASS.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.obdenix.shazamkit.Shazam$$ExternalSyntheticLambda0;

public abstract class UiStyleKt {
    /**
     * A static composition local: when the provided value changes, everything under that provider
     * recomposes, rather than only the readers.
     */
    public static final StaticProvidableCompositionLocal LocalUiStyle = new StaticProvidableCompositionLocal(new Shazam$$ExternalSyntheticLambda0((byte) 15), (byte) 0);

    public static final boolean isGlassStyle(Composer composer) {
        return ((GapComposer) composer).consume(LocalUiStyle) == UiStyle.GLASS;
    }

    /**
     * Returns f under GLASS and f2 under any other style.
     */
    public static final float styledRadius_i1RSzL4(float f, float f2, Composer composer) {
        return ((GapComposer) composer).consume(LocalUiStyle) == UiStyle.GLASS ? f : f2;
    }

    public static final RoundedCornerShape styledShape_i1RSzL4(Composer composer) {
        // Under GLASS, 50 is not below 48, so snapping returns 50 unchanged. Under any other
        // style, 8 is already in the scale and stays 8.
        return RoundedCornerShapeKt.RoundedCornerShape_0680j_4(HorizonRadius.snap_5rwHm24(styledRadius_i1RSzL4(50.0f, 8.0f, composer)));
    }
}
