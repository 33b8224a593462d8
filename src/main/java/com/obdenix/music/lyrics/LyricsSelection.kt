/*
 * Grades lyric hits from several providers and picks one to show. `rate` turns one hit into a
 * `Candidate`. It classifies the text as plain, line-synced or word-synced, then sets a quality
 * from title and artist checks, how far the timestamps run against the track length, and the
 * duration the provider reports. `best` drops rejected candidates, pushes synced ones whose timing
 * disagrees with the others to the back, and then orders by `rank`. `race` runs the provider
 * fetches concurrently, decides when waiting longer is no longer worth it, and passes whatever has
 * arrived to `best`.
 */
package com.obdenix.music.lyrics

import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull

object LyricsSelection {
    enum class Quality { VERIFIED, LOOSE, DISTANT, SHORT, PLAIN, REJECTED }
    enum class Sync { WORD, LINE, PLAIN }

    data class Candidate(
        val provider: String,
        val lyrics: String,
        val quality: Quality,
        val sync: Sync,
    ) {
        /**
         * Lower is better. A verified word-synced hit ranks 0 and any other verified hit ranks 1.
         * REJECTED gets 9, but `best` and `race` filter rejected candidates out before comparing,
         * so that value never decides a pick.
         */
        val rank: Int
            get() = when (quality) {
                Quality.VERIFIED -> if (sync == Sync.WORD) 0 else 1
                Quality.LOOSE -> 2
                Quality.DISTANT -> 3
                Quality.SHORT -> 4
                Quality.PLAIN -> 5
                Quality.REJECTED -> 9
            }
    }

    /**
     * Matches a [m:ss] stamp anywhere in the text, with an optional fraction. `lastStampMs` reads
     * only the minutes and seconds groups.
     */
    val SYNCED_LINE = Regex("""\[(\d{1,3}):(\d{2})(?:[.:]\d+)?\]""")

    // Per-word stamps like <mm:ss.xx>, or whole lines of the form <...:start:end...>.
    val WORD_STAMP = Regex(
        """<\d{1,3}:\d{2}[.:]\d{2,3}>|^<[^\n]*?:\d+(?:\.\d+)?:\d+(?:\.\d+)?[^\n]*>\s*$""",
        RegexOption.MULTILINE,
    )

    // A timed LRC line: minutes, seconds, optional fraction, then the text.
    val LRC_LINE = Regex("""^\[(\d{1,3}):(\d{2})(?:[.:](\d{1,3}))?\](.*)$""")
    val TAGS = Regex("""\{[^}]*\}""")

