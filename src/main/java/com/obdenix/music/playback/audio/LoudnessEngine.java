/*
 * Applies a gliding gain to interleaved float audio and holds the result under a soft ceiling with
 * a lookahead limiter. For each frame, process scales the new samples by the gliding gain and
 * swaps them into a lookahead delay. It derives a soft-knee gain from their peak and keeps the
 * minimum of those gains over the window in a monotonic deque. That minimum is released slowly
 * upward, averaged over the window and applied to the frame leaving the delay. All delay, deque,
 * history and gain state persists across calls, so each call continues the previous one's audio.
 */
package com.obdenix.music.playback.audio;

import kotlin.math.MathKt;


public final class LoudnessEngine {

    public final int channels;
    public final int lookaheadFrames;
    /**
     * Lookahead plus one frame; both the minimum search and the moving average span this many
     * frames, which covers every frame a sample spends in the delay.
     */
    public final int window;
    public final double glideCoef;
    public final float releaseCoef;

    /**
     * Ring of lookaheadFrames interleaved frames; the slot at delayPos is read and then
     * overwritten, so each output frame is the input from lookaheadFrames frames earlier.
     */
    public final float[] delay;
    public int delayPos;

    /**
     * Ring-stored deque of limiter values with their frame numbers; values rise from head to tail,
     * so the head is the window minimum.
     */
    public final float[] dequeValue;
    public final long[] dequeIndex;
    public int dequeHead;
    public int dequeSize;
    public long frameIndex;

    /**
     * Starts at all 1.0 with historySum equal to window, so the first average is exactly 1.
     */
    public final float[] history;
    public double historySum;
    public int historyPos;
    public int unityRun;
    public float held;

    public double gain;
    /**
     * Makes the first process call start at targetGain instead of gliding up from 1.
     */
    public boolean snapGain;
    public final float[] silence;

    /**
     * At 48000 Hz the lookahead is 240 frames and the window 241; the deque holds 242 because a
     * new entry is pushed before expired ones are evicted.
     */
    public LoudnessEngine(int sampleRate, int channels) {
        this.channels = channels;
        if (sampleRate <= 0) {
            throw new IllegalArgumentException("sampleRate must be positive");
        }
        if (channels <= 0) {
            throw new IllegalArgumentException("channels must be positive");
        }
        // 5 ms lookahead, at least one frame
        this.lookaheadFrames = Math.max(1, MathKt.roundToInt((sampleRate * 5.0d) / 1000.0d));
        this.window = this.lookaheadFrames + 1;
        // one-pole smoothing: 40 ms for the gain glide, 120 ms for the limiter release
        this.glideCoef = 1.0d - Math.exp(-1.0d / (sampleRate * 0.04d));
        this.releaseCoef = (float) (1.0d - Math.exp(-1.0d / (sampleRate * 0.12d)));
        this.delay = new float[this.lookaheadFrames * channels];
        int dequeCapacity = this.lookaheadFrames + 2;
        this.dequeValue = new float[dequeCapacity];
        this.dequeIndex = new long[dequeCapacity];
        this.history = new float[this.window];
        for (int i = 0; i < this.window; i++) {
            this.history[i] = 1.0f;
        }
        this.historySum = this.window;
        this.held = 1.0f;
        this.gain = 1.0d;
        this.snapGain = true;
        this.silence = new float[this.lookaheadFrames * channels];
    }

