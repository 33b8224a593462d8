package com.obdenix.music.ui.screens.ambient

/** Whether the ambient mode screen is on show (set while it is composed). */
object AmbientModeState {
    @Volatile
    var isVisible: Boolean = false
}
