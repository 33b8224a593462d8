/*
 * Holds one of two unrelated tasks, chosen by $classId from the constructor used, and invoke casts
 * the shared fields back to that constructor's types. With the tensor constructor it normalizes
 * one channel in place per call: channels below affineCount get a fixed per-channel scale and
 * shift, the rest are standardized by their own mean and variance and then scaled by gamma and
 * shifted by beta, and every result is clamped at zero. With the composable constructor it
 * forwards the stored arguments and the current Composer to
 * LiquidBottomTabsKt.LiquidBottomTabs_qTisDdk.
 */
package com.obdenix.music.poster.cutout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.Color;

import com.obdenix.music.ui.component.LensMode;
import com.obdenix.music.ui.component.backdrop.Backdrop;
import com.obdenix.music.ui.component.backdrop.catalog.components.LiquidBottomTabsKt;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CutoutNormTask implements Function2 {
    /**
     * Field names do not match their contents: each constructor stores its arguments in a
     * different arrangement, so read a field only through the matching branch of invoke.
     */
    public final Serializable $activation;
    public final int $blurAmount;
    public final int $changed;
    public final byte $classId;
    public final Object $content;
    public final Object $contentColor;
    public final Object $depthEffect;
    public final Object $innerShadow;
    public final float $lensEffect;
    public final Object $shape;
    public final Object $tint;

    public CutoutNormTask(CutoutPool pool, Tensor tensor, int span, int affineCount, float[] scales, float[] shifts, float[] data, float eps, float[] gammas, float[] betas) {
        this.$classId = 0;
        this.$shape = pool;
        this.$content = tensor;
        this.$blurAmount = span;
        this.$changed = affineCount;
        this.$innerShadow = scales;
        this.$contentColor = shifts;
        this.$tint = data;
        this.$lensEffect = eps;
        this.$activation = gammas;
        this.$depthEffect = betas;
    }

    public CutoutNormTask(Function0 provider, Function1 callback, Backdrop backdrop, int count, Color color, Color secondColor, float value, LensMode lensMode, ComposableLambdaImpl content, int changed) {
        this.$classId = 1;
        this.$shape = provider;
        this.$content = callback;
        this.$innerShadow = backdrop;
        this.$blurAmount = count;
        this.$contentColor = color;
        this.$tint = secondColor;
        this.$lensEffect = value;
        this.$activation = lensMode;
        this.$depthEffect = content;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            case 0:
                CutoutPool cutoutPool = (CutoutPool) this.$shape;
                Tensor tensor = (Tensor) this.$content;
                int span = this.$blurAmount;
                int affineCount = this.$changed;
                float[] scales = (float[]) this.$innerShadow;
                float[] shifts = (float[]) this.$contentColor;
                float[] data = (float[]) this.$tint;
                float eps = this.$lensEffect;
                float[] gammas = (float[]) this.$activation;
                float[] betas = (float[]) this.$depthEffect;
                int channel = (Integer) obj;
                if (!cutoutPool.stopFlag) {
                    // A channel's values are the span floats starting channel * span past
                    // tensor.off, read and overwritten in data; calls for different channels touch
                    // disjoint ranges.
                    int base = tensor.off + (channel * span);
                    // Channels below affineCount use a fixed scale and shift; the rest are normalized over the plane
                    if (channel < affineCount) {
                        float scale = scales[channel];
                        float shift = shifts[channel];
                        int hi = base + span;
                        for (int v = base; v < hi; v++) {
                            float n = (data[v] * scale) + shift;
                            // Written as !(n > 0) so that both negatives and NaN become 0.
                            if (!(n > 0.0f)) {
                                n = 0.0f;
                            }
                            data[v] = n;
                        }
                    } else {
                        int hi2 = base + span;
                        // Sums run in double, and the variance divides by span rather than span -
                        // 1.
                        double mSum = 0.0d;
                        for (int v2 = base; v2 < hi2; v2++) {
                            mSum += data[v2];
                        }
                        double mean = mSum / span;
                        double vSum = 0.0d;
                        for (int v3 = base; v3 < hi2; v3++) {
                            double d = data[v3] - mean;
                            vSum += d * d;
                        }
                        double istd = 1.0d / Math.sqrt((vSum / span) + eps);
                        // gammas and betas are indexed from the first normalized channel, so
                        // channel affineCount uses entry 0.
                        int ch = channel - affineCount;
                        double s = gammas[ch] * istd;
                        float scaleF = (float) s;
                        // The normalization folds into one multiply-add: with mean 2, variance 4,
                        // eps 0, gamma 1 and beta 0, istd is 0.5, the scale 0.5 and the shift -1,
                        // so 4 maps to 1 and 1 maps to -0.5 and then to 0.
                        float shiftF = (float) (betas[ch] - ((mean * gammas[ch]) * istd));
                        for (int v4 = base; v4 < hi2; v4++) {
                            float n2 = (data[v4] * scaleF) + shiftF;
                            if (!(n2 > 0.0f)) {
                                n2 = 0.0f;
                            }
                            data[v4] = n2;
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                Function0 provider = (Function0) this.$shape;
                Function1 callback = (Function1) this.$content;
                Backdrop backdrop = (Backdrop) this.$innerShadow;
                int count = this.$blurAmount;
                Color color = (Color) this.$contentColor;
                Color secondColor = (Color) this.$tint;
                float value = this.$lensEffect;
                LensMode lensMode = (LensMode) this.$activation;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.$depthEffect;
                int changed = this.$changed;
                Composer composer = (Composer) obj;
                // The changed flags go through Stack.updateChangedFlags with bit 0 set; the second
                // argument of invoke is ignored in both branches.
                LiquidBottomTabsKt.LiquidBottomTabs_qTisDdk(provider, callback, backdrop, count, color, secondColor, value, lensMode, content, composer, Stack.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
