package com.obdenix.music.version

import com.obdenix.music.ui.component.IslandGlassSkin

/**
 * The baked island glass skins by key, least recently used first: past [maxEntries] (the initial
 * capacity it is built with) the eldest skin is dropped. [kind] tags the cache's owner.
 */
class GlassCacheMap(
    private val maxEntries: Int,
    loadFactor: Float,
    accessOrder: Boolean,
    val kind: Byte,
) : LinkedHashMap<String, IslandGlassSkin>(maxEntries, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, IslandGlassSkin>?): Boolean = size > maxEntries
}
