/*
 * Fills in accessibility semantics for a progress control: a content description, progress within
 * a 0..1 range and, only when enabled, a set-progress action.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress

import com.obdenix.music.ui.menu.AlbumMenuLambda8

class DynamicIslandSemanticsLambda(
    private val contentDescription: String,
    private val progress: Float,
    private val enabled: Boolean,
    private val startState: androidx.compose.runtime.MutableState<*>,
    private val endState: androidx.compose.runtime.MutableState<*>,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = contentDescription
        // Progress outside 0..1 is clamped, so the reported value stays inside the declared range;
        // for example, 1.2 is reported as 1.
        semantics.progressBarRangeInfo = ProgressBarRangeInfo(
            current = progress.coerceIn(0f, 1f),
            range = 0f..1f,
        )
        if (enabled) {
            // The action is an AlbumMenuLambda8 built from the two captured states with selector
            // 3. When the control is disabled, no action is exposed, so accessibility services can
            // read the progress but cannot change it.
            semantics.setProgress(action = AlbumMenuLambda8(startState, endState, 3.toByte()))
        }
    }
}
