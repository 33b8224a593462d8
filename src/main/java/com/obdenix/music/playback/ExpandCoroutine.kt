package com.obdenix.music.playback

import android.provider.Settings

import kotlinx.coroutines.delay

internal class ExpandCoroutine(
  private val resized: Boolean,
  private val controller: DynamicIslandController,
  private val classId: Byte
) {
  // 0 starts the morph (after a resize delay), anything else reacts to the enabled state
  suspend fun execute() {
    when (classId) {
      0.toByte() -> {
        // The 150 ms pause applies only when resized is true.
        if (resized) delay(150L)
        controller.startMorph()
      }
      else -> {
        // When resized is false or overlay permission is missing, the view is removed.
        if (resized && Settings.canDrawOverlays(controller.context)) controller.observeWhileInBackground() else
            controller.removeViewNow()
      }
    }
  }
}
