package com.obdenix.music.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The glass slider's track: the fill up to the thumb's centre with a top sheen and a hairline
 * border; a vertical slider draws it turned a quarter so it fills upward.
 */
@Composable
fun GlassTrack(
    state: SliderState,
    range: ClosedFloatingPointRange<Float>,
    colors: SliderColors,
    enabled: Boolean,
    isVertical: Boolean,
) {
    val span = range.endInclusive - range.start
    val fraction = if (span > 0f) ((state.value - range.start) / span).coerceIn(0f, 1f) else 0f
    val active = if (enabled) colors.activeTrackColor else colors.disabledActiveTrackColor
    val inactive = if (enabled) colors.inactiveTrackColor else colors.disabledInactiveTrackColor
    val border = Color.White.copy(alpha = if (isDarkSurface()) 0.12f else 0.5f)
    Canvas(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .then(if (isVertical) Modifier.rotate(-90f) else Modifier),
    ) {
        GlassSliderDrawContent(fraction, inactive, active, border)
    }
}
