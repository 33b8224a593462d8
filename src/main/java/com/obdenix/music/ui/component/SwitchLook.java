/*
 * Immutable track, thumb and outline values for a switch, fixed at construction.
 */
package com.obdenix.music.ui.component;

public final class SwitchLook {
    public final long outline;
    public final long track;
    public final long thumb;

    public SwitchLook(long track, long thumb, long outline) {
        this.track = track;
        this.thumb = thumb;
        this.outline = outline;
    }
}
