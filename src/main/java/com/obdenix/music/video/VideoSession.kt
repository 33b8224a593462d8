package com.obdenix.music.video

/**
 * Session state for video lookups: per-track "no video" rest windows and a
 * session-wide cooldown.
 */
class VideoSession {
    val clock: () -> Long = System::currentTimeMillis
    val random: () -> Double = Math::random
    @JvmField val songStrikes = LinkedHashMap<String, Int>()
    private val restUntil = LinkedHashMap<String, Long>()

    /**
     * These volatile fields are read and written without the lock that guards restUntil.
     */
    @Volatile @JvmField var consecutiveFailures = 0
    @Volatile @JvmField var strikes = 0
    @Volatile var coolUntilMs = 0L

    /** True while the session-wide kill-switch rest window is active. */
    val killed: Boolean get() = clock() < coolUntilMs

    /** True if this track is currently marked no-video; an expired mark is dropped. */
    fun isNoVideo(songId: String): Boolean = synchronized(this) {
        val until = restUntil[songId] ?: return false
        // Expired marks are removed lazily on lookup, not by a timer.
        if (clock() >= until) { restUntil.remove(songId); false } else true
    }

    /** Mark a track no-video for [durationMs] milliseconds. Bounded LRU. */
    @Synchronized
    fun markNoVideo(durationMs: Long, songId: String) {
        // Removing the id before putting it back moves it to the end of insertion order, so
        // keys.first() is always the least recently marked id.
        restUntil.remove(songId)
        // A zero or negative duration produces a mark that the next isNoVideo call drops.
        restUntil[songId] = clock() + durationMs
        while (restUntil.size > 200) restUntil.remove(restUntil.keys.first()) // drop eldest
    }
}
