/*
 * Lays out a scaled preview of the island pill inside a BoxWithConstraints. It derives a scale
 * from the available width, places the compact pill in one of a row of slots, and shifts the
 * expanded pill so it stays within edge padding. A SideEffect pushes the resulting scale, width
 * and horizontal shift into the shared state. A spacer reserves height, a faint divider is drawn
 * near the top, and the pill is offset from the top-start corner.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.obdenix.music.ui.component.DynamicIslandActions
import com.obdenix.music.ui.component.DynamicIslandConfig
import com.obdenix.music.ui.component.DynamicIslandPill
import com.obdenix.music.ui.component.DynamicIslandUiState
import com.obdenix.music.ui.component.VolumeMath

internal class DynamicIslandSettingsLambda115(
    private val referenceWidth: kotlin.Float,
    private val config: DynamicIslandConfig,
    private val index: kotlin.Float,
    private val rowOffset: kotlin.Float,
    private val topPadding: kotlin.Float,
    private val bottomPadding: kotlin.Float,
    private val density: Density,
    private val state: DynamicIslandUiState,
    private val previewActions: DynamicIslandActions
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.BoxWithConstraintsScope) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        // Ratio of the current width to the reference width, clamped to 0.3..1.0, falling back to
        // 0.85 when the reference is not positive; for example, 300dp against a 400dp reference
        // gives 0.75.
        val scaleFraction = (if (referenceWidth > 0f) (p1.maxWidth.value / referenceWidth) else 0.85f).coerceIn(0.3f, 1.0f)
        val pillScale = (config.size.scale * scaleFraction)
        val edgePadding = (8f * scaleFraction)
        val pillWidth = (config.pillWidth * pillScale)
        // The cap is the width minus both edge paddings, but never less than the compact width, so
        // a narrow box cannot make the expanded pill narrower than the compact one.
        val expandedWidth = (config.expandedWidth * pillScale).coerceAtMost(Dp((p1.maxWidth.value - (edgePadding * 2f))).coerceAtLeast(Dp(pillWidth)).value)
        val pillHeight = (VolumeMath.expandedHeight(config) * pillScale)
        // Half the free width beside the compact pill; with a 300dp box and a 100dp pill, each
        // slot is 100dp.
        val slotWidth = (Dp((p1.maxWidth.value - pillWidth).coerceAtLeast(0f)).value / 2f)
        // Index 0 gives one slot, which centres the pill, index -1 gives the left edge and index 1
        // the right edge, before the scaled row offset is added.
        val restingLeft = (((index + 1f) * slotWidth) + (rowOffset * scaleFraction))
        // Clamped so the compact pill stays fully inside the box.
        val pillLeft = (Dp(restingLeft).coerceIn(Dp(0f), Dp((p1.maxWidth.value - pillWidth).coerceAtLeast(0f))).value)
        // Left edge that gives the expanded pill the same centre as the compact one; pillLeft 100,
        // pillWidth 100 and expandedWidth 200 give 50.
        val centered = ((Dp((pillLeft + (pillWidth / 2f))) - Dp((expandedWidth / 2f))).value)
        // Keep the expanded pill within the edge padding
        val overflow = (Dp(centered).coerceIn(Dp(edgePadding), Dp((p1.maxWidth.value - edgePadding - expandedWidth)).coerceAtLeast(Dp(edgePadding))).value)
        val scaledTopPadding = (topPadding * scaleFraction)
        // Both paddings are summed before scaling and the result is floored at 0, so the pill is
        // never placed above the box's top.
        val topY = (((bottomPadding + topPadding) * scaleFraction).coerceAtLeast(0f))
        // Reserves the scaled 14dp margin, the expanded pill height, the top offset and 8dp, and
        // never less than 120dp.
        val spaceHeight = (14f * pillScale + (pillHeight + topY) + 8f).coerceAtLeast(120f)
        // Distance in pixels from the expanded pill's left edge back to the compact pill's slot
        // position, converted with the current density.
        val compactShiftX = (with(density) {
            (pillLeft - overflow).dp.toPx()
        })
        // SideEffect runs after each successful composition, so the state is written with this
        // layout's values rather than during composition itself.
        androidx.compose.runtime.SideEffect { DynamicIslandSettingsLambda124(state, pillScale, expandedWidth, compactShiftX, 0).invoke() }
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.fillMaxWidth().height(spaceHeight.dp))
        // Divider aligned top-centre, at least 4dp down, inset 24dp on each side.
        androidx.compose.foundation.layout.Spacer(modifier = with(p1) { Modifier.align(androidx.compose.ui.Alignment.TopCenter) }
            .padding(top = Dp(scaledTopPadding).coerceAtLeast(Dp(4f)))
            .fillMaxWidth()
            .padding(horizontal = 24.0f.dp)
            .height(1.0f.dp)
            .background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f), androidx.compose.ui.graphics.RectangleShape))
        // The pill is placed at the clamped expanded position, not at the compact slot.
        DynamicIslandPill(
            state = state,
            actions = previewActions,
            modifier = with(p1) { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopStart) }
                .offset(x = overflow.dp, y = topY.dp),
            expandedDefault = false
        )
    }
}
