package com.obdenix.music.ui.component

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Rounded rectangle with one corner radius for all four corners. The radius blends from
 * c0 to c1 dp as the height goes from h0 to h1 dp, and never exceeds half the height.
 * (Kotlin form of IslandShape.java, which overrides Shape under its compiled name.)
 */
class IslandShape(val h0: Float, val h1: Float, val c0: Float, val c1: Float) : Shape {
    fun cornerPx(heightPx: Float, density: Density): Float {
        val d = density.density
        val t = if (h1 > h0) ((heightPx / d - h0) / (h1 - h0)).coerceIn(0f, 1f) else 1f
        return (mix(c0, c1, t) * d).coerceIn(0f, heightPx / 2f)
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val r = cornerPx(size.height, density)
        return Outline.Rounded(RoundRect(0f, 0f, size.width, size.height, CornerRadius(r, r)))
    }
}
