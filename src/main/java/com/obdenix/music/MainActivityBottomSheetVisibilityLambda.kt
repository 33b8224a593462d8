package com.obdenix.music

import androidx.compose.runtime.State
import com.obdenix.music.ui.component.BottomSheetState

// True when the flag is off and the sheet is collapsed or dismissed.
class MainActivityBottomSheetVisibilityLambda(
    val bottomSheetState: BottomSheetState,
    val state: State<Any?>,
    val classId: Byte,
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            // A true flag gives false whatever the sheet position. A non-Boolean value throws
            // ClassCastException.
            0 -> return !(state.value as Boolean) &&
                (bottomSheetState.isCollapsed || bottomSheetState.isDismissed)
            else -> return !(state.value as Boolean) &&
                (bottomSheetState.isCollapsed || bottomSheetState.isDismissed)
        }
    }
}
