/*
 * Wraps another painter: it keeps the alpha and colour filter that Compose applies, then draws the
 * inner painter at this size with them, using WhiteSrcIn whenever no filter is set.
 */
package com.obdenix.music.ui.component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/** Draws the inner painter with a white tint unless another color filter has been applied. */
class WhiteDefaultPainter(@JvmField val inner: Painter) : Painter() {
    @JvmField var alphaValue = 1f
    @JvmField var filter: ColorFilter? = null

    /**
     * Returning true tells Compose that this painter handles the alpha itself, so the stored value
     * goes to the inner draw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alphaValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        filter = colorFilter
        return true
    }

    override val intrinsicSize: Size get() = inner.intrinsicSize

    override fun DrawScope.onDraw() {
        // A null filter means WhiteSrcIn is used, and that includes one cleared by
        // applyColorFilter(null).
        with(inner) { draw(size, alphaValue, filter ?: WhiteSrcIn) }
    }
}
