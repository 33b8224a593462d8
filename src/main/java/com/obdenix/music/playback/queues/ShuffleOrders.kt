package com.obdenix.music.playback.queues

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import kotlin.random.Random
import kotlin.ranges.IntRange

/**
 * Pure shuffle-order math: maps from queue order to shuffle order (output[position] = queue index).
 *
 * Convention throughout: output index = shuffle position, value = queue index.
 * E.g. order = [2, 0, 1] means position 0 plays queue item 2, position 1 plays item 0, etc.
 */
object ShuffleOrders {
    /**
     * A fresh permutation of [0, count). When [first] names an item within
     * range, it leads the order and [random] arranges the rest.
     */
    fun fresh(
        count: Int,
        first: Int,
        random: Random = Random.Default,
    ): IntArray {
        if (count <= 0) return IntArray(0)
        val order = IntArray(count) { it }
        // Fisher-Yates shuffle with the provided generator.
        for (i in count - 1 downTo 1) {
            // j is in 0..i, which gives every permutation equal odds.
            val j = random.nextInt(i + 1)
            val tmp = order[i]
            order[i] = order[j]
            order[j] = tmp
        }
        // Move the first item to position 0.
        if (first in 0 until count) {
            // Swap first into slot 0, then reshuffle slots 1 until count so the displaced item
            // doesn't stay at first's old spot.
            val at = order.indexOf(first)
            order[at] = order[0]
            order[0] = first
            // Re-shuffle everything after it.
            shuffleRange(order, 1, count, random)
        }
        return order
    }

    /**
     * [fresh] with a sort-list layout: the first [originalSize] items are the
     * original queue, the rest were appended.
     *
     * Layout: the appended items shuffled, then the other originals shuffled,
     * then the starting track.
     *
     * Degenerate counts (nothing original, or nothing appended) fall back to
     * [fresh].
     */
    fun freshListFirst(
        count: Int,
        first: Int,
        originalSize: Int,
        random: Random = Random.Default,
    ): IntArray {
        if (originalSize <= 0 || originalSize >= count) return fresh(count, first, random)
        // The starting track goes last, and is left out when it is out of range.
        val head = (0 until originalSize).filter { it != first }.shuffled(random) +
            listOfNotNull(first.takeIf { it in 0 until count })
        val tail = (originalSize until count).filter { it != first }.shuffled(random)
        return (tail + head).toIntArray()
    }

    /**
     * Fisher-Yates shuffle of [a] restricted to [from, toExclusive), in place.
     */
    private fun shuffleRange(a: IntArray, from: Int, toExclusive: Int, random: Random) {
        for (i in toExclusive - 1 downTo from + 1) {
            // j is in from..i, so slots before from are never touched.
            val j = random.nextInt(i - from + 1) + from
            val tmp = a[i]
            a[i] = a[j]
            a[j] = tmp
        }
    }

    /**
     * [order] with [newIndexes] taken out and put in front, sorted, followed by
     * the remaining items in their order.
     */
    fun appendAtEnd(order: IntArray, newIndexes: Collection<Int>): IntArray {
        val fresh = newIndexes.toSet()
        val kept = order.filter { it !in fresh }
        // The new indexes lead, sorted. E.g. order [2,0,1] with new [1] gives [1,2,0].
        return (newIndexes.sorted() + kept).toIntArray()
    }

    /**
     * [order] after [count] queue items were inserted at [insertionIndex]:
     * existing indexes at or past it shift up, the new ones go to the end.
     */
    fun insertAtEnd(order: IntArray, insertionIndex: Int, count: Int): IntArray {
        val out = IntArray(order.size + count)
        for (i in order.indices) {
            val v = order[i]
            // E.g. order [1,0], insertionIndex 1, count 2 gives [3,0,1,2].
            out[i] = if (v >= insertionIndex) v + count else v
        }
        for (i in 0 until count) {
            out[order.size + i] = insertionIndex + i
        }
        return out
    }

