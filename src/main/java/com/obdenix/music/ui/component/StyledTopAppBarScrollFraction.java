/*
 * Reports how far a top bar has scrolled through a range, as a fraction from 0 to 1, computed from
 * the state's current pixel offset, the start offset and the range length.
 */
package com.obdenix.music.ui.component;

import androidx.core.provider.CallbackWrapper;

import kotlin.jvm.functions.Function0;
import kotlin.uuid.UuidKt;

public final class StyledTopAppBarScrollFraction implements Function0 {
    public final TopBarScrollState state;
    public final float startPx;
    public final float rangePx;

    public StyledTopAppBarScrollFraction(TopBarScrollState state, float startPx, float rangePx) {
        this.state = state;
        this.startPx = startPx;
        this.rangePx = rangePx;
    }

    @Override
    public final Object invoke() {
        float floatValue = this.state.offsetPx$delegate.getFloatValue();
        CallbackWrapper callbackWrapper = TopBarScrollKt.TopBarScrollStateSaver;
        float f2 = this.rangePx;
        // With offset 150, start 100 and range 200 the result is 0.25; offset 50 clamps to 0 and
        // offset 400 to 1.
        float f3 = this.startPx;
        // Without a range the fraction jumps from 0 to 1 once the offset passes the start.
        f2 = f2 <= 0.0f ? floatValue > f3 ? 1.0f : 0.0f : UuidKt.coerceIn((floatValue - f3) / f2, 0.0f, 1.0f);
        return Float.valueOf(f2);
    }
}
