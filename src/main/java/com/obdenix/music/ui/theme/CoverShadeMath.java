/*
 * Provides numeric helpers for shading behind cover art: a fixed set of route patterns, a mapping
 * from shade level to reach, and perceived brightness for a packed Compose color.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.graphics.Color;

import io.ktor.util.Encoder$$ExternalSyntheticBUOutline0;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class CoverShadeMath {
    /**
     * Holds the route templates with their literal placeholders, so a lookup matches only the
     * pattern string, not a filled-in route.
     */
    public static final Set HeaderRoutes = ArraysKt.toSet(new String[]{"album/{albumId}", "artist/{artistId}?isPodcastChannel={isPodcastChannel}", "online_playlist/{playlistId}", "online_podcast/{podcastId}", "local_playlist/{playlistId}", "auto_playlist/{playlist}", "cache_playlist/{playlist}", "top_playlist/{top}"});

    /**
     * Ordinal 0 gives 0, ordinal 1 gives 0.48 and ordinal 2 gives 0.58; any later ordinal calls
     * the outline helper and then returns 0. The argument must not be null.
     */
    public static float reach(CoverShadeLevel coverShadeLevel) {
        coverShadeLevel.getClass();
        int iOrdinal = coverShadeLevel.ordinal();
        if (iOrdinal == 0) {
            return 0.0f;
        }
        if (iOrdinal == 1) {
            return 0.48f;
        }
        if (iOrdinal == 2) {
            return 0.58f;
        }
        Encoder$$ExternalSyntheticBUOutline0.m$1();
        return 0.0f;
    }

    /**
     * The weights add up to 1, so white gives 1.0 and black gives 0.0.
     */
    public static float relativeLuminance_8_81llA(long color) {
        return (float) ((relativeLuminance_8_81llA$channel(Color.getRed_impl(color)) * 0.2126d) + (relativeLuminance_8_81llA$channel(Color.getGreen_impl(color)) * 0.7152d) + (relativeLuminance_8_81llA$channel(Color.getBlue_impl(color)) * 0.0722d));
    }

    /**
     * The input is linearized from a 0 to 1 channel value. For example, 0.5 becomes
     * ((0.5+0.055)/1.055)^2.4 ≈ 0.214, while 0.02 falls under the cutoff and becomes 0.02/12.92 ≈
     * 0.0015.
     */
    public static final double relativeLuminance_8_81llA$channel(float f) {
        double d = f;
        return d <= 0.03928d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }
}
