/*
 * Computes a 3x3 convolution with one pixel of zero padding for a group of up to 32 output tiles,
 * each 2x2 pixels, using the Winograd transform. The first argument picks the tile group and the
 * second picks per-slot scratch buffers. Each 4x4 input patch is transformed into 16 values kept
 * in 16 separate planes, each plane is multiplied by pre-transformed kernels through
 * PosterCutout.gemmQuad, and the 16 products per tile and filter are transformed back to 2x2
 * outputs with bias and activation. A set stopFlag skips the work.
 */
package com.obdenix.music.poster.cutout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CutoutWinogradTask implements Function2 {
    public final int $activation;
    public final float[] $bias;
    public final int $blockCount;
    public final int $channels;
    public final int $filters;
    public final float[] $inputData;
    public final float[][] $inputScratch;
    public final int $outH;
    public final int $outW;
    public final float[] $outputData;
    public final float[][] $outputScratch;
    public final CutoutPool $pool;
    public final int $tilesPerRow;
    public final float[] $transformedKernels;
    public final int $width;
    public final int $x;
    public final Tensor $x4;
    public final int $y;
    public final Tensor $y4;

    public CutoutWinogradTask(CutoutPool pool, int width, float[][] inputScratch, int channels, float[][] outputScratch, int filters, Tensor x4, int x, int y, int tilesPerRow, float[] inputData, int blockCount, float[] transformedKernels, float[] bias, Tensor y4, int outH, int outW, float[] outputData, int activation) {
        this.$pool = pool;
        this.$width = width;
        this.$inputScratch = inputScratch;
        this.$channels = channels;
        this.$outputScratch = outputScratch;
        this.$filters = filters;
        this.$x4 = x4;
        this.$x = x;
        this.$y = y;
        this.$tilesPerRow = tilesPerRow;
        this.$inputData = inputData;
        this.$blockCount = blockCount;
        this.$transformedKernels = transformedKernels;
        this.$bias = bias;
        this.$y4 = y4;
        this.$outH = outH;
        this.$outW = outW;
        this.$outputData = outputData;
        this.$activation = activation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CutoutPool pool = this.$pool;
        int tileCount = this.$width;
        float[][] inputScratch = this.$inputScratch;
        int channels = this.$channels;
        float[][] outputScratch = this.$outputScratch;
        int filters = this.$filters;
        Tensor inputTensor = this.$x4;
        int inH = this.$x;
        int inW = this.$y;
        int tilesPerRow = this.$tilesPerRow;
        float[] inputData = this.$inputData;
        int blockCount = this.$blockCount;
        float[] kernels = this.$transformedKernels;
        float[] bias = this.$bias;
        Tensor outputTensor = this.$y4;
        int outH = this.$outH;
        int outW = this.$outW;
        float[] outputData = this.$outputData;
        int activation = this.$activation;
        int tile = (Integer) obj;
        int batch = (Integer) obj2;
        if (!pool.stopFlag) {
            int tileStart = tile * 32;
            // width holds the total tile count, so the last group may be short: with 70 tiles,
            // group 2 starts at tile 64 with valid 6, and validL rounds that up to a multiple of
            // 4, here 8, with slots 6 and 7 zeroed.
            int valid = Math.min(32, tileCount - tileStart);
            int validL = (valid + 3) & (-4);
            float[] input = inputScratch[batch];
            // Scratch buffers are created on first use for each slot and sized for a full group of
            // 32 tiles, so later calls on the same slot reuse them whatever validL is.
            if (input == null) {
                input = new float[channels * 16 * 32];
                inputScratch[batch] = input;
            }
            float[] output = outputScratch[batch];
            if (output == null) {
                output = new float[filters * 16 * 32];
                outputScratch[batch] = output;
            }
            // Input scratch layout: value p of tile q for channel c sits at p * R + c * validL +
            // q, so each of the 16 positions forms a channels by validL matrix.
            int R = channels * validL;
            // Winograd F(2x2, 3x3) input transform of each 4x4 patch into 16 planes
            for (int c = 0; c < channels; c++) {
                int base = inputTensor.off + (c * inH * inW);
                for (int q = 0; q < validL; q++) {
                    int ii = (c * validL) + q;
                    // Padding slots past valid are zeroed in all 16 positions so the matrix
                    // product reads defined values there.
                    if (q >= valid) {
                        for (int p = 0; p < 16; p++) {
                            input[ii] = 0.0f;
                            ii += R;
                        }
                    } else {
                        int t = tileStart + q;
                        int ty = t / tilesPerRow;
                        int tx = t - (ty * tilesPerRow);
                        // A tile's 4x4 patch starts one pixel above and left of its 2x2 output:
                        // with tilesPerRow 5, tile 35 is ty 7, tx 0, covers output rows 14 and 15,
                        // and its patch starts at row 13, column -1, which takes the border path.
                        int sy = (ty * 2) - 1;
                        int sx = (tx * 2) - 1;
                        float m00, m01, m02, m03;
                        float m10, m11, m12, m13;
                        float m20, m21, m22, m23;
                        float m30, m31, m32, m33;
                        if (sy >= 0 && sx >= 0 && sy + 3 < inH && sx + 3 < inW) {
                            int o = base + (sy * inW) + sx;
                            m00 = inputData[o];
                            m01 = inputData[o + 1];
                            m02 = inputData[o + 2];
                            m03 = inputData[o + 3];
                            int o2 = o + inW;
                            m10 = inputData[o2];
                            m11 = inputData[o2 + 1];
                            m12 = inputData[o2 + 2];
                            m13 = inputData[o2 + 3];
                            int o3 = o2 + inW;
                            m20 = inputData[o3];
                            m21 = inputData[o3 + 1];
                            m22 = inputData[o3 + 2];
                            m23 = inputData[o3 + 3];
                            int o4 = o3 + inW;
                            m30 = inputData[o4];
                            m31 = inputData[o4 + 1];
                            m32 = inputData[o4 + 2];
                            m33 = inputData[o4 + 3];
                        } else {
                            // Patch touches the border: read with zero padding
                            m00 = PosterCutout.px(inputData, base, inH, inW, sy, sx);
                            m01 = PosterCutout.px(inputData, base, inH, inW, sy, sx + 1);
                            m02 = PosterCutout.px(inputData, base, inH, inW, sy, sx + 2);
                            m03 = PosterCutout.px(inputData, base, inH, inW, sy, sx + 3);
                            m10 = PosterCutout.px(inputData, base, inH, inW, sy + 1, sx);
                            m11 = PosterCutout.px(inputData, base, inH, inW, sy + 1, sx + 1);
                            m12 = PosterCutout.px(inputData, base, inH, inW, sy + 1, sx + 2);
                            m13 = PosterCutout.px(inputData, base, inH, inW, sy + 1, sx + 3);
                            m20 = PosterCutout.px(inputData, base, inH, inW, sy + 2, sx);
                            m21 = PosterCutout.px(inputData, base, inH, inW, sy + 2, sx + 1);
                            m22 = PosterCutout.px(inputData, base, inH, inW, sy + 2, sx + 2);
                            m23 = PosterCutout.px(inputData, base, inH, inW, sy + 2, sx + 3);
                            m30 = PosterCutout.px(inputData, base, inH, inW, sy + 3, sx);
                            m31 = PosterCutout.px(inputData, base, inH, inW, sy + 3, sx + 1);
                            m32 = PosterCutout.px(inputData, base, inH, inW, sy + 3, sx + 2);
                            m33 = PosterCutout.px(inputData, base, inH, inW, sy + 3, sx + 3);
                        }
                        // The input transform combines rows first: tmp is row 0 minus row 2, u0
                        // row 1 plus row 2, u4 row 2 minus row 1, u8 row 1 minus row 3; each of
                        // those four rows is then combined across columns as c0 - c2, c1 + c2, c2
                        // - c1 and c1 - c3, giving the 16 positions in row-major order.
                        float tmp = m00 - m20;
                        float tmp2 = m01 - m21;
                        float tmp3 = m02 - m22;
                        float tmp4 = m03 - m23;
                        float u0 = m10 + m20;
                        float u1 = m11 + m21;
                        float u2 = m12 + m22;
                        float u3 = m13 + m23;
                        float u4 = m20 - m10;
                        float u5 = m21 - m11;
                        float u6 = m22 - m12;
                        float u7 = m23 - m13;
                        float u8 = m10 - m30;
                        float u9 = m11 - m31;
                        float u10 = m12 - m32;
                        float u11 = m13 - m33;
                        int r1 = ii + R;
                        input[ii] = tmp - tmp3;
                        int r2 = r1 + R;
                        input[r1] = tmp2 + tmp3;
                        int r3 = r2 + R;
                        input[r2] = tmp3 - tmp2;
                        int r4 = r3 + R;
                        input[r3] = tmp2 - tmp4;
                        int r5 = r4 + R;
                        input[r4] = u0 - u2;
                        int r6 = r5 + R;
                        input[r5] = u1 + u2;
                        int r7 = r6 + R;
                        input[r6] = u2 - u1;
                        int r8 = r7 + R;
                        input[r7] = u1 - u3;
                        int r9 = r8 + R;
                        input[r8] = u4 - u6;
                        int r10 = r9 + R;
                        input[r9] = u5 + u6;
                        int r11 = r10 + R;
                        input[r10] = u6 - u5;
                        int r12 = r11 + R;
                        input[r11] = u5 - u7;
                        int r13 = r12 + R;
                        input[r12] = u8 - u10;
                        int r14 = r13 + R;
                        input[r13] = u9 + u10;
                        input[r14] = u10 - u9;
                        input[r14 + R] = u9 - u11;
                    }
                }
            }
            // One matrix product per Winograd position
            for (int p2 = 0; p2 < 16; p2++) {
                // Each position's product writes a filters by validL slab of the output scratch
                // starting at filters * p2 * validL; its kernels start blockCount * channels * 4
                // floats after the previous position's and its input one plane, p2 * R, further.
                // m2 runs over blockCount column indices, and no bias or activation is applied
                // here.
                Tensor dT = new Tensor(output, filters * p2 * validL, filters, 1, validL);
                for (int m2 = 0; m2 < blockCount; m2++) {
                    PosterCutout.gemmQuad(kernels, input, channels, 0, channels, m2, filters, 0, validL, validL, dT, null, true, true, 0, p2 * blockCount * channels * 4, p2 * R);
                }
            }
            // Output transform back to a 2x2 tile, clipped at the bottom and right edges
            int nR = filters * validL;
            // Output scratch layout mirrors the input one: position p of tile q for filter n is at
            // p * nR + n * validL + q, and only the valid tiles are read back. A null bias array
            // adds zero.
            for (int n = 0; n < filters; n++) {
                float bn = bias != null ? bias[n] : 0.0f;
                int plane = outputTensor.off + (n * outH * outW);
                for (int q3 = 0; q3 < valid; q3++) {
                    int dr = (n * validL) + q3;
                    float m00 = output[dr];
                    int dr2 = dr + nR;
                    float m01 = output[dr2];
                    int dr3 = dr2 + nR;
                    float m02 = output[dr3];
                    int dr4 = dr3 + nR;
                    float m03 = output[dr4];
                    int dr5 = dr4 + nR;
                    float m10 = output[dr5];
                    int dr6 = dr5 + nR;
                    float m11 = output[dr6];
                    int dr7 = dr6 + nR;
                    float m12 = output[dr7];
                    int dr8 = dr7 + nR;
                    float m13 = output[dr8];
                    int dr9 = dr8 + nR;
                    float m20 = output[dr9];
                    int dr10 = dr9 + nR;
                    float m21 = output[dr10];
                    int dr11 = dr10 + nR;
                    float m22 = output[dr11];
                    int dr12 = dr11 + nR;
                    float m23 = output[dr12];
                    int dr13 = dr12 + nR;
                    float m30 = output[dr13];
                    int dr14 = dr13 + nR;
                    float m31 = output[dr14];
                    int dr15 = dr14 + nR;
                    float m32 = output[dr15];
                    float m33 = output[dr15 + nR];
                    // The output transform sums rows 0 to 2 into s0 to s3 and takes row 1 minus
                    // rows 2 and 3 into s4 to s7, then applies the same pair of combinations
                    // across columns: with every product equal to 1, s0 to s3 are 3, the top-left
                    // output is 9 and the top-right is -3 before bias.
                    float s0 = m00 + m10 + m20;
                    float s1 = m01 + m11 + m21;
                    float s2 = m02 + m12 + m22;
                    float s3 = m03 + m13 + m23;
                    float s4 = m10 - m20 - m30;
                    float s5 = m11 - m21 - m31;
                    float s6 = m12 - m22 - m32;
                    float s7 = m13 - m23 - m33;
                    int t = tileStart + q3;
                    int tyO = t / tilesPerRow;
                    int txO = t - (tyO * tilesPerRow);
                    int oy = tyO * 2;
                    int ox = txO * 2;
                    int os = (oy * outW) + plane + ox;
                    outputData[os] = PosterCutout.activate(activation, s0 + s1 + s2 + bn);
                    // Outputs at column outW or row outH are skipped, which clips the last tile of
                    // a row or column when the output width or height is odd.
                    if (ox + 1 < outW) {
                        outputData[os + 1] = PosterCutout.activate(activation, s1 - s2 - s3 + bn);
                    }
                    if (oy + 1 < outH) {
                        int os2 = os + outW;
                        outputData[os2] = PosterCutout.activate(activation, s4 + s5 + s6 + bn);
                        if (ox + 1 < outW) {
                            int os3 = os2 + 1;
                            outputData[os3] = PosterCutout.activate(activation, s5 - s6 - s7 + bn);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
