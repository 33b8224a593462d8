/*
 * Events handled by VolumeDuckGuard.onSignal, where the declaration order fixes the ordinals it
 * checks.
 */
package com.obdenix.music.playback;

public enum VolumeDuckGuard$Signal {
    GAIN,
    LOSS,
    LOSS_TRANSIENT,
    DUCK
}
