package com.obdenix.music

import android.content.Context
import com.obdenix.music.utils.dataStore
import com.obdenix.music.constants.AndroidAutoKey
import com.obdenix.music.utils.get

/**
 * Whether Android Auto may browse and control the player: when off, the media session turns the
 * car's controller away (MediaLibrarySessionCallback.onConnect) and lets every other one in.
 */
object AndroidAutoIntegration {
    /** Android Auto's own package: the controller that connects from the car. */
    const val AUTO_PACKAGE = "com.google.android.projection.gearhead"

    @Volatile
    private var enabled: Boolean? = null

    fun setEnabled(context: Context, enabled: Boolean) {
        this.enabled = enabled
    }

    /** Before the start-up observer has run, the stored setting decides (on when never set). */
    fun allows(context: Context, packageName: String): Boolean =
        packageName != AUTO_PACKAGE || (enabled ?: context.dataStore.get(AndroidAutoKey, true))
}