    fun rate(provider: String, request: LyricsRequest, hit: LyricsHit): Candidate {
        val lyrics = hit.text
        // Sync is worked out before the blank check, so even rejected candidates carry a sync
        // kind. WORD needs line stamps as well as a word-stamp match.
        val sync = when {
            !SYNCED_LINE.containsMatchIn(lyrics) -> Sync.PLAIN
            WORD_STAMP.containsMatchIn(lyrics) -> Sync.WORD
            else -> Sync.LINE
        }
        if (lyrics.isBlank()) return Candidate(provider, lyrics, Quality.REJECTED, sync)

        // A hit naming another title, a conflicting guest or another artist is rejected.
        val hitTitle = hit.title
        val hitArtist = hit.artist
        if (hitTitle != null) {
            if (!LyricsHitMatch.sameTitle(hitTitle, request.title)) {
                return Candidate(provider, lyrics, Quality.REJECTED, sync)
            }
            if (LyricsHitMatch.guestConflict(hitTitle, request.rawTitle, request.artist)) {
                return Candidate(provider, lyrics, Quality.REJECTED, sync)
            }
        }
        if (hitArtist != null && !SongMatch.sameArtist(hitArtist, request.artist)) {
            return Candidate(provider, lyrics, Quality.REJECTED, sync)
        }

        val time = if (lyrics.isBlank()) Quality.REJECTED else when {
            !SYNCED_LINE.containsMatchIn(lyrics) -> Quality.PLAIN

            // Example for a 200s track: a last stamp above 208000 ms is rejected, and one below
            // 100000 ms (half the track) is SHORT.
            request.duration > 0 -> {
                val end = lastStampMs(lyrics)
                when {
                    // Stamps more than 8s past the track's end reject the hit.
                    end > request.duration * 1000L + 8_000L -> Quality.REJECTED
                    end < request.duration * 500L -> Quality.SHORT
                    else -> Quality.VERIFIED
                }
            }

            else -> Quality.VERIFIED
        }
        if (time == Quality.REJECTED) return Candidate(provider, lyrics, Quality.REJECTED, sync)

        // Compare the provider's reported duration with the requested track's.
        val metadataDuration = hit.durationSeconds
        // The reported duration is compared only when both it and the requested duration are
        // positive. Otherwise the timing grade passes through unchanged.
        val metadataQuality = when {
            metadataDuration == null || !(metadataDuration > 0.0) -> time

            request.duration <= 0 -> time

            else -> {
                val difference =
                    abs(metadataDuration - request.duration.toDouble())
                // The tolerance is 10s for hits keyed on the video and 3s otherwise. Example: a
                // 200s request against a 205s hit not keyed on video gives a difference of 5, so
                // the hit is not exact. If a guest is missing it is rejected. Otherwise it is
                // structural, so VERIFIED drops to LOOSE while SHORT stays SHORT.
                val exact = if (hit.keyedOnVideo) 10.0 else 3.0
                // Guests credited in the raw title that neither the hit's title nor artist mention.
                val featured = LyricsHitMatch.featuredNames(request.rawTitle)
                // When neither the hit title nor the hit artist is present, the signed text is
                // blank and the guest counts as missing. This check only matters once the
                // difference exceeds the exact tolerance, because of the order of the `when`
                // branches.
                val guestMissing = featured.isNotEmpty() && run {
                    val signed = LyricsHitMatch.normalized("${hitTitle ?: ""} ${hitArtist ?: ""}")
                    signed.isBlank() || featured.none { signed.contains(it) }
                }
                val structural = difference <= 8.0

                when {
                    difference <= exact -> time
                    guestMissing -> return Candidate(provider, lyrics, Quality.REJECTED, sync)
                    structural -> if (time == Quality.VERIFIED) Quality.LOOSE else time
                    // Videos may differ by 15% of the track, kept between 30s and 45s.
                    request.isVideo &&
                        difference <= (request.duration * .15).coerceIn(30.0, 45.0) ->
                        if (time == Quality.VERIFIED) Quality.DISTANT else time
                    else -> return Candidate(provider, lyrics, Quality.REJECTED, sync)
                }
            }
        }
        // A title-less hit not keyed on the video stays LOOSE unless the requested
        // title carries version phrases, in brackets or after " - ".
        val proofless = metadataQuality == Quality.VERIFIED &&
            hitTitle == null &&
            !hit.keyedOnVideo &&
            run {
                // Bracketed groups are searched first. The dash segments are then split from a
                // copy with the brackets blanked out, and the text before the first " - " is
                // ignored. Any version phrase found in either place keeps the grade VERIFIED.
                val title = LyricsQuery.title(request.title)
                val bracketed = LyricsQuery.BRACKET.findAll(title)
                    .flatMap { LyricsHitMatch.phraseIn(it.value) }
                    .toSet()
                val dashed = LyricsQuery.BRACKET.replace(title, " ")
                    .split(" - ")
                    .drop(1)
                    .flatMap { LyricsHitMatch.phraseIn(it) }
                (bracketed + dashed).isEmpty()
            }
        return Candidate(provider, lyrics, if (proofless) Quality.LOOSE else metadataQuality, sync)
    }

    /**
     * Holds a candidate with the start of its first non-empty lyric line and its last stamp, both
     * in milliseconds.
     */
    private class Span(val c: Candidate, val first: Long, val last: Long)

    /** Latest [mm:ss] stamp in the text, in milliseconds. */
    fun lastStampMs(lyrics: String): Long {
        var end = 0L
        /**
         * The fraction is ignored and text with no stamps yields 0. For example, [03:25.50] gives
         * 205000.
         */
        for (match in SYNCED_LINE.findAll(lyrics)) {
            val stamp = match.groupValues[1].toLong() * 60_000L +
                match.groupValues[2].toLong() * 1_000L
            if (stamp > end) end = stamp
        }
        return end
    }

