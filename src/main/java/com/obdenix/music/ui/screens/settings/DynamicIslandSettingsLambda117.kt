/*
 * Lays out a single centred preview of the pill inside a BoxWithConstraints, using the same
 * width-based scale as the slotted preview but with no slot index or row offset. It computes the
 * scaled sizes, then writes scale, expanded width and horizontal shift into the shared state
 * through a SideEffect. Finally it reserves height with a spacer and places the pill so its
 * expanded form is centred.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obdenix.music.ui.component.DynamicIslandActions
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandPill
import com.obdenix.music.ui.component.DynamicIslandUiState
import com.obdenix.music.ui.component.VolumeMath

internal class DynamicIslandSettingsLambda117(
    private val referenceWidth: kotlin.Float,
    private val config: DynamicIslandConfig,
    private val density: Density,
    private val state: DynamicIslandUiState,
    private val cardActions: DynamicIslandActions
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.BoxWithConstraintsScope) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        val scaleFraction = (if (referenceWidth > 0f) (p1.maxWidth.value / referenceWidth) else 0.85f).coerceIn(0.3f, 1.0f)
        val pillScale = (config.size.scale * scaleFraction)
        // topY is used both as the vertical offset and as the horizontal margin that caps
        // expandedWidth.
        val topY = ((14f * pillScale) + 4f)
        val pillWidth = (config.pillWidth * pillScale)
        val expandedWidth = (config.expandedWidth * pillScale).coerceAtMost(Dp((p1.maxWidth.value - topY * 2f)).coerceAtLeast(Dp(pillWidth)).value)
        val pillHeight = (VolumeMath.expandedHeight(config) * pillScale)
        // Half the width difference in pixels, which is how far the compact left edge sits right
        // of the expanded left edge when both are centred; 200dp against 100dp gives 50dp.
        val compactShiftX = (with(density) {
            ((expandedWidth - pillWidth) / 2f).dp.toPx()
        })
        androidx.compose.runtime.SideEffect { DynamicIslandSettingsLambda124(state, pillScale, expandedWidth, compactShiftX, 1).invoke() }
        // Height covers the pill plus a topY gap above and below.
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.fillMaxWidth().height((pillHeight + topY * 2f)
            .dp))
        DynamicIslandPill(
            state = state,
            actions = cardActions,
            modifier = with(p1) { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopStart) }
                .offset(x = ((p1.maxWidth.value - expandedWidth) / 2f).dp, y = topY.dp),
            expandedDefault = false
        )
    }
}
