/*
 * Captures the arguments of one AuralysLoader call so Compose can run it again. invoke takes the
 * composer, checks that the second argument is a non-null Integer, and calls
 * VolumeMath.AuralysLoader_RIQooxk with the stored modifier, colors and flags.
 */
package com.obdenix.music.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuralysLoaderLambda implements Function2 {
    public final byte changedFlags;
    public final byte defaultFlags;
    public final long background;
    public final long color;
    public final Modifier modifier;

    public AuralysLoaderLambda(Modifier modifier, long color, long background, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.background = background;
        // The byte casts keep only the low 8 bits of changed and defaults, so any higher bits the
        // caller sets are dropped.
        this.changedFlags = (byte) changed;
        this.defaultFlags = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored changed flags get their low bit set before Stack.updateChangedFlags adjusts
        // them for the repeated call.
        int updateChangedFlags = Stack.updateChangedFlags(this.changedFlags | 1);
        VolumeMath.AuralysLoader_RIQooxk(this.modifier, this.color, this.background, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
