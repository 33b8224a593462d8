/*
 * Updates focus and duck state from incoming signals, branching on the Signal ordinal.
 */
package com.obdenix.music.playback;

import io.ktor.util.Encoder$$ExternalSyntheticBUOutline0;

public final class VolumeDuckGuard {
    public boolean ducked;
    public long duckedAtMs;
    public boolean holdsFocus;

    public final void onSignal(VolumeDuckGuard$Signal signal) {
        int ordinal = signal.ordinal();
        // Ordinal 0 is GAIN, 1 and 2 are LOSS and LOSS_TRANSIENT, and 3 is DUCK. Gaining or losing
        // focus clears the duck and resets its time to Long.MIN_VALUE.
        if (ordinal == 0) {
            this.holdsFocus = true;
            this.ducked = false;
            this.duckedAtMs = Long.MIN_VALUE;
        } else {
            if (ordinal != 1 && ordinal != 2) {
                if (ordinal != 3) {
                    Encoder$$ExternalSyntheticBUOutline0.m$1();
                    return;
                }
                // DUCK leaves holdsFocus unchanged and stamps duckedAtMs from the supplier.
                this.ducked = true;
                this.duckedAtMs = ((Number) MusicService$onCreate$7.INSTANCE.invoke()).longValue();
                return;
            }
            this.holdsFocus = false;
            this.ducked = false;
            this.duckedAtMs = Long.MIN_VALUE;
        }
    }
}
