/*
 * Holds the observable state of a dynamic island media overlay: track text and artwork, playback
 * state and progress, colors, config and layout offsets. Each delegated property is Compose
 * snapshot state, so a write to it recomposes whatever reads it.
 */
package com.obdenix.music.ui.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

class DynamicIslandUiState {
    var visible by mutableStateOf(false)
    var expanded by mutableStateOf(false)
    var title by mutableStateOf("")
    var artist by mutableStateOf("")
    var artwork by mutableStateOf<ImageBitmap?>(null)
    var artworkKey by mutableStateOf<Any?>(null)
    /**
     * Nullable Boolean, so null is a separate third value and not the same as false.
     */
    var dark by mutableStateOf<Boolean?>(null)
    var accent by mutableStateOf(Color(0xFF9DB4FF))
    var isPlaying by mutableStateOf(false)
    var canSkipPrevious by mutableStateOf(true)
    var canSkipNext by mutableStateOf(true)
    var scale by mutableFloatStateOf(1f)
    var position by mutableLongStateOf(0L)
    var duration by mutableLongStateOf(0L)
    var config by mutableStateOf(DynamicIslandConfig())
    var appAccent by mutableStateOf(Color(0xFF9DB4FF))
    var iconFamily by mutableStateOf(IconFamily.DEFAULT)
    var coverTop by mutableStateOf(Color(0xFF2E3040))
    var coverBottom by mutableStateOf(Color(0xFF15161D))
    var expandedWidth by mutableFloatStateOf(0f)
    /**
     * These three are plain fields rather than snapshot state, so setting them triggers no
     * recomposition.
     */
    var lastOriginX = 0
    var lastOriginY = 0
    var expandedWindowWanted = false
    var compactShiftX by mutableFloatStateOf(0f)
    var compactShiftY by mutableFloatStateOf(0f)
    /**
     * Stays null until a geometry is assigned.
     */
    var geometry by mutableStateOf<IslandGeometry?>(null)
}
