/*
 * Holds a fixed foreground, background, size, stroke width and alpha as a DrawScope callback. Each
 * invoke hands the receiving scope and those values to VolumeMath.drawAuralysMark_RIQooxk and
 * returns Unit.
 */
package com.obdenix.music.ui.component;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuralysMarkDrawLambda implements Function1 {
    public final float alpha;
    public final long bg;
    public final long fg;
    public final float size;
    public final float strokeWidth;

    public AuralysMarkDrawLambda(long fg, long bg, float size, float strokeWidth, float alpha) {
        this.fg = fg;
        this.bg = bg;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        // getClass works only as a null check, so a null scope throws NullPointerException before
        // any drawing starts.
        drawScope.getClass();
        VolumeMath.drawAuralysMark_RIQooxk(drawScope, this.fg, this.bg, this.size, this.strokeWidth, this.alpha);
        return Unit.INSTANCE;
    }
}
