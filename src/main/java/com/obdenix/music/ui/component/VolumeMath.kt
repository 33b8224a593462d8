package com.obdenix.music.ui.component

import androidx.compose.ui.graphics.Color

/** Shared constants of the glass surfaces. */
object VolumeMath {
    /** The mini player's lens: light blur, a strong rim bend with depth, a thinner veil. */
    @JvmField
    val MiniPlayer = GlassLensRecipe(6f, 1.5f, 16f, 22f, 0.04f, 0.8f, true)

    /** Frost top rim on dark and light surfaces (the G1 tier's rim alphas). */
    val RIM_DARK = Color.White.copy(alpha = 0.22f)
    val RIM_LIGHT = Color.White.copy(alpha = 0.9f)
}
