package com.obdenix.music.ui.component

import com.obdenix.music.constants.DynamicIslandCompactContent
import com.obdenix.music.constants.DynamicIslandGlowColor
import com.obdenix.music.constants.DynamicIslandLayout
import com.obdenix.music.constants.DynamicIslandStyle

/** A bundle of look settings the island page applies at once; the rest of the config is kept. */
enum class DynamicIslandPreset(private val look: (DynamicIslandConfig) -> DynamicIslandConfig) {
    IPHONE({ it.copy(style = DynamicIslandStyle.CLASSIC, roundness = 100, glow = false, borderWidth = 0, layout = DynamicIslandLayout.CARD, compactContent = DynamicIslandCompactContent.COVER_EQUALIZER) }),
    GLASS({ it.copy(style = DynamicIslandStyle.GLASS, shine = 70, glow = false, borderWidth = -1) }),
    COLOURFUL({ it.copy(style = DynamicIslandStyle.COVER, glow = true, glowColor = DynamicIslandGlowColor.COVER, glowIntensity = 60) }),
    MINIMAL({ it.copy(style = DynamicIslandStyle.CLASSIC, glow = false, borderWidth = 0, layout = DynamicIslandLayout.ROW, compactContent = DynamicIslandCompactContent.EQUALIZER) }),
    LIQUID({ it.copy(style = DynamicIslandStyle.LIQUID, blur = 60, shine = 70, glow = false, borderWidth = -1) }),
    NEON({ it.copy(style = DynamicIslandStyle.CLASSIC, glow = true, glowColor = DynamicIslandGlowColor.ACCENT, glowIntensity = 100, borderWidth = 2, borderColor = 0) }),
    ;

    /** [config] with this preset's look. */
    fun apply(config: DynamicIslandConfig): DynamicIslandConfig = look(config)

    /** True when [config] already has this preset's look. */
    fun matches(config: DynamicIslandConfig): Boolean = apply(config) == config
}
