/*
 * Mutable playhead record. Its hold method snaps positionMs to a reading, records that reading,
 * and clears lastNowMs to NaN.
 */
package com.obdenix.music.ui.component;

public final class LyricsClock {
    public double anchorAtMs;
    public double anchorMs;
    public boolean jumped;
    public int lastJumps;
    public double positionMs;
    public double lastNowMs = Double.NaN;
    public long lastReading = Long.MIN_VALUE;
    public double lastSpeed = 1.0d;

    public final void hold(long reading) {
        // Starting from positionMs 1000, a reading of 1040 leaves jumped false, while 1060 sets it
        // true.
        double d = reading;
        // A move of more than 50 ms counts as a jump.
        this.jumped = Math.abs(d - this.positionMs) > 50.0d;
        this.positionMs = d;
        this.lastReading = reading;
        this.lastNowMs = Double.NaN;
    }
}
