package com.obdenix.music.constants

import androidx.compose.animation.core.Spring
import androidx.datastore.preferences.core.stringPreferencesKey

// Choices of the Dynamic Island settings page. Stored by name, so constants may be added but
// not renamed; the pill's palette and glow colour branch on the declaration order.

enum class DynamicIslandStyle { CLASSIC, GLASS, COVER, LIGHT, LIQUID, CUSTOM }

/** scale multiplies every dp size of the pill. */
enum class DynamicIslandSize(val scale: Float) { SMALL(0.85f), NORMAL(1f), LARGE(1.2f) }

enum class DynamicIslandGlowColor { COVER, ACCENT, WHITE }

enum class DynamicIslandCoverShape { ROUNDED, CIRCLE }

enum class DynamicIslandCompactContent { COVER_EQUALIZER, COVER, EQUALIZER, COVER_TITLE }

enum class DynamicIslandEqStyle { BARS, WAVE, DOTS }

enum class DynamicIslandEqColor { COVER, WHITE }

enum class DynamicIslandButtonStyle { FILLED, OUTLINE }

enum class DynamicIslandLayout { CARD, ROW }

enum class DynamicIslandTapAction { EXPAND, OPEN, PLAY_PAUSE }

enum class DynamicIslandLongPressAction { DRAG, HIDE }

/** The spring of the expand/collapse morph. */
enum class DynamicIslandAnimation(val morphDamping: Float, val stiffness: Float) {
    CALM(Spring.DampingRatioNoBouncy, Spring.StiffnessLow),
    NORMAL(0.8f, Spring.StiffnessMediumLow),
    BOUNCY(Spring.DampingRatioMediumBouncy, Spring.StiffnessMediumLow),
}

/** Every DynamicIslandConfig field as one JSON object (see toDynamicIslandConfig). */
val DynamicIslandConfigKey = stringPreferencesKey("dynamicIslandConfig")
