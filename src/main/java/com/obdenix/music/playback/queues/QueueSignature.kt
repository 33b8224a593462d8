package com.obdenix.music.playback.queues

/**
 * Stable signature of a queue: the ordered item ids plus the title. Two queue
 * states with the same signature are the same queue.
 */
object QueueSignature {
    /**
     * Returns the 64-bit FNV-1a hash of the title's and ids' UTF-16 char codes, not their bytes.
     */
    fun of(title: String?, ids: List<String>): Long {
        // FNV-1a over the ids, the title and their separators.
        var hash = -0x340d631b7bdddcdbL

        fun mix(code: Int) {
            hash = (hash xor code.toLong()) * 0x100000001b3L
        }

        title?.forEach { mix(it.code) }
        // The separators and the final count keep boundaries apart, so ["ab","c"] and ["a","bc"]
        // hash differently.
        mix(31)
        ids.forEach { id ->
            id.forEach { mix(it.code) }
            mix(30)
        }
        mix(ids.size)
        return hash
    }
}
