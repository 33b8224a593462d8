/*
 * Exposes one of two controller lookups as a no-argument function.
 */
package com.obdenix.music.playback

import android.content.Context
import android.view.WindowManager

internal class DynamicIslandOverlayLambda(
    private val controller: DynamicIslandController,
    private val classId: Byte
) : () -> Any? {
  // 0 builds the overlay context, anything else resolves the window manager
  override fun invoke(): Any? = when (classId) {
    // The other branch asks the overlay context for the window service first and falls back to the
    // base context if that returns null.
    0.toByte() -> DynamicIslandController.createOverlayContext(controller)
    else -> (controller.overlayContext.getSystemService(Context.WINDOW_SERVICE) ?:
            controller.context.getSystemService(Context.WINDOW_SERVICE)) as
                WindowManager
  }
}
