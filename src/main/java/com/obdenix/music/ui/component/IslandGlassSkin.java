package com.obdenix.music.ui.component;

import androidx.compose.ui.graphics.AndroidImageBitmap;

public final class IslandGlassSkin {
    public final AndroidImageBitmap compact;
    public final AndroidImageBitmap expanded;
    public final AndroidImageBitmap shadowExpanded;
    public final boolean darkInk;

    /**
     * The fields are final, so any change in bitmaps or darkInk needs a new skin.
     */
    public IslandGlassSkin(AndroidImageBitmap compact, AndroidImageBitmap expanded, AndroidImageBitmap shadowCompact, AndroidImageBitmap shadowExpanded, boolean darkInk) {
        this.compact = compact;
        this.expanded = expanded;
        this.shadowExpanded = shadowExpanded;
        this.darkInk = darkInk;
    }
}
