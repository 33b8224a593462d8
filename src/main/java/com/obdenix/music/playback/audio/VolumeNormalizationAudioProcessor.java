/*
 * Normalises loudness of PCM audio by converting each input buffer to interleaved floats in [-1,
 * 1], running them through a LoudnessEngine in chunks of at most chunkFrames frames, and writing
 * them back in the same encoding. onConfigure validates the format and builds the engine and
 * scratch buffer, and queueInput and onQueueEndOfStream do nothing until it has run. onFlush
 * resets the engine's delay and gain state in place. onQueueEndOfStream pushes one look-ahead of
 * extra frames through the engine when audio has been queued since the last flush. The volatile
 * enabled and targetLinear flags are set through setEnabled and setTargetGain and read once per
 * buffer.
 */
package com.obdenix.music.playback.audio;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;


import timber.log.Timber;

/**
 * An audio processor that normalises loudness with a look-ahead [LoudnessEngine].
 *
 * Supports 16-bit, 24-bit and 32-bit signed integer and 32-bit float PCM. Samples are scaled to
 * [-1, 1] for processing and clamped when written back. While disabled the gain target is unity.
 */
public final class VolumeNormalizationAudioProcessor extends BaseAudioProcessor {

    /** Linear gain for [targetGainMb]; unity matches the initial 0 mB. */
    public volatile float targetLinear = 1.0F;

    /** Target gain in millibels (hundredths of a dB). */
    public volatile int targetGainMb;

    /**
     * Read once per queueInput or onQueueEndOfStream call; when false the engine is passed a unity
     * target and a false enabled flag.
     */
    public volatile boolean enabled;

    /**
     * One of the four accepted C.ENCODING_* values after configure, ENCODING_INVALID after reset;
     * it picks the conversion branch in queueInput and writeFrames.
     */
    public int encoding;

    /**
     * 2, 3 or 4 after configure, 0 after reset; times channelCount it gives the frame size used to
     * count whole input frames.
     */
    public int bytesPerSample;

    public int channelCount;

    /** Streaming engine — built on configure. */
    public LoudnessEngine engine;

    /** Reusable interleaved float scratch for [queueInput]. */
    public float[] scratch;

    /**
     * Maximum frames per engine.process call; scratch always holds chunkFrames * channelCount
     * floats.
     */
    public int chunkFrames;

    /** Frames queued since the last [onFlush]; end of stream only drains the look-ahead when non-zero. */
    public long framesSinceFlush;

    @Override
    public final AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        encoding = inputAudioFormat.encoding;
        // 32-bit integer and float both take 4 bytes here and are told apart later by encoding.
        switch (encoding) {
            case C.ENCODING_PCM_16BIT:
                bytesPerSample = 2;
                break;
            case C.ENCODING_PCM_24BIT:
                bytesPerSample = 3;
                break;
            case C.ENCODING_PCM_32BIT:
            case C.ENCODING_PCM_FLOAT:
                bytesPerSample = 4;
                break;
            default:
                throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }

