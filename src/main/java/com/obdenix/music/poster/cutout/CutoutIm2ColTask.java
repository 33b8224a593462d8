/*
 * Runs one tile of a convolution expressed as a matrix product: the first argument picks a block
 * of up to 64 output positions and a range of output columns, the second picks which buffer in
 * colScratch to use. The reduction dimension k, input channel times kernel position, is processed
 * in chunks of at most 384: each chunk of input patches is unrolled into the buffer, then passed
 * with the weights to PosterCutout.gemmQuad for every column in the range, together with the
 * output tensor, bias and activation. A set stopFlag skips the work.
 */
package com.obdenix.music.poster.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CutoutIm2ColTask implements Function2 {
    public final int $activation;
    public final float[] $bias;
    public final float[][] $colScratch;
    public final int $colCount;
    public final int $cols;
    public final int $colsPerJob;
    public final int $k;
    public final int $kernelSize;
    public final int $outHW;
    public final int $outW;
    public final int $padding;
    public final CutoutPool $pool;
    public final int $stride;
    public final Tensor $w2;
    public final int $waveStride;
    public final Tensor $x1;
    public final float[] $xData;

    public CutoutIm2ColTask(CutoutPool pool, int waveStride, int colsPerJob, int colCount, int outHW, float[][] colScratch, int k, Tensor x1, int kernelSize, int stride, int padding, int outW, float[] xData, int cols, Tensor w2, float[] bias, int activation) {
        this.$pool = pool;
        this.$waveStride = waveStride;
        this.$colsPerJob = colsPerJob;
        this.$colCount = colCount;
        this.$outHW = outHW;
        this.$colScratch = colScratch;
        this.$k = k;
        this.$x1 = x1;
        this.$kernelSize = kernelSize;
        this.$stride = stride;
        this.$padding = padding;
        this.$outW = outW;
        this.$xData = xData;
        this.$cols = cols;
        this.$w2 = w2;
        this.$bias = bias;
        this.$activation = activation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CutoutPool pool = this.$pool;
        int waveStride = this.$waveStride;
        int colsPerJob = this.$colsPerJob;
        int colCount = this.$colCount;
        int outHW = this.$outHW;
        float[][] colScratch = this.$colScratch;
        int k = this.$k;
        Tensor input = this.$x1;
        int kernelSize = this.$kernelSize;
        int stride = this.$stride;
        int padding = this.$padding;
        int outW = this.$outW;
        float[] weights = this.$xData;
        int cols = this.$cols;
        Tensor output = this.$w2;
        float[] bias = this.$bias;
        int activation = this.$activation;
        int job = (Integer) obj;
        int batch = (Integer) obj2;
        if (!pool.stopFlag) {
            // Jobs are numbered row block first: with waveStride 3 and colsPerJob 4, job 7 is row
            // block 2 and column group 1, covering output positions 128 to 191 and columns 4 to 7,
            // capped at colCount. A column group starting at or past colCount does nothing.
            int tgy = job / waveStride;
            int tgx = job % waveStride;
            int colStart = tgx * colsPerJob;
            int colEnd = Math.min(colCount, colsPerJob + colStart);
            if (colStart < colEnd) {
                int rowBase = tgy * 64;
                int rows = Math.min(64, outHW - rowBase);
                // e4 rounds the row count up to a multiple of 4, e.g. 61 to 64; each reduction
                // index gets e4 floats in the buffer with the extra slots zeroed, so the buffer
                // must hold at least 384 * e4 floats.
                int e4 = rows + 3 & (-4);
                float[] buf = colScratch[batch];
                int pSrc = 0;
                while (pSrc < k) {
                    int chunk = Math.min(384, k - pSrc);
                    float[] src = input.data;
                    int samp = input.off;
                    int ih = input.h;
                    int iw = input.w;
                    int imSize = ih * iw;
                    int ksq = kernelSize * kernelSize;
                    // A 1x1 kernel with stride 1 and no padding reads the input rows directly
                    if (kernelSize == 1 && stride == 1 && padding == 0) {
                        for (int e = 0; e < chunk; e++) {
                            int gx = e * e4;
                            // Output position equals input position here, so buffer row e is a
                            // straight copy of rows consecutive floats from input channel pSrc + e
                            // starting at position rowBase.
                            System.arraycopy(src, (pSrc + e) * imSize + samp + rowBase, buf, gx, rows);
                            for (int bx = rows; bx < e4; bx++) {
                                buf[gx + bx] = 0.0f;
                            }
                        }
                    } else {
                        for (int e2 = 0; e2 < chunk; e2++) {
                            int bo2 = pSrc + e2;
                            // The reduction index splits into input channel and kernel offset:
                            // with kernelSize 3, index 23 is channel 2, kernel row 1, kernel
                            // column 2.
                            int ci2 = bo2 / ksq;
                            int ph2 = bo2 % ksq;
                            int kh = ph2 / kernelSize;
                            int kw = ph2 % kernelSize;
                            int sof = samp + (ci2 * imSize);
                            int gx2 = e2 * e4;
                            int yy = rowBase / outW;
                            int xx = rowBase - (yy * outW);
                            int bx2 = 0;
                            // Output positions are walked in runs that stay within one output row;
                            // the first run starts at column xx of row yy and later ones at column
                            // 0. Input rows outside the image and columns outside [0, iw) become
                            // zeros.
                            while (bx2 < rows) {
                                int run = Math.min(rows - bx2, outW - xx);
                                int ihOff = (yy * stride) + kh - padding;
                                if (ihOff >= 0 && ihOff < ih) {
                                    int rowOff = (ihOff * iw) + sof;
                                    int j = (xx * stride) + kw - padding;
                                    for (int bx3 = 0; bx3 < run; bx3++) {
                                        buf[gx2 + bx2 + bx3] = j >= 0 && j < iw ? src[rowOff + j] : 0.0f;
                                        j += stride;
                                    }
                                } else {
                                    for (int bx3 = 0; bx3 < run; bx3++) {
                                        buf[gx2 + bx2 + bx3] = 0.0f;
                                    }
                                }
                                bx2 += run;
                                yy++;
                                xx = 0;
                            }
                            for (int bx4 = rows; bx4 < e4; bx4++) {
                                buf[gx2 + bx4] = 0.0f;
                            }
                        }
                    }
                    // gemmQuad is told whether this chunk is the first (pSrc == 0) and whether it
                    // is the last (pSrc + chunk reaches k), with pSrc and chunk giving the slice
                    // of k the buffer holds.
                    for (int col = colStart; col < colEnd; col++) {
                        PosterCutout.gemmQuad(weights, buf, k, pSrc, chunk, col, cols, rowBase, rows, e4, output, bias, pSrc == 0, pSrc + chunk >= k, activation, 0, 0);
                    }
                    pSrc += chunk;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
