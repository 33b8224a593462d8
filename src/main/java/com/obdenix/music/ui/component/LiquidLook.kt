package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color

/** The glass look for one surface: whether it is dark, and its ink. */
class LiquidLook {
    var dark: Boolean = false
    var ink: Color = Color.Unspecified
}
