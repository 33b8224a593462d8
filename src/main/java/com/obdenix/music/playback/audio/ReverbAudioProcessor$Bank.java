package com.obdenix.music.playback.audio;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.ui.scrollcapture.RelativeScroller;
import androidx.compose.ui.unit.Density;
import androidx.core.os.BundleCompat;

import okio.PriorityQueue;

/**
 * One channel's reverb: eight damped feedback combs in parallel, feeding four allpasses in series.
 * The second constructor reuses the fields for corner-size interpolation.
 */
public final class ReverbAudioProcessor$Bank implements CornerSize {
    public final Object allpasses;
    public final Object combs;
    public final float scale;

    public ReverbAudioProcessor$Bank(int sampleRate, int spread) {
        // At 48000 Hz the scale is about 1.088, so the 1116-sample comb becomes 1214 samples.
        this.scale = sampleRate / 44100.0f;
        RelativeScroller[] combArr = new RelativeScroller[8];
        for (int i = 0; i < 8; i++) {
            int length = (int) ((ReverbAudioProcessor.COMB_DELAYS[i] + spread) * this.scale);
            // A minimum length of 1 keeps the read index valid at very low rates.
            if (length < 1) {
                length = 1;
            }
            combArr[i] = new RelativeScroller(length);
        }
        this.combs = combArr;
        PriorityQueue[] allpassArr = new PriorityQueue[4];
        for (int i2 = 0; i2 < 4; i2++) {
            int length2 = (int) ((ReverbAudioProcessor.ALLPASS_DELAYS[i2] + spread) * this.scale);
            allpassArr[i2] = new PriorityQueue(length2 >= 1 ? length2 : 1);
        }
        this.allpasses = allpassArr;
    }

    public float process(float input) {
        RelativeScroller[] combs = (RelativeScroller[]) this.combs;
        PriorityQueue[] allpasses = (PriorityQueue[]) this.allpasses;
        float wet = 0.0f;
        // parallel damped feedback combs
        for (RelativeScroller comb : combs) {
            float[] buffer = (float[]) comb.scrollBy;
            int index = comb.viewportSize;
            float out = buffer[index];
            // One-pole damping keeps 0.25 of the previous value and takes 0.75 of the new output.
            float filtered = (comb.scrollAmount * 0.25f) + (0.75f * out);
            comb.scrollAmount = filtered;
            // Flushing tiny values to zero stops a decaying tail from lingering in denormal range.
            if (filtered < 1.0E-20f && filtered > -1.0E-20f) {
                comb.scrollAmount = 0.0f;
                filtered = 0.0f;
            }
            buffer[index] = (filtered * 0.86f) + input;
            index++;
            comb.viewportSize = index;
            if (index == buffer.length) {
                comb.viewportSize = 0;
            }
            wet += out;
        }
        // serial allpasses
        for (PriorityQueue allpass : allpasses) {
            float[] buffer = (float[]) allpass.array;
            int index = allpass.size;
            float out = buffer[index];
            // Allpass feedback is 0.5, and the stage output is the delayed value minus the stage
            // input.
            float v = (0.5f * out) + wet;
            if (v < 1.0E-20f && v > -1.0E-20f) {
                v = 0.0f;
            }
            buffer[index] = v;
            index++;
            allpass.size = index;
            if (index == buffer.length) {
                allpass.size = 0;
            }
            wet = out - wet;
        }
        return wet;
    }

    // When built from two corner sizes, resolves to a size interpolated between them by scale.
    @Override
    public float toPx_TmRCtEA(long shapeSize, Density density) {
        // This is only valid for instances from the corner-size constructor, where scale is the
        // fraction from start to stop.
        return BundleCompat.lerp(((CornerSize) combs).toPx_TmRCtEA(shapeSize, density),
                ((CornerSize) allpasses).toPx_TmRCtEA(shapeSize, density), scale);
    }

    public ReverbAudioProcessor$Bank(CornerSize start, CornerSize stop, float fraction) {
        this.combs = start;
        this.allpasses = stop;
        this.scale = fraction;
    }
}