    /**
     * Rebuilds [order] around [current]: the items after [current] come first,
     * then [newIndexes], then the items up to and including [current].
     */
    fun placeAfterCurrent(order: IntArray, current: Int, newIndexes: List<Int>): IntArray {
        val fresh = newIndexes.toSet()
        val kept = order.filter { it !in fresh }
        val at = kept.indexOf(current)
        // If current isn't found, the new items lead, followed by the rest.
        if (at < 0) return (newIndexes + kept).toIntArray()
        // E.g. order [0,1,2,3], current 1, new [4] gives [2,3,4,0,1].
        return (kept.subList(at + 1, kept.size) + newIndexes + kept.subList(0, at + 1)).toIntArray()
    }

    /**
     * Spreads [newIndexes] into the not-yet-played part of the queue: the
     * upcoming items are re-shuffled together with the new items, followed by
     * the played part ending with [current].
     *
     * [keepNext], when true, keeps the track that is already up next out of
     * the re-shuffle.
     */
    fun mixIntoUpcoming(
        order: IntArray,
        current: Int,
        newIndexes: Collection<Int>,
        keepNext: Boolean = true,
        random: Random = Random.Default,
    ): IntArray {
        val fresh = newIndexes.toSet()
        val kept = order.filter { it !in fresh }
        val at = kept.indexOf(current)
        // Without current, the shuffled new items lead, ahead of everything else.
        if (at < 0) return (newIndexes.shuffled(random) + kept).toIntArray()
        val played = kept.subList(0, at + 1)
        val upcoming = kept.subList(at + 1, kept.size)
        val pinned = upcoming.take(1).takeIf { keepNext }.orEmpty()
        // fresh is a set, so duplicate new indexes appear only once.
        val mixed = (fresh + upcoming.drop(pinned.size)).shuffled(random)
        return (pinned + mixed + played).toIntArray()
    }

    /**
     * A fresh pass for the next loop: [current] leads, and the rest are
     * shuffled so that the previous pass's first item doesn't lead them.
     */
    fun nextPass(
        order: IntArray,
        current: Int,
        random: Random = Random.Default,
    ): IntArray {
        // With fewer than 3 items at most one other follows current, so there is nothing to
        // rearrange.
        if (order.size < 3 || current !in order) return order.copyOf()
        val others = ArrayList(order.filter { it != current })
        others.shuffle(random)
        val freshFront = order[0]
        if (others.size > 1 && others[0] == freshFront) {
            // Swaps with a random later slot, so the old front still ends up somewhere after it.
            val swapAt = 1 + random.nextInt(others.size - 1)
            others[0] = others[swapAt]
            others[swapAt] = freshFront
        }
        return (listOf(current) + others).toIntArray()
    }

    /** Splits [indexes] into runs of consecutive indexes, highest run first. */
    fun removalRuns(indexes: Collection<Int>): List<IntRange> {
        if (indexes.isEmpty()) return emptyList()
        val sorted = indexes.toSortedSet().toList()
        val runs = ArrayList<IntRange>()
        var start = sorted[0]
        var prev = sorted[0]
        for (i in 1 until sorted.size) {
            val next = sorted[i]
            if (next != prev + 1) {
                runs.add(start..prev)
                start = next
            }
            prev = next
        }
        runs.add(start..prev)
        // Highest run first, so removing a run doesn't shift the indexes of runs still to be
        // removed.
        runs.reverse()
        return runs
    }

    /** True if [order] is a permutation of 0 until [size]. */
    fun isPermutation(order: IntArray, size: Int): Boolean {
        if (order.size != size) return false
        val seen = BooleanArray(size)
        for (v in order) {
            // A duplicate or out-of-range value fails the check, and so does a wrong length.
            if (v < 0 || v >= size || seen[v]) return false
            seen[v] = true
        }
        return true
    }

