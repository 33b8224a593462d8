/*
 * Captures the arguments of one CircularProgressIndicator call so Compose can run it again. invoke
 * casts the first argument to a Composer and calls VolumeMath.CircularProgressIndicator_LxG7B9w
 * with the stored values and adjusted flags.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CircularProgressIndicatorLambda implements Function2 {
    public final short changedFlags;
    public final byte defaultFlags;
    public final long color;
    public final Modifier modifier;
    public final float strokeWidth;
    public final long trackColor;
    public final boolean enabled;

    public CircularProgressIndicatorLambda(Modifier modifier, long color, float strokeWidth, long trackColor, int enabled, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.trackColor = trackColor;
        // enabled arrives as an int, is stored as a boolean that is true for any nonzero value,
        // and leaves invoke as 1 or 0; for example, 5 is stored as true and passed on as 1.
        this.enabled = enabled != 0;
        // The short cast keeps the low 16 bits of changed, and the byte cast keeps the low 8 bits
        // of defaults.
        this.changedFlags = (short) changed;
        this.defaultFlags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is set on the stored flags before they are adjusted for the repeated call.
        int updateChangedFlags = Stack.updateChangedFlags(this.changedFlags | 1);
        VolumeMath.CircularProgressIndicator_LxG7B9w(this.modifier, this.color, this.strokeWidth, this.trackColor, this.enabled ? 1 : 0, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
