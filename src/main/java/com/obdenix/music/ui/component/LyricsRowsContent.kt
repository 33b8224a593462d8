/*
 * Composable content lambda that emits one LyricsListRow per item, each inside its own movable
 * group. Rows share the playhead, active-line and selection states, and each row reads the two
 * flag states and its own int state from the optional array.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class LyricsRowsContent(
    private val items: List<LyricsListItem>,
    private val keys: LongArray,
    private val lines: List<Any>,
    private val playhead: State<*>,
    private val activeState: MutableState<*>,
    private val selected: SnapshotStateList<Int>,
    private val enabled: Boolean,
    private val onTap: () -> Unit,
    private val time: Long,
    private val stateArray: Array<ParcelableSnapshotMutableIntState>?,
    private val style: LyricsListStyle,
    private val onAction: (Int, Boolean) -> Unit,
    private val onSelect: (Int) -> Unit,
    private val flagA: MutableState<Boolean>,
    private val flagB: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When composer.shouldExecute says the call can be skipped, the previous output is kept by
        // skipping to the group end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            items.forEachIndexed { index, item ->
                // One movable group per row, keyed by the row's key.
                composer.startMovableGroup(581554064, keys[index])
                val selFlag = flagA.value
                val transFlag = flagB.value
                // A missing or short array gives the row a null state instead of failing.
                val intState = stateArray?.getOrNull(index)
                VolumeMath.LyricsListRow(
                    index,
                    item,
                    lines,
                    playhead,
                    activeState,
                    selected,
                    selFlag,
                    transFlag,
                    enabled,
                    onTap,
                    time,
                    intState,
                    style,
                    onAction,
                    onSelect,
                    composer,
                    805331008,
                )
                composer.endMovableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
