package com.obdenix.music.ui.component

import com.obdenix.music.constants.DynamicIslandLayout
import kotlin.math.max

object VolumeMath {
    /**
     * Unscaled height in dp of the expanded island: the row is a band of at least 72 dp around
     * the cover; the card stacks the header (cover height), the progress row and the buttons.
     */
    fun expandedHeight(config: DynamicIslandConfig): Float {
        if (config.layout == DynamicIslandLayout.ROW) return max(72f, config.coverScale * 48f / 100f + 24f)
        val header = max(config.coverScale * 52f / 100f, 38f * config.textScale / 100f)
        val progress = if (config.showProgress) 18f + 4f else 10f
        val buttons = if (config.showButtons) 40f else 0f
        return 16f + header + 10f + progress + buttons + 14f
    }
}
