/*
 * Media3 audio processor that converts PCM samples to floats and applies up to three optional
 * effects: a low-pass "lofi" filter, reverb and a slowly sweeping pan. It then soft-limits the
 * samples and writes them back as 16-bit. The static switches and amount are read once per queued
 * buffer, so changes take effect at buffer boundaries. onConfigure builds the reverb banks and
 * coefficients, and both it and onFlush clear effect state. When no effect is on, or the stream is
 * not one or two channels, bytes are copied unchanged, and the first such buffer after processing
 * clears the effect state.
 */
package com.obdenix.music.playback.audio;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.StreamMetadata;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import kotlin.ranges.RangesKt;

public final class ReverbAudioProcessor extends BaseAudioProcessor {
    /**
     * Base delay lengths in samples at 44100 Hz, scaled per sample rate by each bank.
     */
    public static final int[] ALLPASS_DELAYS = {556, 441, 341, 225};
    public static final int[] COMB_DELAYS = {1116, 1188, 1277, 1356, 1422, 1491, 1557, 1617};
    public static final double SQRT2 = Math.sqrt(2.0d);
    /**
     * Effect strength, clamped to 0..1.5 where used.
     */
    public static volatile float amount = 1.0f;
    public static volatile boolean enabled;
    public static volatile boolean lofi;
    public static volatile boolean spatial;
    public boolean active;
    public ReverbAudioProcessor$Bank[] banks;
    public int channels;
    public float lowCoeff;
    public float lowLeft;
    public float lowRight;
    public int panCounter;
    public float panLeft;
    public float panRight;
    public double panStep;
    public double phase;
    /**
     * Set while buffers take the effect path, so a later switch to passthrough resets state once.
     */
    public boolean processing;

