/*
 * Function object used as a drag end or cancel callback: it clears the pressed flag, then passes
 * the mute memory, the value state and the current finish callback to commitFinish.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class VolumeCommitAction(
    private val pressed: MutableState<Boolean>,
    private val memory: VolumeMuteMemory,
    private val state: MutableFloatState,
    private val finished: MutableState<(() -> Unit)?>,
) : () -> Unit {
    override fun invoke() {
        pressed.value = false
        commitFinish(memory, state, finished)
    }
}
