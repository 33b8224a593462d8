/*
 * A single comparator whose ordering depends on classId. With 0 it sorts indexed (hit, candidate)
 * pairs by candidate rank, with 1 it sorts files newest first, and with any other value it sorts
 * indexed candidates by rank. Each branch casts its arguments, so elements of the wrong shape
 * throw ClassCastException.
 */
package com.obdenix.music.lyrics

import java.io.File
import kotlin.collections.IndexedValue

class `LrcLibLyricsProvider$pick$$inlined$compareBy$1`(@kotlin.jvm.JvmField val classId: kotlin.Byte) : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?) = run<kotlin.Int> {
        when (classId.toInt()) {
            // Indexed (hit, candidate) pairs by ascending candidate rank.
            0 -> {
                kotlin.comparisons.compareValuesBy<IndexedValue<*>>(a as IndexedValue<*>, b as IndexedValue<*>, { it ->
                    ((it.value as Pair<*, *>).second as LyricsSelection.Candidate).rank
                })
            }
            // Files, newest first.
            1 -> {
                // Swapping b and a reverses the order, so a file modified later sorts before an
                // older one.
                kotlin.comparisons.compareValuesBy<File>(b as File, a as File, { it ->
                    it.lastModified()
                })
            }
            // Indexed candidates by ascending rank.
            else -> {
                kotlin.comparisons.compareValuesBy<IndexedValue<*>>(a as IndexedValue<*>, b as IndexedValue<*>, { it ->
                    (it.value as LyricsSelection.Candidate).rank
                })
            }
        }
    }
}
