/*
 * Computes a depthwise convolution for one channel per call, with the channel index as the first
 * argument: each output plane is the matching input plane convolved with that channel's own
 * kernel, plus an optional bias, passed through PosterCutout.activate. Pixels are read from the
 * residualData array and written to the to array, with the tensors supplying only offsets. For 3x3
 * kernels the interior of each row takes an unrolled path and the border goes through
 * PosterCutout.dwAt; other sizes use dwAt for every pixel. Calls for distinct channels write
 * disjoint planes, and a set stopFlag skips the work.
 */
package com.obdenix.music.poster.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CutoutDepthwiseTask implements Function2 {
    public final int $activation;
    public final float[] $bias;
    public final int $inH;
    public final int $inW;
    public final float[] $kernelPtr;
    public final int $kernelStride;
    public final int $outH;
    public final int $outW;
    public final int $padding;
    public final CutoutPool $pool;
    public final float[] $residualData;
    public final int $stride;
    public final float[] $to;
    public final int $ws;
    public final Tensor $x;
    public final Tensor $y2;

    public CutoutDepthwiseTask(CutoutPool pool, Tensor x, int inH, int inW, Tensor y2, int outH, int outW, int kernelStride, float[] bias, int ws, float[] kernelPtr, int padding, int stride, float[] to, float[] residualData, int activation) {
        this.$pool = pool;
        this.$x = x;
        this.$inH = inH;
        this.$inW = inW;
        this.$y2 = y2;
        this.$outH = outH;
        this.$outW = outW;
        this.$kernelStride = kernelStride;
        this.$bias = bias;
        this.$ws = ws;
        this.$kernelPtr = kernelPtr;
        this.$padding = padding;
        this.$stride = stride;
        this.$to = to;
        this.$residualData = residualData;
        this.$activation = activation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CutoutPool pool = this.$pool;
        Tensor input = this.$x;
        int inH = this.$inH;
        int inW = this.$inW;
        Tensor output = this.$y2;
        int outH = this.$outH;
        int outW = this.$outW;
        int kernelStride = this.$kernelStride;
        float[] biasData = this.$bias;
        int kernelSize = this.$ws;
        float[] kernel = this.$kernelPtr;
        int padding = this.$padding;
        int stride = this.$stride;
        float[] dst = this.$to;
        float[] src = this.$residualData;
        int activation = this.$activation;
        int c = (Integer) obj;
        if (!pool.stopFlag) {
            int srcBase = (c * inH * inW) + input.off;
            int dstBase = output.off + (c * outH * outW);
            // Each channel's kernel begins kernelStride floats after the previous one; the 3x3
            // path reads its nine weights row by row from there. A null bias array means a bias of
            // zero.
            int kBase = kernelStride * c;
            float bias = biasData != null ? biasData[c] : 0.0f;
            if (kernelSize == 3) {
                float k0 = kernel[kBase];
                float k1 = kernel[kBase + 1];
                float k2 = kernel[kBase + 2];
                float k3 = kernel[kBase + 3];
                float k4 = kernel[kBase + 4];
                float k5 = kernel[kBase + 5];
                float k6 = kernel[kBase + 6];
                float k7 = kernel[kBase + 7];
                float k8 = kernel[kBase + 8];
                // Output columns [leftSafe, right) read the 3x3 window without touching the border
                int left = (padding + stride) - 1;
                // leftSafe is padding / stride rounded up, the first output column whose window
                // starts at input column 0 or later; right is one past the last column whose
                // window still ends before inW. With padding 1, stride 2 and inW 8, leftSafe is 1
                // and right is min(outW, 6 / 2 + 1) = 4, so columns 1 to 3 start at input columns
                // 1, 3 and 5. floorDiv rounds a negative numerator down, so inputs narrower than
                // the kernel give right at or below leftSafe.
                int leftSafe = left / stride;
                int right = Math.min(outW, Math.floorDiv((inW - 3) + padding, stride) + 1);
                for (int yo = 0; yo < outH; yo++) {
                    int yBase = (yo * stride) - padding;
                    boolean inside = yBase >= 0 && yBase + 2 < inH;
                    int rowBase = (yo * outW) + dstBase;
                    // A row whose three input rows are not all inside, or that has no safe
                    // columns, is filled entirely through dwAt, since the unrolled loop below
                    // indexes src with no bounds checks.
                    if (!inside || leftSafe >= right) {
                        for (int xo = 0; xo < outW; xo++) {
                            dst[rowBase + xo] = PosterCutout.activate(activation, PosterCutout.dwAt(src, srcBase, inH, inW, yBase, (xo * stride) - padding, kernel, kBase, 3) + bias);
                        }
                    } else {
                        int r0 = srcBase + (yBase * inW);
                        int r1 = r0 + inW;
                        int r2 = r1 + inW;
                        for (int xo2 = 0; xo2 < leftSafe; xo2++) {
                            dst[rowBase + xo2] = PosterCutout.activate(activation, PosterCutout.dwAt(src, srcBase, inH, inW, yBase, (xo2 * stride) - padding, kernel, kBase, 3) + bias);
                        }
                        // xStart is the input column of the current window's left edge and
                        // advances by stride per output column; bias is folded into the first
                        // row's sum, and activate is only called when activation is non-zero.
                        int xStart = (leftSafe * stride) - padding;
                        for (int xo3 = leftSafe; xo3 < right; xo3++) {
                            int p0 = r0 + xStart;
                            float acc = (src[p0] * k0) + (src[p0 + 1] * k1) + (src[p0 + 2] * k2) + bias;
                            int p1 = r1 + xStart;
                            float acc2 = (src[p1] * k3) + (src[p1 + 1] * k4) + (src[p1 + 2] * k5) + acc;
                            int p2 = r2 + xStart;
                            float acc3 = (src[p2] * k6) + (src[p2 + 1] * k7) + (src[p2 + 2] * k8) + acc2;
                            dst[rowBase + xo3] = activation != 0 ? PosterCutout.activate(activation, acc3) : acc3;
                            xStart += stride;
                        }
                        for (int xo4 = right; xo4 < outW; xo4++) {
                            dst[rowBase + xo4] = PosterCutout.activate(activation, PosterCutout.dwAt(src, srcBase, inH, inW, yBase, (xo4 * stride) - padding, kernel, kBase, 3) + bias);
                        }
                    }
                }
            } else {
                // Kernels other than 3x3 read every window through dwAt with its top-left corner,
                // which can be up to padding pixels outside the image.
                for (int yo2 = 0; yo2 < outH; yo2++) {
                    for (int xo5 = 0; xo5 < outW; xo5++) {
                        float acc4 = PosterCutout.dwAt(src, srcBase, inH, inW, (yo2 * stride) - padding, (xo5 * stride) - padding, kernel, kBase, kernelSize) + bias;
                        dst[((yo2 * outW) + dstBase) + xo5] = PosterCutout.activate(activation, acc4);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
