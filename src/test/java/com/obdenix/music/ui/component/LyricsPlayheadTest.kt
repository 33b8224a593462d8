/*
 * Drives LyricsPlayheadCallback by hand with playback positions and checks which parsed lyric line
 * it marks active and which index it sends the list to. The test also covers what happens after
 * the timing offset changes. The callback takes many state holders, and the test builds them all
 * directly. It keeps only the active set, the target index and the offset, so it can change the
 * offset and assert on the other two after each tick.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.obdenix.music.lyrics.LyricsUtils
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test

class LyricsPlayheadTest {
    @Test
    fun lineShownForAPositionFollowsThePlayheadAndTheOffset() {
        // The second line carries word timings in angle brackets. Parsing drops them and joins the
        // words, so its text reads as one plain line, as the next assert checks.
        val lines = LyricsUtils.parseLyrics("[00:10.00]First\n[00:15.50]<00:15.50>Second <00:17.00>line\n[00:21.00]Third")
        assertEquals(listOf("First", "Second line", "Third"), lines.map { it.text })
        val active = mutableStateOf<Set<Int>>(emptySet())
        val target = mutableIntStateOf(-1)
        val offset = mutableStateOf(0)
        val index = LyricsActiveLines(lines)
        val tick = LyricsPlayheadCallback(
            mutableLongStateOf(0L), Ref.IntRef(), LyricsClock(), index, index, 0L, Ref.ObjectRef(), Ref.ObjectRef(),
            lines, Ref.ObjectRef<Set<Int>>().apply { element = emptySet() }, Ref.IntRef().apply { element = -1 },
            active, mutableIntStateOf(-1), mutableStateOf(null), lines.map { it.time }, mutableStateOf(false),
            mutableStateOf(false), offset, target, mutableStateOf(true),
        )
        // 9 s is before the first line's 10 s start, so no line is active yet.
        tick(9_000L, false)
        assertEquals(emptySet<Int>(), active.value)
        // 16 s falls between 15.5 s and 21 s, so line index 1 is active and also becomes the
        // target.
        tick(16_000L, false)
        assertEquals(setOf(1), active.value)
        assertEquals(1, target.intValue)
        tick(21_500L, false)
        assertEquals(setOf(2), active.value)
        // Lyrics 1 s early: at 21.5 s the second line is still sung, and the list goes back to it.
        offset.value = -1_000
        // The same 21.5 s position with the 1 s offset falls before the third line's 21 s start,
        // so index 1 is active again.
        tick(21_500L, false)
        assertEquals(setOf(1), active.value)
        assertEquals(1, target.intValue)
    }
}
