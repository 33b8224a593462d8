/*
 * Runs on each playhead tick to work out which lyric lines are active and where the list should
 * scroll. It looks up two sets, one at the playhead plus offset and one further ahead by
 * lookaheadMs, widens each with the main line before every background line, publishes the playhead
 * set to activeLines and uses the lookahead set to move scrollTarget forward. The Ref fields carry
 * values between ticks, so each call depends on the ones before it.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import com.obdenix.music.lyrics.LyricsEntry
import kotlin.jvm.internal.Ref

class LyricsPlayheadCallback(
    private val lastPreview: MutableLongState,
    private val lastIndex: Ref.IntRef,
    private val clock: LyricsClock,
    private val info: LyricsActiveLines,
    private val info1: LyricsActiveLines,
    private val lookaheadMs: Long,
    private val prevA: Ref.ObjectRef<Set<Int>>,
    private val prevB: Ref.ObjectRef<Set<Int>>,
    private val lines: List<LyricsEntry>,
    private val prevSet: Ref.ObjectRef<Set<Int>>,
    private val lastLine: Ref.IntRef,
    private val activeLines: MutableState<Set<Int>>,
    private val anchorLine: MutableIntState,
    private val anchorFor: MutableState<List<Long>?>,
    private val lineTimes: List<Long>,
    private val latestFrozen: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val latestOffset: MutableState<Int>,
    private val scrollTarget: MutableIntState,
    private val scrollTargetFlag: MutableState<Boolean>,
) : (Long, Boolean) -> Unit {
    override fun invoke(longValue: Long, jumped: Boolean) {
        // While frozen nothing is updated, not even the preview time.
        if (latestFrozen.value) return
        lastPreview.longValue = longValue
        isSeeking.value = jumped
        val t = latestOffset.value
        val offsetChanged = t != lastIndex.element
        lastIndex.element = t
        // Any jump, from the caller or the clock, or any change of offset counts as a seek and
        // forces a full recalculation.
        val seek =
            jumped ||
                clock.jumped ||
                offsetChanged
        // With tick 5000, offset 200 and lookahead 300, the sets come from 5200 and 5500.
        val base = longValue + t
        val activeSet = info.at(base)
        val lookahead = base + lookaheadMs
        val indexSet = info1.at(lookahead)
        // Sets are compared with !==, so only a new set instance from at causes work.
        val needsRecalc = seek || activeSet !== prevA.element || indexSet !== prevB.element
        if (needsRecalc) {
            prevA.element = activeSet
            prevB.element = indexSet
            // An active background line also marks its nearest preceding main line as active.
            val currentActive = indexSet.toMutableSet()
            indexSet.forEach { idx ->
                val line = lines.getOrNull(idx)
                if (line != null && line.isBackground) {
                    var j = idx - 1
                    while (j > -1) {
                        val bg = lines.getOrNull(j)
                        if (bg != null && !bg.isBackground) {
                            currentActive.add(j)
                            break
                        }
                        j--
                    }
                }
            }
            // The playhead set gets the same widening and is what activeLines shows; the lookahead
            // set only drives scrolling.
            val currentIndices = activeSet.toMutableSet()
            activeSet.forEach { idx ->
                val line = lines.getOrNull(idx)
                if (line != null && line.isBackground) {
                    var j = idx - 1
                    while (j > -1) {
                        val bg = lines.getOrNull(j)
                        if (bg != null && !bg.isBackground) {
                            currentIndices.add(j)
                            break
                        }
                        j--
                    }
                }
            }

            // Prefers the highest non-background active index, then the highest of any kind, then
            // -1.
            val leadNonBgIdx =
                currentActive.mapNotNull { idx ->
                    val line = lines.getOrNull(idx)
                    if (line != null && !line.isBackground) idx else null
                }.maxOrNull() ?: currentActive.maxOrNull() ?: -1
            val scrollLine = scrollTarget
            val anchorValue = scrollLine.intValue
            val anchorStillActive = currentActive.contains(anchorValue)
            val noneActive = currentActive.isEmpty()
            val hadLast = prevSet.element.isNotEmpty()

            // Move when seeking, when the anchor dropped out while a later line became active,
            // when a gap began after something was active, when no anchor exists yet, or when
            // lines start after an empty stretch beyond the anchor.
            val needsMove =
                seek ||
                    (
                        !anchorStillActive &&
                            !noneActive &&
                            leadNonBgIdx > anchorValue
                    ) ||
                    (!anchorStillActive && noneActive && hadLast) ||
                    (anchorValue == -1 && !noneActive) ||
                    (!hadLast && !noneActive && leadNonBgIdx > anchorValue)
            if (needsMove) {
                val target =
                    when {
                        seek ->
                            leadNonBgIdx.takeIf { it != -1 }
                                ?: VolumeMath.startedLineIndex(
                                    lines,
                                    lookahead,
                                )
                        !anchorStillActive && noneActive ->
                            (lastLine.element + 1 until lines.size)
                                .firstOrNull { idx ->
                                    val line = lines.getOrNull(idx)
                                    line != null && !line.isBackground
                                } ?: anchorValue
                        else -> leadNonBgIdx
                    }
                // Outside a seek the scroll target only moves forward.
                if (target != -1 && (seek || target > anchorValue)) {
                    scrollLine.intValue = target
                }
            }
            if (seek) lastLine.element = leadNonBgIdx
            if (leadNonBgIdx > lastLine.element && leadNonBgIdx != -1) {
                lastLine.element = leadNonBgIdx
            }
            prevSet.element = currentActive
            activeLines.value = currentIndices
            // The anchor follows the scroll target, tagged with these timings, only while the flag
            // is set.
            if (scrollTargetFlag.value && scrollLine.intValue != -1) {
                anchorLine.intValue = scrollLine.intValue
                anchorFor.value = lineTimes
            }
        }
    }
}
