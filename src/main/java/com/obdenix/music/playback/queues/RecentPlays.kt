package com.obdenix.music.playback.queues

import com.obdenix.music.models.MediaMetadata

/**
 * Bounded most-recently-played set. Entries expire by capacity only, and
 * every entry is unique.
 */
class RecentPlays(
    private val capacity: Int = 600,
) {
    private val ids = LinkedHashSet<String>()
    /**
     * Maps id to recording key. keyCounts counts how many ids share each key, so a key stays
     * matchable until its last id is gone.
     */
    private val keys = LinkedHashMap<String, String>()
    private val keyCounts = HashMap<String, Int>()

    /** Drops [id]'s recording key, keeping the key counts in step. */
    private fun dropKeyOf(id: String) {
        val key = keys.remove(id) ?: return
        // A missing count is treated as 1, so the key is removed rather than going negative.
        val left = (keyCounts[key] ?: 1) - 1
        if (left <= 0) {
            keyCounts.remove(key)
        } else {
            keyCounts[key] = left
        }
    }

    @Synchronized
    fun add(metadata: MediaMetadata?) {
        val track = metadata ?: return
        // Re-adding an entry promotes it to the newest position.
        // LinkedHashSet.add on an existing element doesn't reorder it.
        ids.remove(track.id)
        ids.add(track.id)
        // Drop the old key first, so a re-added id is not counted twice under its key.
        dropKeyOf(track.id)
        SuggestionFilter.recordingKey(track)?.let { key ->
            keys[track.id] = key
            keyCounts[key] = (keyCounts[key] ?: 0) + 1
        }
        while (ids.size > capacity) {
            // The first element is the oldest, because re-adds move an entry to the end.
            val evicted = ids.first()
            ids.remove(evicted)
            dropKeyOf(evicted)
        }
    }

    @Synchronized
    fun clear() {
        ids.clear()
        keys.clear()
        keyCounts.clear()
    }

    /**
     * Identity by id, and by recording key when one is given.
     */
    @Synchronized
    fun contains(id: String, key: String?): Boolean =
        id in ids || (key != null && key in keyCounts)

    @Synchronized
    fun size(): Int = ids.size
}
