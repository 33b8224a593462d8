/*
 * Adds a duration tie-breaker to a rank ordering. It first asks `$this_thenBy` and returns that
 * result when it is nonzero. Otherwise it compares the two hits by their gap from the requested
 * duration. Elements must be IndexedValue of (LyricsHit, candidate) pairs, matching branch 0.
 */
package com.obdenix.music.lyrics

import kotlin.collections.IndexedValue

@Suppress("LocalVariableName")
class `LrcLibLyricsProvider$pick$$inlined$thenBy$1`(
    @kotlin.jvm.JvmField val `$this_thenBy`: `LrcLibLyricsProvider$pick$$inlined$compareBy$1`,
    @kotlin.jvm.JvmField val `$request$inlined`: com.obdenix.music.lyrics.LyricsRequest,
) : kotlin.Comparator<kotlin.Any?> {
    override fun compare(a: kotlin.Any?, b: kotlin.Any?) = run<kotlin.Int> {
        var c = `$this_thenBy`.compare(a, b)
        if (c != 0) {
            c
        } else {
            // Ties go to the hit whose duration is closest to the requested one.
            val request = `$request$inlined`
            // A smaller gap sorts first: with equal rank, gaps of 2 and 5 give a negative result.
            LyricsHitMatch.gap((((a as IndexedValue<*>).value as Pair<*, *>).first as LyricsHit).durationSeconds, request.duration)
                .compareTo(LyricsHitMatch.gap((((b as IndexedValue<*>).value as Pair<*, *>).first as LyricsHit).durationSeconds, request.duration))
        }
    }
}