        channelCount = inputAudioFormat.channelCount;
        // A zero channel count would make bytesPerFrame zero and the frame count in queueInput
        // divide by zero.
        if (channelCount < 1 || inputAudioFormat.sampleRate < 1) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }

        // A fresh engine per configure discards any state from the previous format.
        engine = new LoudnessEngine(inputAudioFormat.sampleRate, channelCount);
        // At least the look-ahead length, so the end-of-stream drain fits in the scratch buffer.
        chunkFrames = Math.max(1024, engine.lookaheadFrames);
        // For example, 1024 frames of stereo give a 2048-float scratch.
        scratch = new float[chunkFrames * channelCount];

        // The tag applies to the next log call only, so it is set before each message.
        Timber.Forest.tag("VolumeNormalizationProcessor");
        Timber.Forest.d("configured: %d Hz, %d channels", inputAudioFormat.sampleRate, channelCount);
        return inputAudioFormat;
    }

    @Override
    public final void onReset() {
        encoding = C.ENCODING_INVALID;
        bytesPerSample = 0;
        channelCount = 0;
        // With engine null, queueInput and onQueueEndOfStream return at once until the processor
        // is configured again.
        engine = null;
        scratch = new float[0];
        chunkFrames = 0;
        framesSinceFlush = 0L;
    }

    @Override
    public final void onFlush() {
        LoudnessEngine engine = this.engine;
        // Resets the delay line, deque, gain history and hold state in place without reallocating:
        // delayed audio is zeroed, the history is refilled with 1.0 and historySum is set to
        // window, and the held gain returns to unity.
        if (engine != null) {
            Arrays.fill(engine.delay, 0.0F);
            engine.delayPos = 0;
            engine.dequeHead = 0;
            engine.dequeSize = 0;
            Arrays.fill(engine.history, 1.0F);
            engine.historyPos = 0;
            engine.historySum = engine.window;
            engine.held = 1.0F;
            engine.unityRun = 0;
            engine.frameIndex = 0L;
            engine.snapGain = true;
        }
        // Zeroed so an end of stream right after a flush emits no drain frames.
        framesSinceFlush = 0L;
    }

    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        LoudnessEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        int bytesPerFrame = bytesPerSample * channelCount;
        // Integer division counts whole frames only; e.g. 10 bytes of 16-bit stereo (4 bytes per
        // frame) gives 2 frames, and the trailing 2 bytes are skipped when the position is moved
        // to the limit.
        int inFrames = inputBuffer.remaining() / bytesPerFrame;
        if (inFrames == 0) {
            // Less than one frame of input is consumed without replacing the output buffer.
            inputBuffer.position(inputBuffer.limit());
            return;
        }

        // Both volatile values are read once, so every chunk of this buffer uses the same target
        // even if a setter runs meanwhile.
        boolean isEnabled = this.enabled;
        float targetLinear = isEnabled ? this.targetLinear : 1.0F;

        // The output is the same size as the whole frames consumed, because the format passes
        // through unchanged.
        ByteBuffer out = replaceOutputBuffer(bytesPerFrame * inFrames);
        // PCM is read and written as little-endian.
        inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
        out.order(ByteOrder.LITTLE_ENDIAN);

        int remaining = inFrames;
        while (remaining > 0) {
            // Chunks keep each pass within scratch; e.g. 2500 frames with chunkFrames 1024 run as
            // 1024, 1024 and 452.
            int n = Math.min(remaining, chunkFrames);
            int sn = n * channelCount;
            float[] scratch = this.scratch;

            // PCM -> interleaved float scratch in [-1, 1].
            switch (encoding) {
                case C.ENCODING_PCM_16BIT:
                    for (int i = 0; i < sn; i++) {
                        // Scales by 1/32768, so -32768 maps to -1.0 and 32767 to just under 1.0.
                        scratch[i] = inputBuffer.getShort() * 3.0517578e-05F;
                    }
                    break;
                case C.ENCODING_PCM_24BIT:
                    for (int i = 0; i < sn; i++) {
                        // Three little-endian bytes; the top byte stays signed so the shift
                        // sign-extends, e.g. bytes 00 00 80 give -8388608, which scales by 2^-23
                        // to -1.0.
                        int b0 = inputBuffer.get() & 0xff;
                        int b1 = inputBuffer.get() & 0xff;
                        int b2 = inputBuffer.get();
                        scratch[i] = ((b2 << 16) | (b1 << 8) | b0) * 1.1920929e-07F;
                    }
                    break;
                case C.ENCODING_PCM_32BIT:
                    for (int i = 0; i < sn; i++) {
                        // Scales by 2^-31 in the same way as the 16-bit branch.
                        scratch[i] = inputBuffer.getInt() * 4.656613e-10F;
                    }
                    break;
                default:
                    // Only float PCM reaches here, since onConfigure rejects every other encoding.
                    for (int i = 0; i < sn; i++) {
                        scratch[i] = inputBuffer.getFloat();
                    }
                    break;
            }

            // Processes in place: the same scratch array is both source and destination.
            engine.process(this.scratch, this.scratch, n, targetLinear, isEnabled);

            // Float scratch -> PCM.
            writeFrames(sn, out);
            remaining -= n;
        }

        // Lets onQueueEndOfStream tell whether any audio needs its look-ahead drained.
        framesSinceFlush += (long) inFrames;
        inputBuffer.position(inputBuffer.limit());
        // Flips the filled output so it can be read from the start.
        out.flip();
    }

    /**
     * Writes [sn] interleaved float samples from [scratch] to [out] in the configured PCM format,
     * clamping to the format's range.
     */
    public final void writeFrames(int sn, ByteBuffer out) {
        float[] s = scratch;
        switch (encoding) {
            case C.ENCODING_PCM_16BIT:
                for (int i = 0; i < sn; i++) {
                    // Scales by 32768 and clamps, so 1.0 gives 32768, which becomes 32767 instead
                    // of overflowing the short; -1.0 gives -32768 exactly.
                    float q = s[i] * 32768.0F;
                    int v;
                    if (q >= 32767.0F) {
                        v = 32767;
                    } else if (q <= -32768.0F) {
                        v = -32768;
                    } else {
                        v = Math.round(q);
                    }
                    out.putShort((short) v);
                }
                break;
            case C.ENCODING_PCM_24BIT:
                for (int i = 0; i < sn; i++) {
                    float q = s[i] * 8388608.0F;
                    int v;
                    if (q >= 8388607.0F) {
                        v = 8388607;
                    } else if (q <= -8388608.0F) {
                        v = -8388608;
                    } else {
                        v = Math.round(q);
                    }
                    // Low byte first, matching the little-endian layout read in queueInput.
                    out.put((byte) (v & 0xff));
                    out.put((byte) ((v >> 8) & 0xff));
                    out.put((byte) ((v >> 16) & 0xff));
                }
                break;
            case C.ENCODING_PCM_32BIT:
                for (int i = 0; i < sn; i++) {
                    // Computed in double because float cannot hold 2147483647 exactly, so the
                    // clamp bounds compare precisely.
                    double v = s[i] * 2147483648.0;
                    out.putInt(v >= 2147483647.0 ? Integer.MAX_VALUE
                            : v <= -2147483648.0 ? Integer.MIN_VALUE : (int) Math.round(v));
                }
                break;
            default:
                for (int i = 0; i < sn; i++) {
                    out.putFloat(s[i]);
                }
                break;
        }
    }

    @Override
    public final void onQueueEndOfStream() {
        // Drain the look-ahead lag by pushing silent frames through the engine.
        LoudnessEngine engine = this.engine;
        // No drain when nothing was queued since the last flush, so an empty stream gets no
        // padding frames.
        if (engine == null || framesSinceFlush == 0L) {
            return;
        }
        int pad = engine.lookaheadFrames;
        boolean isEnabled = this.enabled;
        // Room for exactly lookaheadFrames frames of output in the configured format.
        ByteBuffer out = replaceOutputBuffer(bytesPerSample * pad * channelCount);
        out.order(ByteOrder.LITTLE_ENDIAN);
        float tl = isEnabled ? this.targetLinear : 1.0F;
        // The result lands in scratch, which fits because chunkFrames is at least lookaheadFrames.
        engine.process(engine.silence, scratch, pad, tl, isEnabled);
        writeFrames(pad * channelCount, out);
        // Cleared so a repeated end of stream does not drain a second time.
        framesSinceFlush = 0L;
        out.flip();
    }

    /**
     * Enables or disables the processor.
     */
    public final void setEnabled(boolean enabled) {
        // Returns early for an unchanged value, so there is no write and no log.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        Timber.Forest.tag("VolumeNormalizationProcessor");
        Timber.Forest.d("enabled=%s", enabled);
    }

    /**
     * Sets the target gain in millibels and recomputes the linear gain. Does nothing when the
     * value is unchanged.
     */
    public final void setTargetGain(int targetGainMb) {
        if (this.targetGainMb == targetGainMb) {
            return;
        }
        // Millibels to dB (divide by 100), then 10^(dB/20); e.g. 600 mB is 6 dB, giving about
        // 1.995, and -600 mB gives about 0.501.
        targetLinear = (float) Math.pow(10.0, targetGainMb / 100.0 / 20.0);
        this.targetGainMb = targetGainMb;
        Timber.Forest.tag("VolumeNormalizationProcessor");
        Timber.Forest.d("target gain %d mB", targetGainMb);
    }

}