    /** Picks the best-ranked candidate that isn't rejected; synced candidates whose
     * timing disagrees with the agreeing ones are sorted last. */
    fun best(candidates: List<Candidate>): Candidate? {
        // Only synced, non-rejected candidates take part in the timing comparison. Plain ones can
        // never be outliers.
        val agreed = candidates.filter { it.quality != Quality.REJECTED && it.sync != Sync.PLAIN }
        // Start of the first lyric line and last stamp of every synced candidate.
        val spans = agreed.mapNotNull { candidate ->
            var first: Long? = null
            for (line in candidate.lyrics.lines()) {
                // Untimed lines are skipped, as are timed lines whose text is blank once {...}
                // tags are removed, so empty lead-in stamps don't count as the start. The fraction
                // is padded or cut to three digits: ".5" becomes 500 and ".45" becomes 450. A
                // candidate with no such line gets no span.
                val match = LRC_LINE.find(line.trim()) ?: continue
                if (TAGS.replace(match.groupValues[4], "").isBlank()) continue
                first = match.groupValues[3]
                    .let { if (it.isEmpty()) 0L else it.padEnd(3, '0').take(3).toLong() }
                    .let { ms -> match.groupValues[1].toLong() * 60_000L + match.groupValues[2].toLong() * 1_000L + ms }
                break
            }
            first?.let { Span(candidate, it, lastStampMs(candidate.lyrics)) }
        }
        // A span is an outlier when other spans agree among themselves but none of them lies near it.
        val outliers: Set<Candidate> = if (spans.size >= 3) {
            spans.filter { me ->
                val peers = spans.filter { it !== me }
                // A peer agrees when at least two peers lie within 3s of it on both first and
                // last. The count includes the peer itself, so it needs one other match. Example:
                // A and B start at 10s and end at 200s, while C starts at 30s and ends at 260s.
                // For C, A and B agree and neither lies within 4s, so C is an outlier. For A, the
                // peers B and C don't agree with each other, so A is kept.
                val agreeing = peers.filter { peer ->
                    peers.count {
                        abs(it.first - peer.first) <= 3_000L &&
                            abs(it.last - peer.last) <= 3_000L
                    } >= 2
                }
                agreeing.isNotEmpty() && agreeing.none {
                    abs(it.first - me.first) <= 4_000L || abs(it.last - me.last) <= 4_000L
                }
            }.map { it.c }.toSet()
        } else {
            emptySet()
        }
        // The sort puts non-outliers first, since false sorts before true, then orders by rank,
        // then by position in the input list.
        return candidates
            .withIndex()
            .filter { it.value.quality != Quality.REJECTED }
            .minWithOrNull(
                compareBy({ it.value in outliers }, { it.value.rank }, { it.index }),
            )?.value
    }

    /** Runs all providers at once, each limited to 7s, and returns the best answer once it
     * is final: every provider ahead of it has answered and it is word-synced, 2.5s have
     * passed since the first verified answer, or all providers have answered. Gives up
     * waiting after 10s. [onAnswer] fires as each provider finishes. */
    suspend fun race(
        entries: List<RaceEntry>,
        onAnswer: (provider: String, candidate: Candidate?) -> Unit = { _, _ -> },
    ): Candidate? {
        // `elapsed` gives milliseconds since the race began.
        val start = System.nanoTime()
        val elapsed = { (System.nanoTime() - start) / 1_000_000 }
        return coroutineScope {
            val deferred = entries.map { entry ->
                async {
                    // A fetch that passes 7s or throws yields null. Cancellation is rethrown so
                    // that the cancels at the end, and cancellation of the scope, still stop the
                    // fetch.
                    try {
                        withTimeoutOrNull(7_000) { entry.fetch() }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            val done = BooleanArray(entries.size)
            val results = Array<Candidate?>(entries.size) { null }
            var verifiedAt = -1L
            while (true) {
                // The current leader is the best non-rejected answer by rank, then by entry order.
                // Outliers are not considered here, so the final pick from `best` can differ.
                val leader = results.withIndex()
                    .filter { it.value != null && it.value!!.quality != Quality.REJECTED }
                    .map { it.index to it.value!! }
                    .minWithOrNull(
                        compareBy({ it.second.rank }, { it.first }),
                    )
                // This records the first loop pass where the leader is VERIFIED, which starts the
                // 2.5s grace period.
                if (leader?.second?.quality == Quality.VERIFIED && verifiedAt < 0) {
                    verifiedAt = elapsed()
                }
                val now = elapsed()
                val settled = verifiedAt >= 0 && now >= verifiedAt + 2_500
                val decided = when {
                    leader == null -> done.all { it }
                    else -> {
                        // Earlier entries win ties on rank, so a leader is final only once
                        // everything ahead of it has answered.
                        val firstSettled = (0 until leader.first).all { done[it] }
                        firstSettled && (leader.second.rank == 0 || settled || done.all { it })
                    }
                }
                if (decided) break
                val budget = 10_000 - now
                if (budget <= 0) break
                val grace = verifiedAt + 2_500 - now
                // While the grace period runs, the wait is shortened so the loop wakes when it
                // ends.
                val timeout = if (verifiedAt >= 0 && !settled) minOf(budget, grace) else budget
                val pending = (entries.indices).filter { !done[it] }
                if (pending.isEmpty()) break
                // Each pass resumes on the first pending answer or on the timeout. A null answer
                // still marks its entry done. The timeout is kept at 1 ms or more.
                select<Unit> {
                    for (i in pending) {
                        deferred[i].onAwait { candidate ->
                            done[i] = true
                            results[i] = candidate
                            onAnswer(entries[i].name, candidate)
                        }
                    }
                    onTimeout(timeout.coerceAtLeast(1)) { }
                }
            }
            // Fetches still running are cancelled. Answers collected so far go through `best`,
            // including its outlier check.
            deferred.forEach { it.cancel() }
            best(results.filterNotNull())
        }
    }

}
