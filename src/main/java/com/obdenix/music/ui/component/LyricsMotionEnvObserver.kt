/*
 * Re-reads the system animator duration scale on each settings change notification and passes it
 * to the callback on the handler's thread.
 */
package com.obdenix.music.ui.component

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

class LyricsMotionEnvObserver(
    private val appContext: Context,
    private val animationScale: (Float) -> Unit,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) = animationScale(animationScaleOf(appContext))
}
