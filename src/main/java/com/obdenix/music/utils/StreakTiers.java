/*
 * Holds the ten flame tiers of a streak in ascending order of minimum days and picks the tier a
 * day count has reached. The list is built once when the class loads; forDays walks it from the
 * end and falls back to its first entry.
 */
package com.obdenix.music.utils;

import coil3.size.SizeKt;

import com.auralyst.app.R;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

public abstract class StreakTiers {
    /**
     * Read-only list of StreakTier in ascending minDays order (0, 1, 3, 7, 14, 30, 50, 100, 365,
     * 1000); forDays depends on that order, so a new tier must go in its sorted place. Only the
     * top tier uses three gradient stops for its outer and middle layers.
     */
    public static final List all;

    static {
        // tongues & embers scale with the streak; the halo appears from the 100-day rung on
        all = CollectionsKt.listOf(new StreakTier[] {
                new StreakTier(0,     0, R.string.auralys_flame_0, new int[] {0xFFFF7A22, 0xFFFF9A3D}, new int[] {0xFFFF9A3D, 0xFFFFB347}, new int[] {0xFFFFC95E, 0xFFFFF0B0}, 0xFFFF9A3D,  0,  0, false),
                new StreakTier(1,     1, R.string.auralys_flame_1, new int[] {0xFFFF7A22, 0xFFFF9A3D}, new int[] {0xFFFF9A3D, 0xFFFFB347}, new int[] {0xFFFFC95E, 0xFFFFF0B0}, 0xFFFF9A3D,  0,  2, false),
                new StreakTier(2,     3, R.string.auralys_flame_2, new int[] {0xFFFF5A1F, 0xFFFF8A2B}, new int[] {0xFFFF8A2B, 0xFFFFB347}, new int[] {0xFFFFC95E, 0xFFFFF0B0}, 0xFFFF7A22,  1,  4, false),
                new StreakTier(3,     7, R.string.auralys_flame_3, new int[] {0xFFF0361C, 0xFFFF6A22}, new int[] {0xFFFF6A22, 0xFFFFA030}, new int[] {0xFFFFC857, 0xFFFFF0B0}, 0xFFFF5A1F,  2,  6, false),
                new StreakTier(4,    14, R.string.auralys_flame_4, new int[] {0xFFD81E3A, 0xFFFF4D2C}, new int[] {0xFFFF4D2C, 0xFFFF9A2E}, new int[] {0xFFFFC04D, 0xFFFFEDB0}, 0xFFFF3D3D,  3,  9, false),
                new StreakTier(5,    30, R.string.auralys_flame_5, new int[] {0xFFB5156B, 0xFFFF3D6E}, new int[] {0xFFFF3D6E, 0xFFFF9A4D}, new int[] {0xFFFFB86B, 0xFFFFEBC8}, 0xFFFF2E7E,  4, 12, false),
                new StreakTier(6,    50, R.string.auralys_flame_6, new int[] {0xFF1747E6, 0xFF2F8CFF}, new int[] {0xFF2F8CFF, 0xFF5CD6FF}, new int[] {0xFFB8F1FF, 0xFFFFFFFF}, 0xFF2F8CFF,  4, 15, false),
                new StreakTier(7,   100, R.string.auralys_flame_7, new int[] {0xFF7B36FF, 0xFFA66BFF}, new int[] {0xFFA66BFF, 0xFFD9AEFF}, new int[] {0xFFF0DCFF, 0xFFFFFFFF}, 0xFF8A3DFF,  4, 20, true),
                new StreakTier(8,   365, R.string.auralys_flame_8, new int[] {0xFFEE9A08, 0xFFFFC21A}, new int[] {0xFFFFC21A, 0xFFFFE680}, new int[] {0xFFFFF1B0, 0xFFFFFFFF}, 0xFFFFB300,  4, 24, true),
                new StreakTier(9,  1000, R.string.auralys_flame_9, new int[] {0xFFFF3DAE, 0xFF7C4DFF, 0xFF00B8FF}, new int[] {0xFF7C4DFF, 0xFF00D4FF, 0xFF5CFFB0}, new int[] {0xFFFFFFFF, 0xFFE8FFF6}, 0xFF4DA6FF,  4, 28, true)
        });
    }

    /** Highest rung whose threshold [days] has cleared. */
    public static StreakTier forDays(final int days) {
        final StreakTier found;
        List list = all;
        // Starting the iterator at size() makes it walk backward, so the first tier it meets that
        // fits is the highest one reached; for 45 days it passes 1000, 365, 100 and 50 and stops
        // at the 30-day tier.
        final ListIterator<StreakTier> iterator = list.listIterator(list.size());
        while (true) {
            if (!iterator.hasPrevious()) {
                found = null;
                break;
            }
            final StreakTier candidate = iterator.previous();
            if (candidate.minDays <= days) {
                found = candidate;
                break;
            }
        }

        StreakTier tier = found;
        // Since the first tier starts at 0 days, nothing matches only for a negative count, which
        // then gets that first tier.
        if (tier == null)
            tier = (StreakTier) CollectionsKt.first(all);

        return tier;
    }
}
