/*
 * Sets up per-song state and starts the playhead subscription that keeps active lyric lines and
 * the scroll target current. Unsynced or empty lyrics just clear activeLines and return without
 * starting anything.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import com.obdenix.music.lyrics.LyricsEntry
import kotlin.jvm.internal.Ref

class LyricsPlayheadLoop(
    private val lines: List<LyricsEntry>,
    private val lineTimes: List<Long>,
    private val isSynced: Boolean,
    private val activeLines: MutableState<Set<Int>>,
    private val lookaheadMs: Long,
    private val playhead: LyricsPlayheadSource,
    private val clock: LyricsClock,
    private val sliderPositionProvider: () -> Long,
    private val latestOffset: MutableState<Int>,
    private val position: MutableLongState,
    private val anchorLine: MutableIntState,
    private val anchorFor: MutableState<List<Long>?>,
    private val latestFrozen: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val scrollTarget: MutableIntState,
    private val autoScroll: MutableState<Boolean>,
) {
    suspend fun run() {
        if (!isSynced) {
            activeLines.value = emptySet()
            return
        }
        if (lines.isEmpty()) {
            activeLines.value = emptySet()
            return
        }
        // Lookup tables for the playhead position and for the lookahead position.
        val index = LyricsActiveLines(lines)
        // With no lookahead one table serves both lookups, so the two sets a tick gets come from
        // the same object.
        val info1 =
            if (lookaheadMs == 0L) {
                index
            } else {
                LyricsActiveLines(lines)
            }
        // ObjectRef elements start null, so the first tick always differs from the stored sets and
        // recalculates.
        val prevA = Ref.ObjectRef<Set<Int>>()
        val prevB = Ref.ObjectRef<Set<Int>>()
        val prevSet = Ref.ObjectRef<Set<Int>>().apply { element = emptySet() }
        val lastLine = Ref.IntRef().apply { element = -1 }
        // Seeding with the current offset keeps the first tick from counting as an offset change.
        val lastOffset = Ref.IntRef().apply { element = latestOffset.value }
        // position receives each tick's preview time, and autoScroll fills the flag slot, so the
        // anchor follows the scroll target only while auto-scroll is on.
        runLyricsPlayhead(
            playhead,
            clock,
            sliderPositionProvider,
            LyricsPlayheadCallback(
                position,
                lastOffset,
                clock,
                index,
                info1,
                lookaheadMs,
                prevA,
                prevB,
                lines,
                prevSet,
                lastLine,
                activeLines,
                anchorLine,
                anchorFor,
                lineTimes,
                latestFrozen,
                isSeeking,
                latestOffset,
                scrollTarget,
                autoScroll,
            ),
        )
    }
}
