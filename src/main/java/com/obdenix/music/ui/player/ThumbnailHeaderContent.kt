/*
 * Holds a title, subtitle, color, modifier and actions flag, and on each composition passes them
 * in that fixed order to ThumbnailHeader.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class ThumbnailHeaderContent(private val title: String, private val subtitle: String, private val color: Color, private val modifier: Modifier, private val showActions: Boolean) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    ThumbnailHeader(
      title,
      subtitle,
      color,
      modifier,
      showActions,
    )
  }

}
