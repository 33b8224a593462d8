/*
 * Holds the shuffle order as queue indexes listed by play position, plus an inverse array giving
 * each queue index's position, so next and previous are single array reads. Each clone method
 * builds a changed array through ShuffleOrders and hands it to a new instance, whose constructor
 * checks it and rebuilds the inverse.
 */
package com.obdenix.music.playback.queues

import androidx.media3.common.C
import androidx.media3.exoplayer.source.ShuffleOrder
import java.util.Random

/**
 * A [ShuffleOrder] backed by a plain [IntArray] permutation, so every mutation
 * is a well-defined rebuild.
 *
 * Mutations draw fresh RNG state from [random] on each call, so the order
 * reseeds itself whenever the queue changes shape.
 */
class QueueShuffleOrder(
    order: IntArray,
    seed: Long = System.nanoTime(),
) : ShuffleOrder {
    /**
     * Copied so later changes to the caller's array can't reach this order.
     */
    private val shuffled = order.copyOf()
    private val random = Random(seed)
    /**
     * Inverse of shuffled: positionOf[queueIndex] is that item's play position.
     */
    private val positionOf = IntArray(shuffled.size)

    init {
        require(ShuffleOrders.isPermutation(shuffled, shuffled.size)) {
            "not a permutation of 0 until ${shuffled.size}"
        }
        // For shuffled [2, 0, 1] this fills positionOf with [1, 2, 0].
        for (i in shuffled.indices) {
            positionOf[shuffled[i]] = i
        }
    }

    override fun getLength(): Int = shuffled.size

    override fun cloneAndClear(): ShuffleOrder = QueueShuffleOrder(IntArray(0), random.nextLong())

    override fun cloneAndInsert(insertionIndex: Int, insertionCount: Int): ShuffleOrder =
        if (shuffled.isEmpty()) {
            // With first at -1 no item leads, and one seed drives both the permutation and the new
            // instance.
            val seed = random.nextLong()
            QueueShuffleOrder(
                ShuffleOrders.fresh(
                    insertionCount,
                    first = -1,
                    random = kotlin.random.Random(seed),
                ),
                seed,
            )
        } else {
            // Existing items keep their play positions; inserted items play last, in queue order.
            QueueShuffleOrder(
                ShuffleOrders.insertAtEnd(shuffled, insertionIndex, insertionCount),
                random.nextLong(),
            )
        }

    override fun cloneAndRemove(indexFrom: Int, indexToExclusive: Int): ShuffleOrder =
        QueueShuffleOrder(
            ShuffleOrders.remove(shuffled, indexFrom, indexToExclusive),
            random.nextLong(),
        )

    override fun cloneAndMove(indexFrom: Int, indexToExclusive: Int, newIndexFrom: Int): ShuffleOrder =
        QueueShuffleOrder(
            ShuffleOrders.move(shuffled, indexFrom, indexToExclusive, newIndexFrom),
            random.nextLong(),
        )

    override fun getNextIndex(index: Int): Int {
        // With shuffled [2, 0, 1], index 0 sits at position 1, so next is shuffled[2] = 1; the
        // last position yields INDEX_UNSET.
        val next = positionOf[index] + 1
        return if (next < shuffled.size) shuffled[next] else C.INDEX_UNSET
    }

    override fun getPreviousIndex(index: Int): Int {
        val previous = positionOf[index] - 1
        return if (previous >= 0) shuffled[previous] else C.INDEX_UNSET
    }

    override fun getFirstIndex(): Int = if (shuffled.isEmpty()) C.INDEX_UNSET else shuffled[0]

    override fun getLastIndex(): Int = if (shuffled.isEmpty()) C.INDEX_UNSET else shuffled[shuffled.lastIndex]

    fun toArray(): IntArray = shuffled.copyOf()
}
