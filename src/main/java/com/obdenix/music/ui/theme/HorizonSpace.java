/*
 * Exposes three spacing values as dp floats: Gutter 20, SettingsRowHeight 56 and Target 48.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.unit.Dp;

import kotlin.collections.CollectionsKt;

public abstract class HorizonSpace {
    public static final float Gutter;
    public static final float SettingsRowHeight;
    public static final float Target;

    static {
        CollectionsKt.listOf((Object[]) new Dp[]{new Dp(4), new Dp(8), new Dp(12), new Dp(16), new Dp(20), new Dp(24), new Dp(32), new Dp(40), new Dp(56)});
        Gutter = 20;
        SettingsRowHeight = 56;
        Target = 48;
    }
}
