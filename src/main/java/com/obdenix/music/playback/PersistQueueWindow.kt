package com.obdenix.music.playback

import com.obdenix.music.playback.queues.ShuffleOrders

// Picks which window of a huge queue to persist and remaps the restored position and shuffle permutation into it.
object PersistQueueWindow {
    /** @return the window of original indices to persist (ascending), the restored index's position within that window,
     * and the matching shuffle-permutation key positions (`order` remapped into window indices, or null when [order]
     * was null/invalid). [eligible] filters the songs that may be persisted. */
    fun plan(
        queueSize: Int,
        currentIndex: Int,
        order: IntArray?,
        eligible: (Int) -> Boolean,
    ): Quad<IntArray, Int, IntArray?> {
        // An empty or negative-size queue persists nothing and restores to position 0.
        if (queueSize <= 0) return Quad(IntArray(0), 0, null)
        val anchor = currentIndex.coerceIn(0, queueSize - 1)
        val validOrder = order != null && ShuffleOrders.isPermutation(order, queueSize)
        // A missing or non-permutation order falls back to plain queue order, and no shuffle order
        // is returned.
        val playOrder = if (validOrder) order!! else IntArray(queueSize) { it }
        val window =
            if (queueSize <= 5000) {
                playOrder.toList()
            } else {
                // keep 5000 entries around the anchor, reserving up to 500 of them before it
                val anchorPos = playOrder.indexOf(anchor).coerceAtLeast(0)
                // For 10000 songs with the anchor at play position 9990: after = min(9, 4499) = 9,
                // before = min(9990, 4990) = 4990, so the window is still 5000 entries.
                val after = minOf(queueSize - 1 - anchorPos, 4999 - minOf(anchorPos, 500))
                val before = minOf(anchorPos, 4999 - after)
                playOrder.copyOfRange(anchorPos - before, anchorPos + after + 1).toList()
            }
        val eligibleInOrder = window.filter(eligible)
        val keep = eligibleInOrder.sorted().toIntArray()
        if (keep.isEmpty()) return Quad(keep, 0, null)
        val posByOriginal = HashMap<Int, Int>(keep.size * 2)
        keep.forEachIndexed { pos, origIdx -> posByOriginal[origIdx] = pos }
        // If the anchor song is not eligible, restore to the next eligible song after it in play
        // order, else position 0.
        val restoreIdx = posByOriginal[anchor]
            ?: window.dropWhile { it != anchor }.drop(1).firstNotNullOfOrNull { posByOriginal[it] } ?: 0
        val remappedOrder =
            if (validOrder) eligibleInOrder.map { posByOriginal.getValue(it) }.toIntArray() else null
        return Quad(keep, restoreIdx, remappedOrder)
    }
}
