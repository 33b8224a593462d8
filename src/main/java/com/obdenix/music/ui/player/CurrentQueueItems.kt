/*
 * Builds a list of up to three media items around the player's current one, in previous, current,
 * next order, and reports where the current item sits in that list.
 */
package com.obdenix.music.ui.player

import androidx.media3.common.MediaItem

import com.obdenix.music.playback.PlayerConnection

internal class CurrentQueueItems(private val playerConnection: PlayerConnection, private val hasNeighbours: Boolean) : () -> MediaItemsData {
  override fun invoke(): MediaItemsData {
    var previousMediaItem: MediaItem? = null
    var nextMediaItem: MediaItem? = null
    val player = playerConnection.playerSafe
    val timeline = player.currentTimeline
    val currentIndex = player.currentMediaItemIndex
    val shuffleModeEnabled = player.shuffleModeEnabled
    var mediaItem: MediaItem?
    try {
      mediaItem = player.currentMediaItem
    } catch (e: Exception) {
      mediaItem = null
    }
    // Neighbours follow the timeline's shuffle order. Repeat mode 0 is passed, so at either end of
    // the queue the lookup gives -1 and that side is left out.
    if (hasNeighbours && !timeline.isEmpty) {
      val prevIndex = timeline.getPreviousWindowIndex(currentIndex, 0, shuffleModeEnabled)
      if (prevIndex != -1) {
        try {
          previousMediaItem = player.getMediaItemAt(prevIndex)
        } catch (e: Exception) {
          previousMediaItem = null
        }
      }
    }
    if (hasNeighbours && !timeline.isEmpty) {
      val nextIndex = timeline.getNextWindowIndex(currentIndex, 0, shuffleModeEnabled)
      if (nextIndex != -1) {
        try {
          nextMediaItem = player.getMediaItemAt(nextIndex)
        } catch (e: Exception) {
          nextMediaItem = null
        }
      }
    }
    val items = arrayOf(previousMediaItem, mediaItem, nextMediaItem).filterNotNull()
    // Example: with no previous item the list is [current, next] and the index is 0. If the
    // current item could not be read, the index is -1.
    return MediaItemsData(items.indexOf(mediaItem), items)
  }

}
