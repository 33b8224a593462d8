// The selection handle branch uses Compose classes and members that are internal to their library module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obdenix.music

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.obdenix.music.ui.component.BottomSheetState

/**
 * Holds three callbacks chosen by the kind code: kinds 0 and 1 apply the same alpha rule to a
 * layer from a bottom sheet state, and any other code publishes selection-handle semantics from an
 * offset provider. The subject and the invoke argument are cast per branch, and the two flags mean
 * different things in each.
 */
class MainActivityLambda63(
    val subject: Any?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val kind: Byte,
) : Function1<Any?, Unit> {

    override operator fun invoke(arg: Any?) {
        when (kind.toInt()) {
            0 -> {
                val state = subject as BottomSheetState
                val scope = arg as GraphicsLayerScope
                // && binds tighter than ||, so alpha is 0 whenever the sheet has any progress, or
                // when firstFlag is set and secondFlag is not; otherwise it is 1.
                scope.alpha = if (state.progress > 0f || firstFlag && !secondFlag) 0f else 1f
            }
            1 -> {
                val state = subject as BottomSheetState
                val scope = arg as GraphicsLayerScope
                scope.alpha = if (state.progress > 0f || firstFlag && !secondFlag) 0f else 1f
            }
            else -> {
                val provider = subject as OffsetProvider
                val receiver = arg as SemanticsPropertyReceiver
                // firstFlag picks the start or end handle and secondFlag the left or right anchor;
                // the handle counts as visible only when the provided position is specified.
                val position = provider.provide()
                receiver[SelectionHandleInfoKey] = SelectionHandleInfo(
                    if (firstFlag) Handle.SelectionStart else Handle.SelectionEnd,
                    position,
                    if (secondFlag) SelectionHandleAnchor.Left else SelectionHandleAnchor.Right,
                    position.isSpecified
                )
            }
        }
    }
}
