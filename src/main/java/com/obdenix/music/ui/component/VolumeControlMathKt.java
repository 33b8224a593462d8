/*
 * Keeps two shared VolumeMuteMemory instances: one for player gain and one for system volume.
 */
package com.obdenix.music.ui.component;

public abstract class VolumeControlMathKt {
    public static final VolumeMuteMemory PlayerGainMuteMemory = new VolumeMuteMemory();
    public static final VolumeMuteMemory SystemVolumeMuteMemory = new VolumeMuteMemory();
}
