/*
 * Handles pointer input on the recap story: detectTapGestures pauses the story for as long as a
 * press lasts, through a press task that shares the paused state. Taps go to a separate tap
 * lambda, together with the pointer scope, last page index, page state and dismiss state.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.obdenix.music.db.`DatabaseDao_Impl$$ExternalSyntheticLambda145`

/**
 * Holds the story's shared states, so each gesture pass builds its handlers around the same state
 * objects.
 */
class `RecapStoryKt$RecapStory$2$1`(
    val paused: MutableState<Boolean>,
    val lastIndex: Int,
    val page: ParcelableSnapshotMutableIntState,
    val currentDismiss: MutableState<Any?>,
) : PointerInputEventHandler {
    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = `RecapStoryKt$RecapStory$2$1$1`(paused, null, 0.toByte())
                as suspend PressGestureScope.(Offset) -> Unit,
            onTap = `DatabaseDao_Impl$$ExternalSyntheticLambda145`(
                this,
                lastIndex,
                page,
                currentDismiss,
                6.toByte(),
            ) as (Offset) -> Unit,
        )
    }
}
