/*
 * Watches display changes and, for the default display only, tells the controller to re-evaluate
 * when its landscape state flips.
 */
package com.obdenix.music.playback

import android.hardware.display.DisplayManager
import android.view.Display

class OrientationListener(private val owner: DynamicIslandController) : DisplayManager.DisplayListener {
    override fun onDisplayChanged(displayId: Int) {
        if (displayId != Display.DEFAULT_DISPLAY) return
        val now = owner.landscapeNow()
        // Comparing first skips evaluate when the orientation did not actually change.
        if (now != owner.landscape) {
            owner.landscape = now
            owner.evaluate()
        }
    }

    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}
}
