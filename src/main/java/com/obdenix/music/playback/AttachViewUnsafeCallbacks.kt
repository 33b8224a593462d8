/*
 * Forwards configuration changes to the controller and picks one of two reactions by the byte
 * given at construction.
 */
package com.obdenix.music.playback

import android.content.ComponentCallbacks
import android.content.res.Configuration

internal class AttachViewUnsafeCallbacks(
  private val controller: DynamicIslandController,
  private val classId: Byte
) : ComponentCallbacks {
  // 0 keeps the attached view positioned, anything else watches the orientation
  override fun onConfigurationChanged(newConfig: Configuration) {
    when (classId) {
      0.toByte() -> controller.updatePosition()
      else -> {
        val landscapeNow = controller.landscapeNow()
        // Compares with the stored flag so evaluate runs only when landscapeNow reports a change,
        // not on every configuration change.
        if (landscapeNow != controller.landscape) {
          controller.landscape = landscapeNow
          controller.evaluate()
        }
      }
    }
  }

  /**
   * Low-memory notices are ignored.
   */
  override fun onLowMemory() {
  }
}
