/*
 * Holds every argument of one Queue_TBEEUPw call and replays that call when invoked with a
 * composer, so it can run again later with the same sheet states, modifier, colors, flags and
 * dismiss callback.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.obdenix.music.ui.component.BottomSheetState

class QueueLambda2(
    val sheetState: BottomSheetState,
    val pageState: BottomSheetState,
    val modifier: Modifier,
    val color1: Long,
    val color2: Long,
    val color3: Long,
    val color4: Long,
    val color5: Long,
    val isFloating: Boolean,
    val isVisible: Boolean,
    val onDismiss: () -> Unit,
    changed: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p1: Composer?, p2: Int) {
        // The mask comes from updateChangedFlags(1) alone, so every replay passes the same flags
        // whatever p2 holds.
        val updateChangedFlags = updateChangedFlags(1)
        Queue_TBEEUPw(
            sheetState,
            pageState,
            modifier,
            color1,
            color2,
            color3,
            color4,
            color5,
            isFloating,
            isVisible,
            onDismiss,
            p1,
            updateChangedFlags,
        )
    }
}
