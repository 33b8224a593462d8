/*
 * Captures the arguments of one AuralysMark call so Compose can run it again. invoke casts the
 * first argument to a Composer and calls VolumeMath.AuralysMark_qi6gXK8 with the stored modifier,
 * colors, size, stroke width, alpha and defaults mask.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuralysMarkLambda implements Function2 {
    public final float alpha;
    public final long bg;

    public final byte defaultFlags;
    public final long fg;
    public final Modifier modifier;
    public final float size;
    public final float strokeWidth;

    public AuralysMarkLambda(Modifier modifier, long fg, long bg, float size, float strokeWidth, float alpha, int changed, int defaults) {
        this.modifier = modifier;
        this.fg = fg;
        this.bg = bg;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        // Only the low 8 bits of defaults survive the byte cast.
        this.defaultFlags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Every run passes the fixed value 7 through Stack.updateChangedFlags instead of flags
        // kept from construction, so the defaults mask is the only flag state this object carries.
        int updateChangedFlags = Stack.updateChangedFlags(7);
        VolumeMath.AuralysMark_qi6gXK8(this.modifier, this.fg, this.bg, this.size, this.strokeWidth, this.alpha, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
