package com.obdenix.music.ui.theme

import androidx.compose.ui.unit.dp

object HorizonSpace {
    val Gutter = 20.dp
    val SettingsRowHeight = 56.dp

    /** Keeps tappable areas at 48dp. */
    @get:JvmName("getTarget") val Target = 48.dp
}
