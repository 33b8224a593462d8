/*
 * Runs one of two per-plane passes selected by the constructor, with the plane index as the first
 * argument: $classId 0 writes the mean of plane flat into means[flat], and $classId 1 multiplies
 * plane flat of data in place by gains[flat]. Planes are span floats long and start at x.off, and
 * neither pass checks a stop flag.
 */
package com.obdenix.music.poster.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CutoutScaleTask implements Function2 {
    public final byte $classId;
    public final Tensor $x;
    public final int $inner;
    public final float[] $y;
    public final float[] $scores;

    public CutoutScaleTask(Tensor tensor, int inner, float[] data, float[] means) {
        this.$classId = 0;
        this.$x = tensor;
        this.$inner = inner;
        this.$y = data;
        this.$scores = means;
    }

    public CutoutScaleTask(float[] gains, Tensor tensor, int inner, float[] data) {
        this.$classId = 1;
        this.$y = gains;
        this.$x = tensor;
        this.$inner = inner;
        this.$scores = data;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$classId;
        float[] v = this.$scores;
        int span = this.$inner;
        Tensor x = this.$x;
        float[] s = this.$y;
        int flat = (Integer) obj;
        switch (b) {
            case 0:
                // Mean of one plane
                int base = x.off + (flat * span);
                int hi = base + span;
                double mSum = 0.0d;
                for (int v2 = base; v2 < hi; v2++) {
                    mSum += s[v2];
                }
                // The sum is kept in double and divided by span; with span 4 and values 1, 2, 3
                // and 6 the mean is 3.
                v[flat] = (float) (mSum / span);
                return Unit.INSTANCE;
            default:
                // Scale one plane by its gain
                float g = s[flat];
                int base2 = x.off + (flat * span);
                int hi2 = base2 + span;
                for (int v3 = base2; v3 < hi2; v3++) {
                    v[v3] = v[v3] * g;
                }
                return Unit.INSTANCE;
        }
    }
}
