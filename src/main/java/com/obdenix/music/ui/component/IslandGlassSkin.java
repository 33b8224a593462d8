/*
 * Immutable bundle of baked images for the compact and expanded pill, plus the expanded shadow and
 * a darkInk flag chosen by whoever builds it.
 */
package com.obdenix.music.ui.component;

import androidx.compose.ui.graphics.ImageBitmap;

public final class IslandGlassSkin {
    public final ImageBitmap compact;
    public final ImageBitmap expanded;
    public final ImageBitmap shadowExpanded;
    public final boolean darkInk;

    public IslandGlassSkin(ImageBitmap compact, ImageBitmap expanded, ImageBitmap shadowCompact, ImageBitmap shadowExpanded, boolean darkInk) {
        this.compact = compact;
        this.expanded = expanded;
        this.shadowExpanded = shadowExpanded;
        this.darkInk = darkInk;
    }
}
