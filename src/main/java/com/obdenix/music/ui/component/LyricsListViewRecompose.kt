/*
 * Recomposition callback for the whole lyric list view: calls VolumeMath.LyricsListView again with
 * the twenty captured values and the composer it is given.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import com.obdenix.music.lyrics.LyricsEntry

class LyricsListViewRecompose(
    private val items: List<LyricsListItem>,
    private val lines: List<LyricsEntry>,
    private val title: String,
    private val playhead: LyricsPlayheadSource,
    private val onBack: () -> Unit,
    private val index: Int,
    private val style: LyricsListStyle,
    private val subtitle: String,
    private val onA: () -> Unit,
    private val flagA: Boolean,
    private val onB: () -> Unit,
    private val onC: (Int) -> Unit,
    private val flagB: Boolean,
    private val onD: (Int, Boolean) -> Unit,
    private val onE: (Boolean) -> Unit,
    private val modifier: Modifier,
    private val flagC: Boolean,
    private val follow: LyricsFollow,
    private val rowsState: LyricsRowsState,
    private val clock: LyricsClock,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // Changed flags are ORed with 1 before updateChangedFlags, and the incoming int is not
        // used.
        val flags = Stack.updateChangedFlags(changedFlags or 1)
        // Arguments are passed positionally in constructor order, so a change to LyricsListView's
        // parameters must be mirrored in the constructor and here.
        VolumeMath.LyricsListView(
            items,
            lines,
            title,
            playhead,
            onBack,
            index,
            style,
            subtitle,
            onA,
            flagA,
            onB,
            onC,
            flagB,
            onD,
            onE,
            modifier,
            flagC,
            follow,
            rowsState,
            clock,
            p1,
            flags,
        )
    }
}
