/*
 * Runs one sample at a time through delay lines whose lengths scale with sample rate. Each comb
 * output is added into a wet sum, which the allpasses then reshape one after another. Every delay
 * line keeps its own buffer and index, and each comb also keeps a filter value. process advances
 * this state, and ReverbAudioProcessor.resetState clears it.
 */
package com.obdenix.music.playback.audio;

/**
 * One channel's reverb: eight damped feedback combs in parallel, feeding four allpasses in series.
 */
public final class ReverbAudioProcessor$Bank {
    /**
     * Stored as Object and cast back to ReverbDelayLine[] in process and in
     * ReverbAudioProcessor.resetState.
     */
    public final Object allpasses;
    public final Object combs;
    public final float scale;

    /**
     * Length is (base delay + spread) times sampleRate/44100, at least 1; at 48000 Hz with spread
     * 23 the first comb gets 1139 × 1.0884 ≈ 1239 samples.
     */
    public ReverbAudioProcessor$Bank(int sampleRate, int spread) {
        this.scale = sampleRate / 44100.0f;
        ReverbDelayLine[] combArr = new ReverbDelayLine[8];
        for (int i = 0; i < 8; i++) {
            int length = (int) ((ReverbAudioProcessor.COMB_DELAYS[i] + spread) * this.scale);
            if (length < 1) {
                length = 1;
            }
            combArr[i] = new ReverbDelayLine(length);
        }
        this.combs = combArr;
        ReverbDelayLine[] allpassArr = new ReverbDelayLine[4];
        for (int i2 = 0; i2 < 4; i2++) {
            int length2 = (int) ((ReverbAudioProcessor.ALLPASS_DELAYS[i2] + spread) * this.scale);
            allpassArr[i2] = new ReverbDelayLine(length2 >= 1 ? length2 : 1);
        }
        this.allpasses = allpassArr;
    }

    public float process(float input) {
        ReverbDelayLine[] combs = (ReverbDelayLine[]) this.combs;
        ReverbDelayLine[] allpasses = (ReverbDelayLine[]) this.allpasses;
        float wet = 0.0f;
        // parallel damped feedback combs
        for (ReverbDelayLine comb : combs) {
            float[] buffer = comb.buffer;
            int index = comb.index;
            float out = buffer[index];
            // Damping low-pass mixing 25% previous state with 75% current output; values within
            // ±1e-20 are flushed to zero so the decaying tail ends at exact zero.
            float filtered = (comb.store * 0.25f) + (0.75f * out);
            comb.store = filtered;
            if (filtered < 1.0E-20f && filtered > -1.0E-20f) {
                comb.store = 0.0f;
                filtered = 0.0f;
            }
            // Writes back the damped value with 0.86 feedback plus the new input, while the
            // undamped output goes into the wet sum.
            buffer[index] = (filtered * 0.86f) + input;
            index++;
            comb.index = index;
            if (index == buffer.length) {
                comb.index = 0;
            }
            wet += out;
        }
        // serial allpasses
        for (ReverbDelayLine allpass : allpasses) {
            float[] buffer = allpass.buffer;
            int index = allpass.index;
            float out = buffer[index];
            // Stores wet plus half the delayed value and outputs delayed minus wet, giving each
            // allpass a gain of 0.5.
            float v = (0.5f * out) + wet;
            if (v < 1.0E-20f && v > -1.0E-20f) {
                v = 0.0f;
            }
            buffer[index] = v;
            index++;
            allpass.index = index;
            if (index == buffer.length) {
                allpass.index = 0;
            }
            wet = out - wet;
        }
        return wet;
    }
}
