package com.obdenix.music.version

import java.util.Collections

/**
 * Session-only (in-memory) memory of which version was played for a given key.
 * Capped by entry count to stay bounded at runtime. Never persisted.
 */
internal object PlayedAs {
    /**
     * Access order makes eviction drop the least recently read or written key once over 64
     * entries; reads reorder too, so they also need the lock.
     */
    private val map: MutableMap<String, String> = Collections.synchronizedMap(
        object : LinkedHashMap<String, String>(16, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?): Boolean =
                size > 64
        }
    )

    /**
     * True when the active track is the key itself, or, unless the key is currently
     * playing, when the active track is the version recorded for the key.
     */
    fun isActive(key: String, activeTrackId: String?, currentlyPlayingThisKey: Boolean): Boolean =
        activeTrackId != null &&
            (activeTrackId == key || (!currentlyPlayingThisKey && map[key] == activeTrackId))

    fun record(key: String, trackId: String) {
        // Blank ids and a key mapped to itself are ignored.
        if (key.isBlank() || trackId.isBlank() || key == trackId) return
        map[key] = trackId
    }
}
