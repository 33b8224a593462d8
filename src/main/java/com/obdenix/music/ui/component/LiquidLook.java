package com.obdenix.music.ui.component;

/** The glass look for one surface: whether it is dark, and its ink. */
public final class LiquidLook {

    /**
     * Both fields are mutable and hold false and 0 until set.
     */
    public boolean dark;

    public long ink;
}
