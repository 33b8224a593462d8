/*
 * Bundles an island surface's brushes, colours and style flags, and derives the secondary and
 * track tones from content at fixed alphas.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

class IslandColors(
  val background: Brush,
  val content: Color,
  val rim: Brush,
  val placeholder: Color,
  val sheen: Color,
  val glass: Boolean,
  val light: Boolean,
  val liquid: Boolean = false,
  val accent: Color? = null,
) {
  val secondary: Color = content.copy(alpha = 0.65f)
  val track: Color = content.copy(alpha = 0.2f)
  /**
   * A non-null accent replaces the 92% content fill.
   */
  val fill: Color = accent ?: content.copy(alpha = 0.92f)
}
