package com.obdenix.music.ui.component.motion

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the navigation bar is folded into its compact pill. The nested-scroll connection
 * (TopBarScrollState$connection$1, mode 1) adds scrolled distance to [travelled] and folds after
 * [foldThresholdPx] of upward travel when [canFold] allows, unfolding after [unfoldThresholdPx].
 * [followProgress] trails [folded] from 0 (open) to 1 (folded) as the bar animates.
 */
class NavBarFoldState(
    @JvmField val foldThresholdPx: Float = 0f,
    @JvmField val unfoldThresholdPx: Float = 0f,
    @JvmField val canFold: () -> Boolean = { true },
) {
    @JvmField var enabled: Boolean = true
    @JvmField var travelled: Float = 0f
    var folded by mutableStateOf(false)
    var followProgress by mutableFloatStateOf(0f)

    fun expand() {
        travelled = 0f
        folded = false
    }
}

val LocalNavFold = staticCompositionLocalOf<NavBarFoldState?> { null }
