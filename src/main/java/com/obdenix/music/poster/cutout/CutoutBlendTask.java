/*
 * Bilinearly resamples one plane of a source tensor into a destination tensor, as a task run once
 * per plane index passed as the first argument. Precomputed row and column maps supply, for each
 * output row and column, the two source indices to blend and the weight of the upper one, so the
 * inner loop does no coordinate math. The second argument is ignored, and nothing is written once
 * the pool's stopFlag is set.
 */
package com.obdenix.music.poster.cutout;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CutoutBlendTask implements Function2 {
    public final float[] $optionValues;
    public final float[] $outputData;
    public final CutoutPool $pool;
    public final CutoutAxis $syncOptions;
    public final int $syncOutput1;
    public final int $syncOutput2;
    public final CutoutAxis $syncValues;
    public final Tensor $x2;
    public final Tensor $y1;

    public CutoutBlendTask(CutoutPool pool, Tensor x2, Tensor y1, CutoutAxis syncValues, int syncOutput1, int syncOutput2, CutoutAxis syncOptions, float[] optionValues, float[] outputData) {
        this.$pool = pool;
        this.$x2 = x2;
        this.$y1 = y1;
        this.$syncValues = syncValues;
        this.$syncOutput1 = syncOutput1;
        this.$syncOutput2 = syncOutput2;
        this.$syncOptions = syncOptions;
        this.$optionValues = optionValues;
        this.$outputData = outputData;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CutoutPool pool = this.$pool;
        Tensor source = this.$x2;
        Tensor dest = this.$y1;
        CutoutAxis rowMap = this.$syncValues;
        int srcW = this.$syncOutput1;
        int dstW = this.$syncOutput2;
        CutoutAxis colMap = this.$syncOptions;
        float[] inputData = this.$optionValues;
        float[] outputData = this.$outputData;
        int b = (Integer) obj;
        if (!pool.stopFlag) {
            // Each plane is getPlane() floats long, so plane b starts b planes past the tensor
            // offset; source rows are srcW floats apart and destination rows dstW apart, and dstW
            // is also the number of output columns.
            int srcBase = (source.getPlane() * b) + source.off;
            int destBase = (dest.getPlane() * b) + dest.off;
            int destRows = dest.h;
            // Bilinear resampling of one plane
            for (int y = 0; y < destRows; y++) {
                int rowOffset0 = (rowMap.lower[y] * srcW) + srcBase;
                int rowOffset1 = (rowMap.upper[y] * srcW) + srcBase;
                float dy = rowMap.weight[y];
                int destOffset = (y * dstW) + destBase;
                for (int x = 0; x < dstW; x++) {
                    int col0 = colMap.lower[x];
                    int col1 = colMap.upper[x];
                    float dx = colMap.weight[x];
                    float m = inputData[rowOffset0 + col0];
                    // Two lerps along x, then one along y: with samples 4 and 8 and dx 0.25, mX0
                    // is (8 - 4) * 0.25 + 4 = 5; a weight of 0 returns the lower sample unchanged.
                    float mX0 = ((inputData[rowOffset0 + col1] - m) * dx) + m;
                    float mX1 = inputData[rowOffset1 + col0];
                    float mY1 = ((inputData[rowOffset1 + col1] - mX1) * dx) + mX1;
                    outputData[destOffset + x] = ((mY1 - mX0) * dy) + mX0;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
