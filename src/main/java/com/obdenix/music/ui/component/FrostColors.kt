/*
 * Derives a frost surface's fill, gradients and shadow tints from a base color and a dark flag.
 * Every value is picked from a dark or light variant and computed once at construction.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.obdenix.music.ui.theme.HorizonLight

/** Frost surface paint + top-rim color palette. */
@Immutable
class FrostColors(
    base: Color,
    dark: Boolean,
) {
    val body = base.copy(alpha = 0.97f)
    val lift = if (dark) Color.White.copy(alpha = 0.05f) else Color.Transparent
    /**
     * The sheen fades to clear by 55% of the height, and floor only starts darkening from 55%, so
     * the two never overlap.
     */
    val sheen =
        Brush.verticalGradient(
            0.0f to Color.White.copy(alpha = if (dark) 0.07f else 0.5f),
            0.55f to Color.White.copy(alpha = 0.0f),
        )
    val floor =
        Brush.verticalGradient(
            0.55f to Color.Black.copy(alpha = 0.0f),
            1.0f to Color.Black.copy(alpha = if (dark) 0.14f else 0.035f),
        )
    val rim = if (dark) VolumeMath.RIM_DARK else VolumeMath.RIM_LIGHT
    val edge = (if (dark) Color.White else HorizonLight.ink).copy(
            alpha = if (dark) 0.05f else 0.1f,
        )
    /**
     * spot is always darker than ambient: 0.44 against 0.32 alpha in dark mode, 0.16 against 0.1
     * in light.
     */
    val ambient = Color.Black.copy(alpha = if (dark) 0.32f else 0.1f)
    val spot = Color.Black.copy(alpha = if (dark) 0.44f else 0.16f)
}
