/*
 * Wraps another painter and reports that painter's intrinsic size. It draws the inner painter with
 * the stored alpha and colour filter, substituting IosIconsKt.WhiteSrcIn whenever no filter has
 * been set.
 */
package com.obdenix.music.ui.component;

import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.LayoutNodeDrawScope;

/** Draws the inner painter with a white tint unless another color filter has been applied. */
public final class WhiteDefaultPainter extends Painter {
    public float alphaValue;
    public final Painter inner;
    public ColorFilter filter;

    public WhiteDefaultPainter(Painter painter) {
        // Fails fast on a null painter.
        painter.getClass();
        this.inner = painter;
        this.alphaValue = 1.0f;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final boolean applyAlpha(float f) {
        this.alphaValue = f;
        return true;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final boolean applyColorFilter(ColorFilter colorFilter) {
        // Setting null restores the white default on the next draw.
        this.filter = colorFilter;
        return true;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final long getIntrinsicSize_NH_jbRc() {
        return this.inner.getIntrinsicSize_NH_jbRc();
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final void onDraw(LayoutNodeDrawScope layoutNodeDrawScope) {
        // The inner painter fills the whole canvas size.
        long size_NH_jbRc = layoutNodeDrawScope.canvasDrawScope.getSize_NH_jbRc();
        float f = this.alphaValue;
        ColorFilter colorFilter = this.filter;
        if (colorFilter == null) {
            colorFilter = IosIconsKt.WhiteSrcIn;
        }
        this.inner.draw_x_KDEd0(layoutNodeDrawScope, size_NH_jbRc, f, colorFilter);
    }
}
