/*
 * Recomposition callback for one lyric row: calls VolumeMath.LyricsListRow again with every
 * captured argument and the composer it receives.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.obdenix.music.lyrics.LyricsEntry

class LyricsListRowRecompose(
    private val index: Int,
    private val item: LyricsListItem,
    private val lines: List<LyricsEntry>,
    private val playhead: State<*>,
    private val activeState: State<*>,
    private val selected: SnapshotStateList<Int>,
    private val selectedFlag: Boolean,
    private val expandedFlag: Boolean,
    private val enabled: Boolean,
    private val onTap: () -> Unit,
    private val time: Long,
    private val stateSlot: ParcelableSnapshotMutableIntState?,
    private val style: LyricsListStyle,
    private val onAction: (Int, Boolean) -> Unit,
    private val onSelect: (Int) -> Unit,
    changedFlags: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(p1: Composer?, p2: Int) {
        // Arguments go positionally in constructor order, so any change to LyricsListRow's
        // parameter list must be mirrored here; the flags are a fixed constant run through
        // updateChangedFlags, independent of the int argument, and stateSlot may be null.
        VolumeMath.LyricsListRow(
            index,
            item,
            lines,
            playhead,
            activeState,
            selected,
            selectedFlag,
            expandedFlag,
            enabled,
            onTap,
            time,
            stateSlot,
            style,
            onAction,
            onSelect,
            p1,
            Stack.updateChangedFlags(805331009),
        )
    }
}
