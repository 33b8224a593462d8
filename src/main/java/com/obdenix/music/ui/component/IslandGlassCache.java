/*
 * Holds one process-wide GlassCacheMap in a static field, so every caller shares the same cache
 * entries.
 */
package com.obdenix.music.ui.component;

import com.obdenix.music.version.GlassCacheMap;

public final class IslandGlassCache {
    public static final IslandGlassCache INSTANCE = new IslandGlassCache();
    public static final GlassCacheMap map = new GlassCacheMap(8, 0.75f, true, (byte) 3);
}
