/*
 * Refreshes GlassLensSystem's battery-saver and animation-scale values on every broadcast it
 * receives, without checking the intent.
 */
package com.obdenix.music.ui.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class GlassLensStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        GlassLensSystem.refresh(context)
    }
}
