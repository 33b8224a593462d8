/*
 * Defines a light and a dark HorizonColors palette as positional argument lists and exposes them
 * through a static composition local that falls back to the dark one.
 */
package com.obdenix.music.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Arguments are positional, so each value must stay in the same slot as its counterpart in
 * HorizonDark.
 */
val HorizonLight = HorizonColors(
    false,
    Color(0xFFF5F6F8),
    Color.White,
    Color(0xFFECEEF2),
    Color(0xFFDFE2E8),
    Color(0xFF0E1116),
    Color(0xFF4A5160),
    Color(0xFF656C7A),
    Color(0xFF0E1116).copy(alpha = 0.08f),
    Color(0xFF0E1116).copy(alpha = 0.4f),
    Color(0xFFC62828),
    Color.White,
    Color(0xFF2F6FEB),
)

/**
 * Dark palette.
 */
val HorizonDark = HorizonColors(
    true,
    Color(0xFF0B0C0F),
    Color(0xFF15171C),
    Color(0xFF1E2128),
    Color(0xFF292D36),
    Color(0xFFF2F4F7),
    Color(0xFFB4BAC6),
    Color(0xFF8B92A0),
    Color.White.copy(alpha = 0.1f),
    Color.Black.copy(alpha = 0.55f),
    Color(0xFFFF8A80),
    Color(0xFF0B0C0F),
    Color(0xFF7FA8FF),
)

/**
 * With no provider above it, reads get HorizonDark; changing the provided value recomposes the
 * whole provided subtree.
 */
val LocalHorizon = staticCompositionLocalOf<HorizonColors> {
    // Default = dark.
    HorizonDark
}
