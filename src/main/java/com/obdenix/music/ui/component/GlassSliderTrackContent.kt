package com.obdenix.music.ui.component

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

// Track slot content for the glass slider.
internal fun GlassSliderTrackContent(
  range: ClosedFloatingPointRange<Float>,
  colors: SliderColors,
  enabled: Boolean,
  isVertical: Boolean,
): @Composable (SliderState) -> Unit = { state ->
  GlassTrack(state, range, colors, enabled, isVertical)
}
