/*
 * Shows either the pill inside a full-size box, shifted by the state's compact offset, or, for any
 * nonzero variant, the overlay content. The layout block reports the measured size unchanged, so
 * the shift moves the pill without resizing its area. The shift values are read from the state
 * when placement runs.
 */
package com.obdenix.music.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

internal class DynamicIslandPillOverlayLambda(
    private val state: DynamicIslandUiState,
    private val actions: DynamicIslandActions,
    private val variant: Int = 0,
) {
    @Composable
    operator fun invoke() {
        if (this.variant == 0) {
            // Measure block is kept across recompositions until the state instance changes.
            val measureBlock = remember<MeasureScope.(Measurable, Constraints) -> MeasureResult>(this.state) {
                { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) {
                        // Shifts are rounded to whole pixels, so 3.6 becomes 4 and -2.5 becomes
                        // -2.
                        placeable.place(state.compactShiftX.roundToInt(), state.compactShiftY.roundToInt())
                    }
                }
            }
            Box(Modifier.fillMaxSize().layout(measureBlock), Alignment.TopStart, false) {
                DynamicIslandPill(this@DynamicIslandPillOverlayLambda.state, this@DynamicIslandPillOverlayLambda.actions)
            }
        } else {
            DynamicIslandOverlayContent(this.state, this.actions)
        }
    }
}
