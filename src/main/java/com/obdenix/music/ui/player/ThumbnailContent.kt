/*
 * Wraps the player's Thumbnail composable as a composable function object, fixing its click
 * handlers, modifier and playing, liked and cover flags when it is constructed.
 */
package com.obdenix.music.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ThumbnailContent(private val onClick: () -> Unit, private val modifier: Modifier, private val onLongClick: () -> Unit, private val isPlaying: Boolean, private val isLiked: Boolean, private val showCover: Boolean) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Thumbnail(
      onClick,
      modifier,
      onLongClick,
      isPlaying,
      isLiked,
      showCover,
    )
  }

}
