package com.obdenix.music.ui.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Device tilt on each axis, shared as snapshot state. */
object GlassLight {
    /**
     * Snapshot state, so readers recompose on each tilt change. Both axes start at zero.
     */
    var tiltX by mutableStateOf(0.0f)
    var tiltY by mutableStateOf(0.0f)
}