    public final void process(float[] input, float[] output, int frames, float targetGain, boolean analyze) {
        float p;
        float limiter;
        float g;
        // Negative frames or a buffer shorter than frames times channels throws; zero frames only
        // applies the snap and stores the gain.
        boolean fits = frames >= 0 && frames * this.channels <= input.length && frames * this.channels <= output.length;
        if (fits) {
            if (this.snapGain) {
                this.gain = targetGain;
                this.snapGain = false;
            }
            double current = this.gain;
            int inOffset = 0;
            int frame = 0;
            while (frame < frames) {
                // Each frame closes a glideCoef fraction of the distance to targetGain, then snaps
                // once within 1e-7 so the gain settles exactly on target.
                current += (targetGain - current) * this.glideCoef;
                if (Math.abs(targetGain - current) < 1.0e-7d) {
                    current = targetGain;
                }
                // When not analyzing and the gain is within 0.001 of unity, the knee is skipped
                // and limiter stays 1.
                boolean needsGain = analyze || Math.abs(current - 1.0d) > 0.001d;
                int base = this.delayPos * this.channels;
                float framePeak = 0.0f;
                for (int ch = 0; ch < this.channels; ch++) {
                    float raw = input[inOffset + ch] * ((float) current);
                    // drop NaN and infinite samples
                    if (raw - raw != 0.0f) {
                        g = 0.0f;
                    } else {
                        g = raw;
                    }
                    output[inOffset + ch] = this.delay[base + ch];
                    this.delay[base + ch] = g;
                    float abs = Math.abs(g);
                    if (abs > framePeak) {
                        framePeak = abs;
                    }
                }
                this.delayPos++;
                if (this.delayPos == this.lookaheadFrames) {
                    this.delayPos = 0;
                }
                // soft knee above about -1 dBFS
                if (needsGain && framePeak > 0.89125f) {
                    if (framePeak <= 0.89125f) {
                        p = framePeak;
                    } else {
                        float over = framePeak - 0.89125f;
                        p = 0.89125f + (0.052810013f * ((float) Math.tanh(over / 0.052810013f)));
                    }
                    limiter = p / framePeak;
                } else {
                    limiter = 1.0f;
                }
                // sliding-window minimum of the limiter gain over the lookahead window
                int dCap = this.dequeValue.length;
                // Tail entries not below the new value can never be the minimum again, so they are
                // dropped; equal values go too, keeping the newer one.
                while (this.dequeSize > 0) {
                    int tailPos = this.dequeHead + this.dequeSize - 1;
                    if (tailPos >= dCap) {
                        tailPos -= dCap;
                    }
                    if (this.dequeValue[tailPos] >= limiter) {
                        this.dequeSize = this.dequeSize - 1;
                    } else {
                        break;
                    }
                }
                int slot = this.dequeHead + this.dequeSize;
                int pushI = slot >= dCap ? slot - dCap : slot;
                this.dequeValue[pushI] = limiter;
                this.dequeIndex[pushI] = this.frameIndex;
                this.dequeSize++;
                while (true) {
                    int headI = this.dequeHead;
                    // Entries numbered at or below frameIndex - window have left the window; the
                    // entry just pushed is never evicted, so the deque stays nonempty.
                    if (this.dequeIndex[headI] > this.frameIndex - this.window) {
                        break;
                    }
                    this.dequeHead++;
                    if (this.dequeHead == dCap) {
                        this.dequeHead = 0;
                    }
                    this.dequeSize--;
                }
                float target = this.dequeValue[this.dequeHead];
                // Falls at once to a lower target, rises toward a higher one by releaseCoef per
                // frame, and snaps to exactly 1 when the target is at least 1 and the eased value
                // is within 1e-6. Held therefore never exceeds the current target.
                if (!(target < this.held)) {
                    float eased = this.held + ((target - this.held) * this.releaseCoef);
                    if (target < 1.0f || 1.0f - eased >= 1.0E-6f) {
                        this.held = eased;
                    } else {
                        this.held = 1.0f;
                    }
                } else {
                    this.held = target;
                }
                // moving average of the held gain over the window
                this.historySum = ((double) this.held - this.history[this.historyPos]) + this.historySum;
                this.history[this.historyPos] = this.held;
                this.historyPos++;
                if (this.historyPos == this.window) {
                    this.historyPos = 0;
                }
                // After window consecutive unity frames every history entry is 1, so the sum is
                // reset to exactly window to discard accumulated rounding.
                if (this.held == 1.0f) {
                    this.unityRun++;
                    if (this.unityRun >= this.window) {
                        this.historySum = this.window;
                    }
                } else {
                    this.unityRun = 0;
                }
                this.frameIndex++;
                // Held stayed at or below the leaving frame's limiter for each of the window
                // frames since it entered, so this average does too, keeping that frame's peak at
                // or below its knee value p.
                float k = (float) (this.historySum / this.window);
                if (k != 1.0f) {
                    for (int ch2 = 0; ch2 < this.channels; ch2++) {
                        int index = inOffset + ch2;
                        output[index] = output[index] * k;
                    }
                }
                inOffset += this.channels;
                frame++;
            }
            this.gain = current;
            return;
        }
        throw new IllegalArgumentException("buffer too small");
    }
}
