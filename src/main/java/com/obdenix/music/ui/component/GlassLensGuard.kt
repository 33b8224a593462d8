/*
 * Holds one process-wide failed flag as snapshot state, so its readers recompose when it changes.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object GlassLensGuard {
    var failed by mutableStateOf(false)
}