    /**
     * [order] with a batch of consecutive items removed. Items inside the
     * batch are dropped; survivors past the batch slide left.
     */
    fun remove(order: IntArray, from: Int, toExclusive: Int): IntArray {
        val removed = toExclusive - from
        if (removed <= 0) return order.copyOf()
        val out = IntArray(order.size - removed)
        var n = 0
        for (v in order) {
            when {
                v in from until toExclusive -> {}
                // E.g. order [3,0,2,1] with from 1, toExclusive 3 gives [1,0].
                v >= toExclusive -> out[n++] = v - removed
                else -> out[n++] = v
            }
        }
        return out
    }

    /**
     * [order] with a batch of consecutive queue items moved to position
     * [newFrom]. Shuffle positions stay; queue indexes are remapped.
     */
    fun move(order: IntArray, from: Int, toExclusive: Int, newFrom: Int): IntArray {
        val toMove = toExclusive - from
        if (toMove <= 0 || from == newFrom) return order.copyOf()
        val queueLen = order.size
        val queueIdx = MutableList(queueLen) { it }
        val movedIdx = queueIdx.subList(from, toExclusive).toList()
        repeat(toMove) { queueIdx.removeAt(from) }
        // newFrom indexes the list after the batch is taken out, as in ShuffleOrder.cloneAndMove.
        queueIdx.addAll(newFrom, movedIdx)
        // Build inverse permutation: newQueuePos[queueIdx] = newPosition
        val newQueuePos = IntArray(queueLen)
        for (pos in queueIdx.indices) {
            newQueuePos[queueIdx[pos]] = pos
        }
        // E.g. order [0,1,2], moving 0..1 to 2: the queue becomes [1,2,0] and the result is
        // [2,0,1].
        return IntArray(queueLen) { newQueuePos[order[it]] }
    }

    /**
     * The items before [current] in play order: ascending when unshuffled,
     * nearest first when shuffled.
     */
    fun playedBefore(timeline: Timeline, current: Int, shuffleEnabled: Boolean): List<Int> {
        if (timeline.isEmpty || current !in 0 until timeline.windowCount) return emptyList()
        if (!shuffleEnabled) return (0 until current).toList()
        val out = mutableListOf<Int>()
        var i = current
        while (true) {
            // REPEAT_MODE_OFF ends the walk at the start of the order instead of wrapping.
            i = timeline.getPreviousWindowIndex(i, Player.REPEAT_MODE_OFF, true)
            if (i == C.INDEX_UNSET) break
            out.add(i)
        }
        return out
    }

    /** How many items past [current] remain in [timeline]'s play order, up to [limit]. */
    fun remainingAfter(timeline: Timeline, current: Int, shuffleEnabled: Boolean, limit: Int): Int {
        if (timeline.isEmpty || current !in 0 until timeline.windowCount) return 0
        // Unshuffled, the items left are the ones with higher indexes.
        if (!shuffleEnabled) return minOf(timeline.windowCount - 1 - current, limit)
        var count = 0
        var i = current
        while (count < limit) {
            i = timeline.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, true)
            if (i == C.INDEX_UNSET) break
            count++
        }
        return count
    }

    /** How many items past the current one remain in the play order, up to
     *  [limit]. */
    fun remainingAfter(player: Player, limit: Int): Int =
        remainingAfter(player.currentTimeline, player.currentMediaItemIndex, player.shuffleModeEnabled, limit)

    fun playOrder(timeline: Timeline, shuffleEnabled: Boolean): IntArray {
        if (timeline.isEmpty) return IntArray(0)
        val count = timeline.windowCount
        val out = IntArray(count)
        var i = timeline.getFirstWindowIndex(shuffleEnabled)
        var n = 0
        // The n < count cap stops a cyclic next-index chain from running past the array.
        while (i != C.INDEX_UNSET && n < count) {
            out[n++] = i
            i = timeline.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, shuffleEnabled)
        }
        // Trimmed when the walk ends before visiting every window.
        return if (n == count) out else out.copyOf(n)
    }

    /**
     * The queue in the order it will actually play.
     */
    fun playOrder(player: Player): IntArray = playOrder(player.currentTimeline, player.shuffleModeEnabled)
}
