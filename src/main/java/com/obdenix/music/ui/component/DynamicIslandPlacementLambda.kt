/*
 * Places a measured child at x and y values, each computed by mix from a start value, an end value
 * and progress, then converted from dp to whole pixels.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Dp

class DynamicIslandPlacementLambda(
    private val placeable: Placeable,
    private val startX: Float,
    private val endX: Float,
    private val progress: Float,
    private val startY: Float,
    private val endY: Float,
) : Function1<PlacementScope, Unit> {
    override fun invoke(scope: PlacementScope) {
        with(scope) {
            // roundToPx uses the PlacementScope's density, so the same dp value gives more pixels
            // on denser screens.
            val xPx = Dp(mix(startX, endX, progress) + 0f).roundToPx()
            val yPx = Dp(mix(startY, endY, progress) + 0f).roundToPx()
            // A zIndex of 0 keeps the child in its default drawing order among its siblings.
            placeable.place(xPx, yPx, 0f)
        }
    }
}
