/*
 * Handles a selection by id: id 0 passes a Color's ARGB int to the first callback and sets the
 * color mode through the second argument, while other ids forward the list element at the input
 * index.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.obdenix.music.ui.theme.ColorMode
import com.obdenix.music.ui.theme.HorizonShapes

class `ThemeScreenKt$ThemeScreen$handleColorSelection$1$1`(
  private val onSelectedThemeColorChange: (Any?) -> Any?,
  private val onColorModeChange: Any?,
  private val classId: Byte,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(input: Any?): Any? = when (classId) {
    0.toByte() -> {
      val color = input as Color
      onSelectedThemeColorChange(color.toArgb())
      HorizonShapes
      // The preset seed color maps to SAMPUL, any other color to KUSTOM
      (onColorModeChange as (ColorMode) -> Unit)(
        if (color == ThemeColors.first()) ColorMode.SAMPUL else ColorMode.KUSTOM
      )
      Unit
    }
    // Input 2 forwards the list's element 2, and an index past the end throws.
    1.toByte() -> onSelectedThemeColorChange((onColorModeChange as List<*>)[(input as Number).toInt()])
    else -> onSelectedThemeColorChange((onColorModeChange as List<*>)[(input as Number).toInt()])
  }
}
