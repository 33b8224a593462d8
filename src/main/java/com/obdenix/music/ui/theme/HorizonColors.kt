package com.obdenix.music.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's palette; Kotlin callers read each colour as a Compose Color. */
class HorizonColors(
    val dark: Boolean,
    val bg: Color,
    val surface1: Color,
    val surface2: Color,
    val surface3: Color,
    val ink: Color,
    val text2: Color,
    val text3: Color,
    val divider: Color,
    val scrim: Color,
    val danger: Color,
    val onDanger: Color,
    /** Marks the live tool on a canvas, such as the sticker brush ring. */
    val accent: Color,
)