    @Override
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        int sampleRate = inputAudioFormat.sampleRate;
        // only 16-bit PCM is handled
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        int channelCount = inputAudioFormat.channelCount;
        this.channels = channelCount;
        // Active only for mono or stereo at a positive sample rate; otherwise banks is empty and
        // input passes through.
        this.active = channelCount >= 1 && channelCount < 3 && sampleRate > 0;
        if (this.active) {
            this.banks = new ReverbAudioProcessor$Bank[channelCount];
            for (int i = 0; i < channelCount; i++) {
                // The second bank's delays are 23 samples longer before scaling, so the two
                // channels' reverbs differ.
                this.banks[i] = new ReverbAudioProcessor$Bank(sampleRate, i * 23);
            }
        } else {
            this.banks = new ReverbAudioProcessor$Bank[0];
        }
        if (this.active) {
            // one-pole low-pass at about 4.2 kHz
            this.lowCoeff = (float) (1.0d - Math.exp(-26389.37829015426d / sampleRate));
            // one pan sweep every 8 seconds
            this.panStep = 6.283185307179586d / (sampleRate * 8.0d);
        }
        resetState();
        return inputAudioFormat;
    }

    @Override
    public final void onFlush(StreamMetadata metadata) {
        resetState();
    }

    @Override
    public final void onReset() {
        this.active = false;
        this.processing = false;
        this.banks = new ReverbAudioProcessor$Bank[0];
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int remaining = inputBuffer.remaining();
        if (remaining == 0) {
            return;
        }
        boolean reverbEnabled = enabled;
        boolean lofiEnabled = lofi;
        boolean effectiveSpatial = spatial && this.channels == 2;
        if (this.active && (reverbEnabled || lofiEnabled || effectiveSpatial)) {
            this.processing = true;
            // At amount 1 the wet gain is 3.5 and dry 0.88; at the 1.5 cap, 5.25 and 0.82.
            float a = RangesKt.coerceIn(amount, 0.0f, 1.5f);
            float wet = 3.5f * a;
            float dry = 1.0f - (0.120000005f * a);
            inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer replaceOutputBuffer = replaceOutputBuffer(remaining).order(ByteOrder.LITTLE_ENDIAN);
            // For mono streams r mirrors l, and only l is written.
            int frames = remaining / (this.channels * 2);
            int i = 0;
            while (i < frames) {
                float l = inputBuffer.getShort() / 32768.0f;
                float r =
                        this.channels == 2 ? (inputBuffer.getShort() / 32768.0f) : l;
                if (lofiEnabled) {
                    float fl = this.lowLeft;
                    float f = this.lowCoeff;
                    this.lowLeft = ((l - fl) * f) + fl;
                    float fr = this.lowRight;
                    this.lowRight = ((r - fr) * f) + fr;
                    l = this.lowLeft * 1.1f;
                    r = this.lowRight * 1.1f;
                }
                if (reverbEnabled) {
                    // Both banks take the same scaled channel average; mono streams use only bank
                    // 0.
                    float mono = 0.015f * 0.5f * (l + r);
                    float wetL = wet * this.banks[0].process(mono);
                    float wetR = this.channels == 2 ? (wet * this.banks[1].process(mono)) : 0.0f;
                    l = (dry * l) + wetL;
                    r = (dry * r) + wetR;
                }
                if (effectiveSpatial) {
                    // equal-power pan, recomputed every 32 frames
                    if (this.panCounter == 0) {
                        // Maps sin(phase) onto 0..π/2; the cos and sin gains times √2 square-sum
                        // to 2 and are both 1 at the centre angle π/4.
                        double angle =
                                ((Math.sin(this.phase) * 0.5d) + 0.5d) * 1.5707963267948966d;
                        this.panLeft = (float) (Math.cos(angle) * SQRT2);
                        this.panRight = (float) (Math.sin(angle) * SQRT2);
                    }
                    // Wraps at 32, so the pan gains update only when the counter is 0, while phase
                    // advances every frame.
                    this.panCounter = (this.panCounter + 1) & 31;
                    this.phase += this.panStep;
                    if (this.phase > 6.283185307179586d) {
                        this.phase -= 6.283185307179586d;
                    }
                    l *= this.panLeft;
                    r *= this.panRight;
                }
                // Soft-limits, scales to 16-bit and clamps, so overs saturate instead of wrapping.
                replaceOutputBuffer.putShort(
                        (short)
                                RangesKt.coerceIn(
                                        (int) (softLimit(l) * 32767.0f), -32768, 32767));
                if (this.channels == 2) {
                    replaceOutputBuffer.putShort(
                            (short)
                                    RangesKt.coerceIn(
                                            (int) (softLimit(r) * 32767.0f),
                                            -32768,
                                            32767));
                }
                i++;
            }
            replaceOutputBuffer.flip();
            return;
        }
        if (this.processing) {
            resetState();
            this.processing = false;
        }
        ByteBuffer replaceOutputBuffer2 = replaceOutputBuffer(remaining);
        replaceOutputBuffer2.put(inputBuffer);
        replaceOutputBuffer2.flip();
    }

    /**
     * Clears every bank's buffers, indices and comb state, the low-pass memory and the pan sweep,
     * so the next processed audio starts with no leftover tail.
     */
    public final void resetState() {
        for (ReverbAudioProcessor$Bank bank : this.banks) {
            for (ReverbDelayLine comb : (ReverbDelayLine[]) bank.combs) {
                float[] buffer = comb.buffer;
                Arrays.fill(buffer, 0, buffer.length, 0.0f);
                comb.store = 0.0f;
                comb.index = 0;
            }
            for (ReverbDelayLine allpass : (ReverbDelayLine[]) bank.allpasses) {
                float[] buffer = allpass.buffer;
                Arrays.fill(buffer, 0, buffer.length, 0.0f);
                allpass.index = 0;
            }
        }
        this.lowLeft = 0.0f;
        this.lowRight = 0.0f;
        this.phase = 0.0d;
        this.panCounter = 0;
        this.panLeft = 1.0f;
        this.panRight = 1.0f;
    }

    /**
     * Unchanged up to magnitude 0.8; above that a tanh knee approaches 0.98, for example x = 1.0
     * gives 0.8 + 0.18·tanh(1.11) ≈ 0.945, with the sign kept.
     */
    public static float softLimit(float x) {
        float m = Math.abs(x);
        if (m <= 0.8f) {
            return x;
        }
        float y = 0.8f + (0.18f * ((float) Math.tanh((m - 0.8f) / 0.18f)));
        return x < 0.0f ? -y : y;
    }
}
