/*
 * Plain holder for a float x, an int y and a pill width and height; it has no equality beyond
 * identity.
 */
package com.obdenix.music.ui.screens.settings;

public final class CameraFit {

    public final float x;
    public final int y;
    public final int pillWidth;
    public final int pillHeight;

    public CameraFit(float x, int y, int pillWidth, int pillHeight) {
        this.x = x;
        this.y = y;
        this.pillWidth = pillWidth;
        this.pillHeight = pillHeight;
    }
}
