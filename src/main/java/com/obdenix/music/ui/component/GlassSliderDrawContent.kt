/*
 * Paints a pill-shaped slider track in layers, each covering the last: an inactive background, a
 * gradient active fill up to the thumb centre, a white top sheen on that fill, then a one-pixel
 * outline.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal fun DrawScope.GlassSliderDrawContent(
  fraction: Float,
  inactiveColor: Color,
  activeColor: Color,
  borderColor: Color,
) {
  val thickness = size.height
  val radius = CornerRadius(thickness / 2f)
  drawRoundRect(color = inactiveColor, size = size, cornerRadius = radius)
  val thumb = 36.dp.toPx()
  // The fill ends at the centre of a 36dp thumb moving across width minus thumb. For example,
  // width 300px, thumb 100px and fraction 0.5 give 100 + 50 = 150px.
  val travel = (size.width - thumb) * fraction + thumb / 2f
  // Keeps the fill at least one circle wide so its rounded ends never overlap.
  val filled = travel.coerceAtLeast(thickness)
  drawRoundRect(
    brush = Brush.horizontalGradient(
      listOf(activeColor.copy(alpha = 0.78f), activeColor),
    ),
    size = Size(filled, thickness),
    cornerRadius = radius,
  )
  drawRoundRect(
    brush = Brush.verticalGradient(
      listOf(Color.White.copy(alpha = 0.38f), Color.Transparent),
      endY = thickness * 0.65f,
    ),
    size = Size(filled, thickness),
    cornerRadius = radius,
  )
  // The half-pixel inset keeps the 1px stroke inside the bounds.
  drawRoundRect(
    color = borderColor,
    topLeft = Offset(0.5f, 0.5f),
    size = Size(size.width - 1f, thickness - 1f),
    cornerRadius = radius,
    style = Stroke(width = 1f),
  )
}
