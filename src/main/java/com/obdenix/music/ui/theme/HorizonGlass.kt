/*
 * Holds three fixed glass presets, each pairing saturation and rim values with separate light and
 * dark veil colors.
 */
package com.obdenix.music.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Graded glass tiers G1–G3.
 */
object HorizonGlass {
    /**
     * Presets below fill these fields by position, so reordering them silently reassigns values.
     */
    data class Tier(
        val saturation: Float,
        /** Veil color, light estate. */
        val veilLight: Color,
        /** Veil color, dark estate. */
        val veilDark: Color,
        val rimWidth: Float,
        val rimLightTop: Float,
        val rimDarkTop: Float,
    )

    val G1 = Tier(1.6f, Color.White.copy(alpha = 0.58f), Color(0xFF101216).copy(alpha = 0.62f), 0.8f, 0.9f, 0.22f)
    val G2 = Tier(1.4f, Color.White.copy(alpha = 0.46f), Color.White.copy(alpha = 0.12f), 0.8f, 0.9f, 0.22f)
    /**
     * G3 alone uses opaque veils and neutral saturation 1.0.
     */
    val G3 = Tier(1.0f, Color.White, Color(0xFF15171C), 1.0f, 0.7f, 0.1f)
}
