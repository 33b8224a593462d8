/*
 * Two selection callbacks picked by kind, both editing a shared list of selected ints through a
 * state whose content differs by kind: a Boolean for kind 0, a list of PlaylistSong for the other.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.obdenix.music.db.entities.PlaylistSong

class LyricsSelectionCallback(
    private val kind: Int,
    private val list: SnapshotStateList<Int>,
    private val state: MutableState<Any?>,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val index = value as Int
                // Kind 0 only acts when selection is off: it turns selection on and adds the
                // index; later calls change nothing.
                if (!(state.value as Boolean)) {
                    state.value = true
                    list.add(index)
                }
            }

            else -> {
                val items = state.value as List<*>
                // Only counts are compared: with 3 items and 3 selected ids the list is cleared,
                // otherwise it is refilled with each PlaylistSong's map.id.
                if (list.size == items.size) {
                    list.clear()
                } else {
                    list.clear()
                    list.addAll(
                        items.map {
                            val item = it
                            item as PlaylistSong
                            item.map.id
                        }
                    )
                }
            }
        }
    }
}
