/*
 * Watches layout changes of the island view and starts the controller's morph once a pending
 * expansion has been laid out at its expanded window size.
 */
package com.obdenix.music.playback

import android.view.View

internal class DynamicIslandLayoutListener(
    private val controller: DynamicIslandController
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Size comes from the new bounds only; for example, left 0 and right 300 give a width of 300.
    val width = right - left
    val height = bottom - top
    if (controller.pendingExpand) {
      val geometry = controller.geometry
      // Without geometry there is no target size to compare, so nothing starts.
      if (geometry != null) {
        val expandedWindow = geometry.expandedWindow
        // Start the morph once the window has been laid out at its expanded size
        if (width == expandedWindow.width && height == expandedWindow.height) controller.startMorph()
      }
    }
  }
}
