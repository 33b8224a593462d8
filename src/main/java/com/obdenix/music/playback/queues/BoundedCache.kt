package com.obdenix.music.playback.queues

/** A string map holding at most [capacity] entries; the least recently used one goes first. */
class BoundedCache(private val capacity: Int) {
    private val map = object : LinkedHashMap<String, String>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>?) = size > capacity
    }

    @Synchronized
    fun get(key: String): String? = map[key]

    @Synchronized
    fun put(key: String, value: String) {
        map[key] = value
    }

    @Synchronized
    fun size(): Int = map.size
}
