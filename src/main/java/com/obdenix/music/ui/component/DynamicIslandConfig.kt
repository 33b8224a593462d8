package com.obdenix.music.ui.component

import com.obdenix.music.constants.DynamicIslandAnimation
import com.obdenix.music.constants.DynamicIslandButtonStyle
import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandCoverShape
import com.obdenix.music.constants.DynamicIslandEqColor
import com.obdenix.music.constants.DynamicIslandEqStyle
import com.obdenix.music.constants.DynamicIslandGlowColor
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandLongPressAction
import com.obdenix.music.constants.DynamicIslandSize
import com.obdenix.music.constants.DynamicIslandStyle
import com.obdenix.music.constants.DynamicIslandTapAction

/** Every Dynamic Island tuning knob in one immutable snapshot. */
@kotlinx.serialization.Serializable
data class DynamicIslandConfig(
    val style: DynamicIslandStyle = DynamicIslandStyle.CLASSIC,
    val roundness: Int = 100,
    val pillWidth: Int = 190,
    val pillHeight: Int = 38,
    val opacity: Int = 100,
    val size: DynamicIslandSize = DynamicIslandSize.NORMAL,
    val glow: Boolean = true,
    val glowIntensity: Int = 60,
    val glowColor: DynamicIslandGlowColor = DynamicIslandGlowColor.COVER,
    val coverShape: DynamicIslandCoverShape = DynamicIslandCoverShape.ROUNDED,
    val spinCover: Boolean = false,
    val compactContent: DynamicIslandCompactContent = DynamicIslandCompactContent.COVER_EQUALIZER,
    val eqStyle: DynamicIslandEqStyle = DynamicIslandEqStyle.BARS,
    val eqColor: DynamicIslandEqColor = DynamicIslandEqColor.COVER,
    val showArtist: Boolean = true,
    val showProgress: Boolean = true,
    val showButtons: Boolean = true,
    val buttonStyle: DynamicIslandButtonStyle = DynamicIslandButtonStyle.FILLED,
    val layout: DynamicIslandLayout = DynamicIslandLayout.CARD,
    val autoCollapseSec: Int = 4,
    val hideAfterPauseSec: Int = 60,
    val onlyWhilePlaying: Boolean = false,
    val tapAction: DynamicIslandTapAction = DynamicIslandTapAction.EXPAND,
    val longPressAction: DynamicIslandLongPressAction = DynamicIslandLongPressAction.DRAG,
    val haptics: Boolean = true,
    val animation: DynamicIslandAnimation = DynamicIslandAnimation.NORMAL,
    val expandedWidth: Int = 360,
    val expandedRoundness: Int = -1,
    val coverScale: Int = 100,
    val textScale: Int = 100,
    val customTop: Int = 0xFF2A3042.toInt(),
    val customBottom: Int = 0xFF0B0D13.toInt(),
    val textColor: Int = 0,
    val accentColor: Int = 0,
    val borderWidth: Int = -1,
    val borderColor: Int = 0,
    val blur: Int = 60,
    val shine: Int = 70,
)
