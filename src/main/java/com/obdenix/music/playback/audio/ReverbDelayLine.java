package com.obdenix.music.playback.audio;

/**
 * One delay line of the reverb (ReverbAudioProcessor$Bank): a ring buffer of samples with its
 * read/write index; a comb also keeps its damping filter's last value in {@link #store}.
 */
public final class ReverbDelayLine {
    public final float[] buffer;
    public int index;
    public float store;

    public ReverbDelayLine(int length) {
        this.buffer = new float[length];
    }
}
