package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color
import com.obdenix.music.ui.screens.settings.LyricsPosition

/** Visual style inputs for the lyrics list. */
data class LyricsListStyle(
    val textPosition: LyricsPosition,
    val textSizeSp: Float,
    val lineSpacing: Float,
    val respectAgentPositioning: Boolean,
    val romanizeAsMain: Boolean,
    val enabledLanguages: List<String>,
    val romanizeLyrics: Boolean,
    val motion: LyricsMotionEnv,
    val ink: Color,
)
