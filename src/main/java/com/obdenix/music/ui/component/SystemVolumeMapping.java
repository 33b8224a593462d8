/*
 * Converts between system volume steps and a 0 to 1 fraction. fractionOf maps a step linearly to a
 * fraction. target goes the other way: it picks the step at or above the fraction and a gain trim
 * interpolated from a per-step dB curve, so volume changes smoothly between steps.
 */
package com.obdenix.music.ui.component;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;
import kotlin.ranges.RangesKt;

public abstract class SystemVolumeMapping {
    public static final List DEFAULT_CURVE = CollectionsKt.listOf(new Pair(Float.valueOf(1.0f), Float.valueOf(-58.0f)), new Pair(Float.valueOf(20.0f), Float.valueOf(-40.0f)), new Pair(Float.valueOf(60.0f), Float.valueOf(-17.0f)), new Pair(Float.valueOf(100.0f), Float.valueOf(0.0f)));

    /**
     * Raises the maximum to at least one step above a non-negative minimum, so the divisor is
     * never zero; for example, volume 5 in 0..15 gives 0.333.
     */
    public static float fractionOf(int volume, int minVolume, int maxVolume) {
        if (minVolume < 0) {
            minVolume = 0;
        }
        int lowestAudible = minVolume + 1;
        if (maxVolume < lowestAudible) {
            maxVolume = lowestAudible;
        }
        return RangesKt.coerceIn((float) (volume - minVolume) / (maxVolume - minVolume), 0.0f, 1.0f);
    }

    public static SystemVolumeMapping$Target target(float fraction, int minIndex, int maxIndex, float[] curveDb) {
        float trimmedDb;
        // Throws NullPointerException when no curve is given.
        curveDb.getClass();
        if (minIndex < 0) {
            minIndex = 0;
        }
        int lowestAudible = minIndex + 1;
        if (maxIndex < lowestAudible) {
            maxIndex = lowestAudible;
        }
        float clamped = RangesKt.coerceIn(fraction, 0.0f, 1.0f);
        // Zero or negative fractions give the minimum step at zero trim.
        if (clamped <= 0.0f) {
            return new SystemVolumeMapping$Target(minIndex, 0.0f);
        }
        float position = (clamped * (maxIndex - minIndex)) + minIndex;
        float rounded = (float) Math.round(position);
        // Snap positions that are practically on a step to avoid float noise.
        if (Math.abs(position - rounded) < 0.001f) {
            position = rounded;
        }
        // Taking the ceiling picks the step at or above the position, so the trim only ever
        // attenuates; for example, 0.5 in 0..15 gives position 7.5, step 8 and within 0.5.
        int index = RangesKt.coerceIn((int) Math.ceil(position), lowestAudible, maxIndex);
        int previous = index - 1;
        float within = RangesKt.coerceIn(position - previous, 0.0f, 1.0f);
        // An index past the end of the curve reuses the curve's last entry instead of failing.
        float indexDb = curveDb[RangesKt.coerceIn(index, 0, curveDb.length - 1)];
        if (previous <= minIndex) {
            // Below the first audible step, fade out over up to 30 dB.
            trimmedDb = indexDb - ((1.0f - within) * 30.0f);
        } else {
            float previousDb = curveDb[RangesKt.coerceIn(previous, 0, curveDb.length - 1)];
            trimmedDb = previousDb + ((indexDb - previousDb) * within);
        }
        // Convert the dB difference to a linear gain relative to the chosen step.
        float gain = RangesKt.coerceIn((float) Math.pow(10.0d, (trimmedDb - indexDb) / 20.0f), 0.0f, 1.0f);
        // A position that lands exactly on a step plays at full gain.
        return new SystemVolumeMapping$Target(index, within >= 1.0f ? 1.0f : gain);
    }
}
