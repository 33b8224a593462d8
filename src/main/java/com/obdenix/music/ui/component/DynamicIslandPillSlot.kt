/*
 * Two composable function objects that keep their arguments in read-only fields and compose only
 * when invoked: one forwards its settings to IslandEqualizer, the other draws a selection handle
 * icon, either bare or inside a row sized to a minimum touch target.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.DpSize

import com.obdenix.music.constants.DynamicIslandEqStyle

/** Composes [IslandEqualizer] with the captured arguments. */
internal class DynamicIslandPillSlot(
    private val mirrored: Boolean,
    private val style: DynamicIslandEqStyle,
    private val size: DpSize,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IslandEqualizer(mirrored, style, size, modifier)
    }
}

/** Selection handle icon; with a specified [minTouchTargetSize] it sits in a row that
 * keeps at least that size, aligned to the side of the handle. */
internal class SelectionHandleContent(
    private val minTouchTargetSize: DpSize,
    private val isStartHandle: Boolean,
    private val modifier: Modifier,
    private val offsetProvider: OffsetProvider,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An unspecified size means there is no touch minimum, so the else branch gives the
        // caller's modifier to the icon itself.
        if (minTouchTargetSize != DpSize.Unspecified) {
            // The row is at least the touch size in each direction; a start handle's icon sits at
            // its right edge and an end handle's at its left.
            Row(
                modifier = modifier.requiredSizeIn(
                    minWidth = minTouchTargetSize.width,
                    minHeight = minTouchTargetSize.height,
                ),
                horizontalArrangement = if (isStartHandle) Arrangement.Absolute.Right else Arrangement.Absolute.Left,
            ) {
                // The row already carries the caller's modifier, so the icon gets a bare one; the
                // lambda rereads the provider's offset every time it is called.
                SelectionHandleIcon(Modifier, { offsetProvider.provide().isSpecified }, isStartHandle)
            }
        } else {
            SelectionHandleIcon(modifier, { offsetProvider.provide().isSpecified }, isStartHandle)
        }
    }
}
