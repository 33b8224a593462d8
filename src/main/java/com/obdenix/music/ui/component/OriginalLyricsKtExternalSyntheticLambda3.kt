/*
 * Resets shared UI state: activeState is set to false and then items is cleared, every classId
 * value takes these same two steps, and clearing an already empty list changes nothing.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class OriginalLyricsKtExternalSyntheticLambda3(
    @JvmField val items: SnapshotStateList<*>,
    @JvmField val activeState: MutableState<Boolean>,
    @JvmField val classId: Byte
) : Function0<Unit> {

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                activeState.value = false
                items.clear()
            }
            1 -> {
                activeState.value = false
                items.clear()
            }
            2 -> {
                activeState.value = false
                items.clear()
            }
            else -> {
                activeState.value = false
                items.clear()
            }
        }
    }
}
