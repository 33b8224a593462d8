/*
 * Keeps a fixed scale of corner radii and snaps arbitrary radii to the closest value in it.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.unit.Dp;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public abstract class HorizonRadius {
    /**
     * The scale is sorted in ascending order, which decides which value wins when two are equally
     * close.
     */
    public static final List all = CollectionsKt.listOf((Object[]) new Dp[]{new Dp(4), new Dp(8), new Dp(12), new Dp(16), new Dp(24), new Dp(28)});

    // Snaps a radius to the nearest value in the scale; values outside (0, 48) are kept as is
    public static float snap_5rwHm24(float f) {
        if (f <= 0.0f || f >= 48.0f) {
            return f;
        }
        Iterator it = all.iterator();
        Object next = null;
        if (it.hasNext()) {
            next = it.next();
            if (it.hasNext()) {
                float f2 = ((Dp) next).value;
                float fAbs = Math.abs(f2 - f);
                do {
                    Object next2 = it.next();
                    float f3 = ((Dp) next2).value;
                    float fAbs2 = Math.abs(f3 - f);
                    // Only a strictly smaller distance replaces the current best, so ties keep the
                    // earlier, smaller value. For example, 10 is 2 away from both 8 and 12 and
                    // snaps to 8, and 20 snaps to 16.
                    if (Float.compare(fAbs, fAbs2) > 0) {
                        next = next2;
                        fAbs = fAbs2;
                    }
                } while (it.hasNext());
            }
        }
        Dp dp = (Dp) next;
        // Any value of 28 or more up to 48 snaps to 28; for example, 47 gives 28. The fallback to
        // f applies only when the list has no elements.
        return dp != null ? dp.value : f;
    }
}
