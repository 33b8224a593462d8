/*
 * Builds a cutout bitmap from a photo's colour pixels and its per-pixel alpha mask. fillRow
 * smooths one mask row horizontally with 1-2-1 weights. buildBitmap combines three such rows with
 * 1-2-1 vertical weights into a 3x3 sum of at most 4080, which the shape table maps to the output
 * alpha. Pixels with alpha 255 keep their colour, pixels with alpha 0 become transparent black,
 * and edge pixels are blended towards an average of nearby solid mask pixels. Rows are produced in
 * strips of 64 with three rolling row buffers.
 */
package com.obdenix.music.poster;

import android.graphics.Bitmap;

import kotlin.ranges.RangesKt;


/**
 * Holds only static members.
 */
public abstract class CutoutPixels {
    /**
     * Maps a 3x3 weighted alpha sum (0..4080) to an output alpha: 0 up to 320, then a linear
     * ramp that reaches 255 at 3920.
     */
    public static final int[] shape;

    static {
        int[] table = new int[4081];
        for (int i = 0; i < 4081; i++) {
            // The ramp is rounded to the nearest integer, so e.g. i = 2120 gives (1800 / 3600) *
            // 255 + 0.5, which is 128, and every i at or below 320 gives 0.
            table[i] = (int) (RangesKt.coerceIn((i - 320.0F) / 3600.0F, 0.0F, 1.0F) * 255.0F + 0.5F);
        }
        shape = table;
    }

    /**
     * Builds the cutout as an ARGB bitmap, in strips of 64 rows. Alpha comes from the smoothed
     * mask; partly transparent edge pixels have their colour pulled towards nearby solid pixels.
     */
    public static Bitmap buildBitmap(PosterPhoto photo) {
        ImageFile image = photo.image;
        int w = image.width;
        int h = image.height;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final int STRIP = 64;
        // One strip's worth of ARGB ints, reused for every strip; its last strip may fill only
        // part of it.
        int[] out = new int[w * Math.min(STRIP, h)];
        int y0 = 0;
        while (y0 < h) {
            int rows = Math.min(STRIP, h - y0);
            int[] colors = image.pixels;
            byte[] alpha = photo.alpha;
            int y1 = y0 + rows;
            // Horizontally smoothed alpha of the rows above, at and below the current row.
            int[] above = new int[w];
            int[] current = new int[w];
            int[] below = new int[w];
            // For the first strip, row -1 clamps to row 0 inside fillRow, so the top edge counts
            // itself twice.
            fillRow(h, w, y0 - 1, alpha, above);
            fillRow(h, w, y0, alpha, current);
            int o = 0;
            for (int y = y0; y < y1; y++) {
                // On the last row, y + 1 clamps to h - 1, mirroring the top edge.
                fillRow(h, w, y + 1, alpha, below);
                int row = y * w;
                for (int x = 0; x < w; x++) {
                    // Weights the centre row twice, so the index is at most 1020 * 2 + 1020 + 1020
                    // = 4080, the last entry of shape.
                    int a = shape[current[x] * 2 + above[x] + below[x]];
                    int v;
                    if (a == 0) {
                        v = 0;
                    } else {
                        int color = colors[row + x];
                        if (a == 255) {
                            // Forces full opacity whatever alpha bits the source colour carries.
                            v = color | 0xff000000;
                        } else {
                            int sr = color >> 16 & 255;
                            int sg = color >> 8 & 255;
                            int sb = color & 255;
                            int weightSum = 0;
                            int rSum = 0;
                            int gSum = 0;
                            int bSum = 0;
                            // Average the fairly solid neighbours in a 5x5 window, weighted by alpha squared.
                            for (int j = -2; j < 3; j++) {
                                // Clamps the 5x5 window to the image, so border pixels reuse their
                                // edge rows and columns.
                                int rowN = RangesKt.coerceIn(y + j, 0, h - 1) * w;
                                for (int k = -2; k < 3; k++) {
                                    int idx = RangesKt.coerceIn(x + k, 0, w - 1) + rowN;
                                    int na = alpha[idx] & 255;
                                    // Only mask values of at least 96 take part; the centre pixel
                                    // counts too if it qualifies.
                                    if (na >= 96) {
                                        int c = colors[idx];
                                        // Squared alpha favours the most solid neighbours; with 25
                                        // weights of at most 65025, rSum stays below about 415
                                        // million and fits in an int.
                                        int weight = na * na;
                                        weightSum += weight;
                                        rSum += (c >> 16 & 255) * weight;
                                        gSum += (c >> 8 & 255) * weight;
                                        bSum += (c & 255) * weight;
                                    }
                                }
                            }
                            if (weightSum > 0) {
                                // Four parts neighbour average to one part own colour, in integer
                                // arithmetic; e.g. an average of 200 and an own value of 100 give
                                // (800 + 100) / 5 = 180.
                                sr = (rSum / weightSum * 4 + sr) / 5;
                                sg = (gSum / weightSum * 4 + sg) / 5;
                                sb = (bSum / weightSum * 4 + sb) / 5;
                            }
                            // Unpremultiplied ARGB, which is the form Bitmap.setPixels takes.
                            v = a << 24 | sr << 16 | sg << 8 | sb;
                        }
                    }
                    out[o++] = v;
                }
                // Rotates the buffers so this row becomes the next row's above row; the old above
                // buffer is overwritten by the next fillRow call.
                int[] recycled = above;
                above = current;
                current = below;
                below = recycled;
            }
            bmp.setPixels(out, 0, w, 0, y0, w, rows);
            // Stops once y0 reaches h; the final strip covers only the rows that remain.
            y0 += STRIP;
        }
        return bmp;
    }

    /**
     * Fills [out] with the 1-2-1 horizontally weighted alpha of [row], clamped to the image.
     */
    public static final void fillRow(int height, int width, int row, byte[] alpha, int[] out) {
        // Clamps the row so requests for rows above or below the image read the nearest edge row.
        int offset = RangesKt.coerceIn(row, 0, height - 1) * width;
        for (int x = 0; x < width; x++) {
            // At the left and right edges the neighbour index falls back to the pixel itself, so a
            // width of 1 gives four times that pixel's alpha.
            int left = x > 0 ? x - 1 : 0;
            int right = width - 1;
            if (x < right) {
                right = x + 1;
            }
            int leftAlpha = alpha[left + offset] & 0xff;
            out[x] = (alpha[offset + x] & 0xff) * 2 + leftAlpha + (alpha[right + offset] & 0xff);
        }
    }
}
