/*
 * Adapts the preview card's actions to the island's action interface. Previous, play toggle, next,
 * seek and slider drag go to the delegate. Tap, long press, open-app and collapse-settled do
 * nothing, and no progress is reported.
 */
package com.obdenix.music.ui.screens.settings

import com.obdenix.music.ui.component.DynamicIslandActions

internal class DynamicIslandPreviewCardActions(
  private val delegate: DynamicIslandPreviewActions,
) : DynamicIslandActions {
  override fun onPrevious(): Unit = delegate.onPrevious()

  override fun onTogglePlay(): Unit = delegate.onTogglePlay()

  override fun onNext(): Unit = delegate.onNext()

  override fun onTap() = Unit

  override fun onLongPress() = Unit

  override fun onOpenApp() = Unit

  override fun readProgress(): LongArray? = null

  override fun onSeek(positionMs: Long): Unit = delegate.onSeek(positionMs)

  override fun onSliderDrag(dragging: Boolean): Unit = delegate.onSliderDrag(dragging)

  override fun onCollapseSettled() = Unit
}
