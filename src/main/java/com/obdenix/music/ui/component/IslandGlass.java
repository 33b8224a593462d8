/*
 * Produces the pixel skins for a glass-style pill. bakeDims picks a reduced pixel grid for a dp
 * size. bake scales the artwork into that grid, blurs it and renders it through LiquidGlass,
 * patches the rounded corners, and measures luminance in the centre using the precomputed
 * sRGB-to-linear table. bake polls a cancellation callback between its heavy stages and returns
 * null as soon as the callback reports true. bakeShadow builds a blurred alpha-only shadow of the
 * same rounded shape, and bakeSkin converts the artwork to an ImageBitmap and hands it to
 * IslandGlassSkinBakeKt.
 */
package com.obdenix.music.ui.component;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import com.obdenix.music.widget.LiquidGlass;
import com.obdenix.music.widget.LiquidGlass$Params;

import kotlin.math.MathKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.GlobalScope;

public abstract class IslandGlass {
    // sRGB channel value to linear light
    public static final float[] Linear;

    static {
        float[] table = new float[256];
        int i = 0;
        while (i < 256) {
            float f = i / 255.0f;
            // Uses the piecewise sRGB decode: a linear segment below 0.04045 and a 2.4 power curve
            // above it. For example, i=10 gives 0.0392/12.92 ≈ 0.00304, and i=255 gives 1.0.
            table[i] = f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4d);
            i++;
        }
        Linear = table;
    }

    /**
     * Expects dims from bakeDims; w and h size every buffer. isCancelled is polled four times. A
     * null return means the bake was abandoned, not that it failed, and callers must treat it as
     * no result.
     */
    public static IslandGlass$Baked bake(int[] source, int sourceWidth, int sourceHeight, Dims dims, float sizeDp, boolean dark, int blurPercent, Function0<Boolean> isCancelled) {
        float pxPerDp = dims.pxPerDp;
        int w = dims.w;
        int h = dims.h;
        int[] scene;
        // A null source, a non-positive size, or an array shorter than width×height falls back to
        // a synthetic scene, so the bilinear reads below never run past the array.
        if (source != null && sourceWidth > 0 && sourceHeight > 0 && source.length >= sourceWidth * sourceHeight) {
            // scale the source to cover the bake area, centred, with bilinear sampling
            float width = w;
            float srcWidth = sourceWidth;
            float height = h;
            float srcHeight = sourceHeight;
            // This is a cover fit. For a 200×100 target and a 400×400 source, scale = max(0.5,
            // 0.25) = 0.5 and offsetX = 0. Because 100/0.5 = 200, offsetY = (400-200)/2 = 100, so
            // 100 source rows are cropped top and bottom.
            float scale = Math.max(width / srcWidth, height / srcHeight);
            float offsetX = (srcWidth - width / scale) / 2.0f;
            float offsetY = (srcHeight - height / scale) / 2.0f;
            scene = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Maps target pixel centres to source pixel centres. In the example above, y=0
                // gives 1 + 100 - 0.5 = 100.5, so y0 = 100 and fy = 0.5.
                float srcY = (y + 0.5f) / scale + offsetY - 0.5f;
                int y0 = (int) (float) Math.floor(srcY);
                float fy = srcY - y0;
                int maxRow = sourceHeight - 1;
                // Clamping repeats the edge rows and columns, so samples near the border never
                // index outside the source.
                int row0 = RangesKt.coerceIn(y0, 0, maxRow);
                int row1 = RangesKt.coerceIn(y0 + 1, 0, maxRow);
                for (int x = 0; x < w; x++) {
                    float srcX = (x + 0.5f) / scale + offsetX - 0.5f;
                    int x0 = (int) (float) Math.floor(srcX);
                    float fx = srcX - x0;
                    int maxCol = sourceWidth - 1;
                    int col0 = RangesKt.coerceIn(x0, 0, maxCol);
                    int col1 = RangesKt.coerceIn(x0 + 1, 0, maxCol);
                    int top = row0 * sourceWidth;
                    int topLeft = source[top + col0];
                    int topRight = source[top + col1];
                    int bottom = row1 * sourceWidth;
                    int bottomLeft = source[bottom + col0];
                    int bottomRight = source[bottom + col1];
                    // Each RGB channel is interpolated separately by its shift. Source alpha is
                    // discarded and the result is forced opaque.
                    scene[y * w + x] = lerp4(fx, fy, topLeft, topRight, bottomLeft, bottomRight, 16) << 16 | 0xff000000
                            | lerp4(fx, fy, topLeft, topRight, bottomLeft, bottomRight, 8) << 8
                            | lerp4(fx, fy, topLeft, topRight, bottomLeft, bottomRight, 0);
                }
            }
        } else {
            // LiquidGlass.syntheticScene supplies a w×h scene, so the rest of the bake runs the
            // same way without artwork.
            scene = LiquidGlass.syntheticScene(w, h, -10919814);
        }
        if (isCancelled.invoke()) {
            return null;
        }
        // The blur base grows with size up to 72dp, then stays at 18dp. For example, sizeDp 36
        // gives 9dp.
        float blurDp = Math.min(1.0f, sizeDp / 72.0f) * 18.0f;
        // blurPercent is clamped to 0..100 and shifted by 0.3. With 50%, an 18dp base and pxPerDp
        // 0.5, the amount is 0.8 × 18 × 0.5 / 0.6 = 12.
        int[] blurred = LiquidGlass.blur(scene, w, h, (RangesKt.coerceIn(blurPercent, 0, 100) / 100.0f + 0.3f) * blurDp * pxPerDp / 0.6f);
        if (isCancelled.invoke()) {
            return null;
        }
        // A second, lightly blurred copy with a fixed amount of 1.1 × pxPerDp / 0.6 (about 0.92 at
        // pxPerDp 0.5) is passed to render as its extra input.
        int[] sharp = LiquidGlass.blur(scene, w, h, 1.1f * pxPerDp / 0.6f);
        if (isCancelled.invoke()) {
            return null;
        }
        // The bezel is one third of sizeDp, at most 24dp, converted to pixels and then capped at
        // half the shorter side. For example, sizeDp 36 at pxPerDp 0.5 gives 6px.
        float bezel = Math.min(24.0f, sizeDp / 3.0f) * pxPerDp;
        float maxBezel = Math.min(w, h) / 2.0f;
        if (bezel > maxBezel) {
            bezel = maxBezel;
        }
        float luma = RangesKt.coerceIn(LiquidGlass.luma(blurred), 0.0f, 1.0f);
        float tintAlpha;
        if (dark) {
            // In dark mode the tint strengthens once the scene is brighter than 0.34. For example,
            // luma 0.6 gives 0.26/0.525 ≈ 0.50, and darker scenes get the 0.3 floor. The
            // denominator stays positive because luma > 0.34 on that branch.
            tintAlpha = RangesKt.coerceIn(luma > 0.34f ? (luma - 0.34f) / (luma - 0.075f) : 0.0f, 0.3f, 0.68f);
        } else {
            // In light mode the tint strengthens as the scene darkens below 0.68. For example,
            // luma 0.4 gives 0.28/0.6 ≈ 0.47, and brighter scenes get the 0.34 floor.
            tintAlpha = RangesKt.coerceIn(luma < 0.68f ? (0.68f - luma) / (1.0f - luma) : 0.0f, 0.34f, 0.6f);
        }
        int tintColor = dark ? 1315354 : 16777215;
        // Builds the single tint entry. Alpha is tintAlpha rounded to a byte (0.5 becomes 128),
        // and the RGB comes from tintColor.
        int[] tints = {RangesKt.coerceIn((int) (tintAlpha * 255.0f + 0.5f), 0, 255) << 24 | 0xffffff & tintColor};
        // Several parameters are derived from bezel (1.6× and 0.55×), so they shrink along with
        // it. The dark flag selects 0.15 or 0.09 for one value.
        int[] rendered = LiquidGlass.render(blurred, new LiquidGlass$Params(w, h, 0.0f, dims.radius, bezel, 1.6f * bezel, tints, 0.0f, 1.0f, dark ? 0.15f : 0.09f, 0.55f * bezel, 49152), sharp);
        if (isCancelled.invoke()) {
            return null;
        }
        // pixels in the outer ring of each rounded corner are copied from just inside the edge
        float cornerRadius = Math.min(dims.radius, Math.min(w, h) / 2.0f);
        if (cornerRadius >= 2.0f) {
            // The patched square per corner is ceil(radius) pixels, limited to half the shorter
            // side in whole pixels.
            int size = (int) (float) Math.ceil(cornerRadius);
            int maxSize = Math.min(w, h) / 2;
            if (size > maxSize) {
                size = maxSize;
            }
            for (int corner = 0; corner < 4; corner++) {
                // Corner index 0 is top-left, 1 is top-right, 2 is bottom-left and 3 is
                // bottom-right.
                boolean left = corner % 2 == 0;
                boolean top = corner < 2;
                float centerX = left ? cornerRadius : w - cornerRadius;
                float centerY = top ? cornerRadius : h - cornerRadius;
                int startX = left ? 0 : w - size;
                int startY = top ? 0 : h - size;
                int endY = startY + size;
                for (int y = startY; y < endY; y++) {
                    int endX = startX + size;
                    for (int x = startX; x < endX; x++) {
                        float dx = x + 0.5f - centerX;
                        float dy = y + 0.5f - centerY;
                        // Only pixels on the corner's outer side of the arc centre, on both axes,
                        // are candidates. This leaves the straight edges untouched.
                        if ((!left || !(dx > 0.0f)) && (left || !(dx < 0.0f))
                                && (!top || !(dy > 0.0f)) && (top || !(dy < 0.0f))) {
                            float distance = (float) Math.hypot(dx, dy);
                            // Pixels farther than radius-0.75 from the centre take the value found
                            // along the same ray at radius-1.5. For example, with radius 10, a
                            // pixel at distance 12 samples at 8.5. The 0.0001 guard avoids
                            // dividing by zero.
                            if (!(distance <= cornerRadius - 0.75f) && !(distance < 0.0001f)) {
                                float pull = (cornerRadius - 1.5f) / distance;
                                int sampleX = RangesKt.coerceIn((int) (dx * pull + centerX), 0, w - 1);
                                rendered[y * w + x] = rendered[RangesKt.coerceIn((int) (dy * pull + centerY), 0, h - 1) * w + sampleX];
                            }
                        }
                    }
                }
            }
        }
        int length = rendered.length;
        for (int i = 0; i < length; i++) {
            // Forces every pixel opaque, whatever alpha render produced.
            rendered[i] = rendered[i] | 0xff000000;
        }
        // luminance statistics over the central region
        int regionLeft = RangesKt.coerceIn((int) (w * 0.15f), 0, w - 1);
        int regionRight = RangesKt.coerceIn((int) (w * 0.85f), regionLeft + 1, w);
        int regionTop = RangesKt.coerceIn((int) (h * 0.2f), 0, h - 1);
        int regionBottom = RangesKt.coerceIn((int) (h * 0.8f), regionTop + 1, h);
        int[] histogram = new int[256];
        double sum = 0.0d;
        int count = 0;
        for (int y = regionTop; y < regionBottom; y++) {
            for (int x = regionLeft; x < regionRight; x++) {
                int pixel = rendered[y * w + x];
                float[] linear = Linear;
                float red = linear[pixel >> 16 & 0xff] * 0.2126f;
                float redGreen = linear[pixel >> 8 & 0xff] * 0.7152f + red;
                double luminance = linear[pixel & 0xff] * 0.0722f + redGreen;
                // Bins use the square root of linear luminance, which spreads dark values over
                // more bins. The percentile code squares the bin level back.
                histogram[RangesKt.coerceIn((int) ((float) Math.sqrt(luminance) * 255.0f), 0, 255)]++;
                sum += luminance;
                count++;
            }
        }
        float[] stats;
        if (count != 0) {
            float total = count;
            // 10th and 90th percentile of the histogram
            int lowThreshold = (int) (0.1f * total);
            float p10 = 1.0f;
            int seen = 0;
            for (int bin = 0; bin < 256; bin++) {
                seen += histogram[bin];
                if (seen > lowThreshold) {
                    float level = bin / 255.0f;
                    p10 = level * level;
                    break;
                }
            }
            int highThreshold = (int) (total * 0.9f);
            float p90 = 1.0f;
            seen = 0;
            for (int bin = 0; bin < 256; bin++) {
                seen += histogram[bin];
                if (seen > highThreshold) {
                    float level = bin / 255.0f;
                    p90 = level * level;
                    break;
                }
            }
            stats = new float[]{p10, p90, (float) (sum / count)};
        } else {
            stats = new float[]{0.0f, 0.0f, 0.0f};
        }
        // The returned pixels are the same array that was mutated above.
        return new IslandGlass$Baked(rendered, w, h, stats[0], stats[1]);
    }

    /**
     * Density is floored at 0.5. The scale is at most half the density, and the longer side is
     * capped near 720px.
     */
    public static Dims bakeDims(float widthDp, float heightDp, float radiusDp, float density) {
        if (density < 0.5f) {
            density = 0.5f;
        }
        // For example, 360×80dp at density 3 gives min(0.5, 720/1080) × 3 = 1.5, so the grid is
        // 540×120. At 600dp wide the scale is 0.4 × 3 = 1.2, so the width is 720. The max(…, 1)
        // keeps a zero size from dividing by zero.
        float pxPerDp = Math.min(0.5f, 720.0f / (Math.max(Math.max(widthDp, heightDp), 1.0f) * density)) * density;
        int width = MathKt.roundToInt(widthDp * pxPerDp);
        if (width < 8) {
            width = 8;
        }
        int height = MathKt.roundToInt(heightDp * pxPerDp);
        if (height < 8) {
            height = 8;
        }
        // Each side is at least 8px, and the radius in pixels is clamped to half the shorter side,
        // so corners never overlap.
        return new Dims(RangesKt.coerceIn(radiusDp * pxPerDp, 0.0f, Math.min(width, height) / 2.0f), pxPerDp, width, height);
    }

    /**
     * The output is (w + 2·padding) × (h + 2·padding) pixels, row-major. Only the alpha byte is
     * set and RGB stays zero.
     */
    public static int[] bakeShadow(Dims dims, int padding, boolean dark) {
        int w = dims.w;
        int twicePadding = padding * 2;
        int width = w + twicePadding;
        int h = dims.h;
        int height = twicePadding + h;
        float centerX = width / 2.0f;
        float pxPerDp = dims.pxPerDp;
        // the shadow sits slightly below the shape
        float centerY = 3.0f * pxPerDp + height / 2.0f;
        float halfW = w / 2.0f;
        float halfH = h / 2.0f;
        float radius = RangesKt.coerceIn(dims.radius, 0.0f, Math.min(halfW, halfH));
        int size = width * height;
        int[] mask = new int[size];
        for (int i = 0; i < size; i++) {
            float dx = i % width + 0.5f - centerX;
            float dy = i / width + 0.5f - centerY;
            // signed distance to the rounded rectangle
            float qx = Math.abs(dx) - (halfW - radius);
            float qy = Math.abs(dy) - (halfH - radius);
            float outside = (float) Math.hypot(Math.max(qx, 0.0f), Math.max(qy, 0.0f));
            // 0.5 minus the signed distance, clamped to 0..1, gives full coverage inside, zero
            // outside and a one-pixel ramp at the edge, stored as a byte.
            int value = (int) (RangesKt.coerceIn(0.5f - (Math.min(Math.max(qx, qy), 0.0f) + outside - radius), 0.0f, 1.0f) * 255.0f + 0.5f);
            // Coverage is written as an opaque grey pixel so the RGB blur spreads it. Only the
            // blue channel is read back afterwards.
            mask[i] = value | (value << 16 | 0xff000000 | value << 8);
        }
        int[] blurred = LiquidGlass.blur(mask, width, height, pxPerDp * 5.0f / 0.6f);
        float alpha = dark ? 0.5f : 0.24f;
        int[] shadow = new int[size];
        for (int i = 0; i < size; i++) {
            // Blurred coverage is scaled into the alpha byte. A fully covered pixel gives 128 in
            // dark mode and 61 in light mode.
            shadow[i] = RangesKt.coerceIn((int) ((blurred[i] & 0xff) * alpha + 0.5f), 0, 255) << 24;
        }
        return shadow;
    }

    /**
     * Bilinear blend of the one 8-bit channel chosen by shift, where fx and fy weight toward the
     * right and bottom samples. For example, with fx = fy = 0.5 and values 0, 100, 100, 200, the
     * result is 100.
     */
    public static int lerp4(float fx, float fy, int topLeft, int topRight, int bottomLeft, int bottomRight, int shift) {
        float inverseX = 1.0f - fx;
        return RangesKt.coerceIn((int) (((bottomRight >> shift & 0xff) * fx + (bottomLeft >> shift & 0xff) * inverseX) * fy
                + (1.0f - fy) * ((topRight >> shift & 0xff) * fx + (topLeft >> shift & 0xff) * inverseX) + 0.5f), 0, 255);
    }

    /**
     * i is clamped to 0..100 and mapped to a factor of 0.4..1.0, then scaled by 0.1 in dark mode
     * or 0.35 in light mode. For example, i=50 in light mode gives 0.35 × 0.7 = 0.245.
     */
    public static float sheen(int i, boolean dark) {
        return (dark ? 0.1f : 0.35f) * (((RangesKt.coerceIn(i, 0, 100) * 0.6f) / 100.0f) + 0.4f);
    }

    /**
     * Bakes the liquid skin for the pill's compact and expanded sizes from the artwork (an
     * ImageBitmap or a Bitmap; anything else bakes without artwork). Null when a bake yields
     * nothing.
     */
    public static IslandGlassSkin bakeSkin(Object artwork, Dims compact, Dims expanded, float compactHDp, float expandedHDp, float shadowPadDp, boolean dark, int blur) {
        ImageBitmap image = artwork instanceof ImageBitmap ? (ImageBitmap) artwork
                : artwork instanceof Bitmap ? AndroidImageBitmap_androidKt.asImageBitmap((Bitmap) artwork) : null;
        // All arguments are passed unchanged together with GlobalScope, and the result is returned
        // as is.
        return IslandGlassSkinBakeKt.bakeIslandGlassSkin(GlobalScope.INSTANCE, image, compact, expanded, compactHDp, expandedHDp, shadowPadDp, dark, blur);
    }

    /**
     * bake and bakeDims use this nested Dims, not the top-level IslandGlass$Dims. The two are
     * different types and never compare equal.
     */
    public static final class Dims {
        public final int h;
        public final float pxPerDp;
        public final float radius;
        public final int w;

        public Dims(float radius, float pxPerDp, int w, int h) {
            this.w = w;
            this.h = h;
            this.radius = radius;
            this.pxPerDp = pxPerDp;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Dims)) {
                return false;
            }
            Dims dims = (Dims) obj;
            return this.w == dims.w && this.h == dims.h && Float.compare(this.radius, dims.radius) == 0 && Float.compare(this.pxPerDp, dims.pxPerDp) == 0;
        }

        public final int hashCode() {
            // Folds w, h, radius and pxPerDp in order with multiplier 31, consistent with equals.
            return Float.hashCode(this.pxPerDp) + ((Integer.hashCode(this.w) * 31 + Integer.hashCode(this.h)) * 31 + Float.hashCode(this.radius)) * 31;
        }

        public final String toString() {
            return "Dims(w=" + this.w + ", h=" + this.h + ", radius=" + this.radius + ", pxPerDp=" + this.pxPerDp + ")";
        }
    }
}
