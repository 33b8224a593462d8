/*
 * Holds a fixed lookup from ten drawable resource IDs to a matching set of alternate drawable IDs,
 * so a caller can swap a primary icon for its paired variant.
 */
package com.obdenix.music.ui.component;

import com.auralyst.app.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class IosLegacyTwins {
    /**
     * Keys and values are boxed Integer resource IDs in a raw-typed Map, so callers must cast.
     * Map.get returns null for any drawable not listed here, so callers need their own fallback.
     */
    public static final Map twins = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.drawable.home_outlined), Integer.valueOf(R.drawable.cx_legacy_home_outlined)), new Pair(Integer.valueOf(R.drawable.home_filled), Integer.valueOf(R.drawable.cx_legacy_home_filled)), new Pair(Integer.valueOf(R.drawable.search), Integer.valueOf(R.drawable.cx_legacy_search)), new Pair(Integer.valueOf(R.drawable.group_outlined), Integer.valueOf(R.drawable.cx_legacy_group_outlined)), new Pair(Integer.valueOf(R.drawable.group_filled), Integer.valueOf(R.drawable.cx_legacy_group_filled)), new Pair(Integer.valueOf(R.drawable.library_music_outlined), Integer.valueOf(R.drawable.cx_legacy_library_music_outlined)), new Pair(Integer.valueOf(R.drawable.library_music_filled), Integer.valueOf(R.drawable.cx_legacy_library_music_filled)), new Pair(Integer.valueOf(R.drawable.person), Integer.valueOf(R.drawable.cx_legacy_person)), new Pair(Integer.valueOf(R.drawable.skip_next), Integer.valueOf(R.drawable.cx_legacy_skip_next)), new Pair(Integer.valueOf(R.drawable.skip_previous), Integer.valueOf(R.drawable.cx_legacy_skip_previous))});
}
