/*
 * Renders a frosted, refracting rounded-rectangle panel in software on packed ARGB int arrays.
 * render walks every output pixel and measures its signed distance to the inset rounded rectangle.
 * For pixels inside the glass it samples the background at a point pushed inward near the rim,
 * fades toward an optional pre-blurred copy made by blur, boosts saturation, lays the veil colors
 * over it, adds a directional rim highlight and glow, then stores un-premultiplied ARGB.
 * gradSdRoundedRect supplies the surface normals, sample and sampleChannel do bilinear lookups,
 * and mixChannel blends channels. syntheticScene builds a shaded backdrop and luma measures
 * average brightness.
 */
package com.obdenix.music.widget;

import kotlin.ranges.RangesKt;

public abstract class LiquidGlass {
    // A Compose lambda built by hand over a synthetic lambda class that no library has, and unused:
    // public static final ComposableLambdaImpl lambda$1699053024 = new ComposableLambdaImpl(false, 1699053024, new Responses$Companion$Serializer$$ExternalSyntheticLambda2((byte) 20));

    public static int argb(float alpha, int red, int green, int blue) {
        // Alpha is rounded to 0..255 and clamped, e.g. 0.5 gives (int)(127.5 + 0.5) = 128 = 0x80;
        // red, green and blue are shifted in unmasked, so they must already lie in 0..255 or they
        // spill into neighbouring bytes.
        return RangesKt.coerceIn((int)(alpha * 255.0f + 0.5f), 0, 255) << 24 | red << 16 | green << 8 | blue;
    }

    // Three box-blur passes per channel (horizontal then vertical) approximate a gaussian blur.
    public static int[] blur(int[] pixels, int width, int height, float radius) {
        // The box half-width is 60% of the requested radius, e.g. radius 10 gives 6 and a 13-pixel
        // window; any radius below about 1.67 yields 0, and then the input array itself is
        // returned rather than a new one.
        int boxRadius = (int)(0.6f * radius);
        if (boxRadius < 1) {
            return pixels;
        }
        int size = width * height;
        // Each channel is unpacked into floats so the nine averaging passes keep fractions instead
        // of rounding between passes; the alpha byte is not read.
        float[] reds = new float[size];
        for (int i = 0; i < size; ++i) {
            // Shift binds tighter than &, so this takes bits 16..23, the red byte.
            reds[i] = 0xff & pixels[i] >> 16;
        }
        float[] greens = new float[size];
        for (int i = 0; i < size; ++i) {
            greens[i] = pixels[i] >> 8 & 0xff;
        }
        float[] blues = new float[size];
        for (int i = 0; i < size; ++i) {
            blues[i] = pixels[i] & 0xff;
        }
        float[][] channels = {reds, greens, blues};
        for (int c = 0; c < 3; ++c) {
            float[] channel = channels[c];
            for (int pass = 0; pass < 3; ++pass) {
                int windowSize = boxRadius * 2 + 1;
                float[] line = new float[Math.max(width, height)];
                for (int y = 0; y < height; ++y) {
                    int rowStart = y * width;
                    float sum = 0.0f;
                    // The starting window for x = 0 clamps its indices to the row, so positions
                    // left of the border reuse the first pixel; with boxRadius 2 it sums columns
                    // 0, 0, 0, 1, 2.
                    for (int k = -boxRadius; k <= boxRadius; ++k) {
                        sum += channel[RangesKt.coerceIn(k, 0, width - 1) + rowStart];
                    }
                    for (int x = 0; x < width; ++x) {
                        line[x] = sum / windowSize;
                        int maxX = width - 1;
                        // Slides the window one step right by adding the pixel entering at x +
                        // boxRadius + 1 and dropping the one leaving at x - boxRadius, both
                        // clamped to the row, so each output costs constant time whatever the
                        // radius.
                        sum = channel[RangesKt.coerceIn(x + boxRadius + 1, 0, maxX) + rowStart]
                                - channel[RangesKt.coerceIn(x - boxRadius, 0, maxX) + rowStart] + sum;
                    }
                    // Results go back into the channel only after the whole row is done, because
                    // the running sum still reads original values behind the current x.
                    System.arraycopy(line, 0, channel, rowStart, width);
                }
                // The vertical pass runs on the channel already blurred horizontally in this pass,
                // with the same clamped sliding window down each column, and copies each column
                // back only once it is finished.
                for (int x = 0; x < width; ++x) {
                    float sum = 0.0f;
                    for (int k = -boxRadius; k <= boxRadius; ++k) {
                        sum += channel[RangesKt.coerceIn(k, 0, height - 1) * width + x];
                    }
                    for (int y = 0; y < height; ++y) {
                        line[y] = sum / windowSize;
                        int maxY = height - 1;
                        sum += channel[RangesKt.coerceIn(y + boxRadius + 1, 0, maxY) * width + x]
                                - channel[RangesKt.coerceIn(y - boxRadius, 0, maxY) * width + x];
                    }
                    for (int y = 0; y < height; ++y) {
                        channel[y * width + x] = line[y];
                    }
                }
            }
        }
        int[] result = new int[size];
        for (int i = 0; i < size; ++i) {
            // Channel values are truncated, clamped to 0..255 and packed with a forced opaque
            // alpha.
            result[i] = RangesKt.coerceIn((int)reds[i], 0, 255) << 16 | 0xFF000000
                    | RangesKt.coerceIn((int)greens[i], 0, 255) << 8 | RangesKt.coerceIn((int)blues[i], 0, 255);
        }
        return result;
    }

    // Writes the outward gradient of the rounded-rectangle signed distance at (x, y) into out.
    public static void gradSdRoundedRect(float x, float y, float halfWidth, float halfHeight, float cornerRadius, float[] out) {
        // dx and dy are how far the point lies beyond the inner rectangle whose corners are the
        // corner-circle centers; negative means inside it.
        float dx = Math.abs(x) - (halfWidth - cornerRadius);
        float dy = Math.abs(y) - (halfHeight - cornerRadius);
        float signX = x > 0.0f ? 1.0f : (x < 0.0f ? -1.0f : 0.0f);
        float signY = y > 0.0f ? 1.0f : (y < 0.0f ? -1.0f : 0.0f);
        // Inside that inner rectangle the gradient points straight out through the nearer side,
        // the axis with the larger dx or dy, ties going to x; e.g. half sizes 50 by 30, radius 10,
        // point (35, 5) gives dx -5, dy -15 and out (1, 0).
        if (!(dx >= 0.0f) && !(dy >= 0.0f)) {
            float alongX = dx >= dy ? 1.0f : 0.0f;
            out[0] = signX * alongX;
            out[1] = (1.0f - alongX) * signY;
            return;
        }
        // Otherwise the direction runs from the nearest corner-circle center, or along one axis
        // beside a straight edge; point (45, 25) with the same sizes gives dx = dy = 5 and out
        // (0.707, 0.707).
        float outsideX = Math.max(dx, 0.0f);
        float outsideY = Math.max(dy, 0.0f);
        float length = (float)Math.hypot(outsideX, outsideY);
        // When neither component is positive, e.g. dx exactly 0 with dy negative, the length is
        // zero and a zero vector is written instead of dividing by it.
        if (length < 1.0E-6f) {
            out[0] = 0.0f;
            out[1] = 0.0f;
            return;
        }
        out[0] = signX * outsideX / length;
        out[1] = signY * outsideY / length;
    }

    // Average relative luminance (0..1), sampling at most about 4000 pixels.
    public static float luma(int[] pixels) {
        if (pixels.length == 0) {
            return 0.0f;
        }
        // The stride is pixels.length / 4000, at least 1, so 1,000,000 pixels read every 250th one
        // for 4000 samples, while arrays under 8000 pixels are read in full.
        int step = Math.max(1, pixels.length / 4000);
        double sum = 0.0;
        int count = 0;
        for (int i = 0; i < pixels.length; i += step) {
            int pixel = pixels[i];
            sum += (pixel & 255) * 0.0722 + ((pixel >> 8 & 255) * 0.7152 + (pixel >> 16 & 255) * 0.2126);
            ++count;
        }
        return (float)(sum / count / 255.0);
    }

    /**
     * Linear blend of one byte-wide channel, rounded: t 0 keeps from, t 1 gives to; from 100, to
     * 200, t 0.25 gives (int)(75 + 50 + 0.5) = 125.
     */
    public static final int mixChannel(float t, int from, int to, int shift) {
        return RangesKt.coerceIn((int)((to >> shift & 255) * t + (1.0f - t) * (from >> shift & 255) + 0.5f), 0, 255);
    }

    /**
     * Returns a width by height ARGB array; background and blurred, when given, are indexed with
     * the same width and height. Pixels outside the glass stay 0, fully transparent, and if the
     * inset leaves the glass under 2 pixels on either side the whole array stays transparent.
     */
    public static int[] render(int[] background, LiquidGlass$Params params, int[] blurred) {
        float saturation = params.saturation;
        int width = params.width;
        int height = params.height;
        int[] result = new int[width * height];
        float fullWidth = width;
        // The inset is removed from both sides: width 100 and inset 8 leave an 84-pixel glass with
        // halfWidth 42.
        float insetTotal = params.inset * 2.0f;
        float innerWidth = fullWidth - insetTotal;
        float fullHeight = height;
        float innerHeight = fullHeight - insetTotal;
        if (!(innerWidth < 2.0f) && !(innerHeight < 2.0f)) {
            float centerX = fullWidth / 2.0f;
            float centerY = fullHeight / 2.0f;
            float halfWidth = innerWidth / 2.0f;
            float halfHeight = innerHeight / 2.0f;
            // The corner radius is clamped between 0 and the shorter half side so the
            // rounded-rectangle distance stays valid.
            float cornerRadius = RangesKt.coerceIn(params.radius, 0.0f, Math.min(halfWidth, halfHeight));
            // Normals come from a rounder copy of the shape, 1.5 times the corner radius within
            // the same cap, so the bending direction turns over a wider stretch near the corners.
            float normalRadius = Math.min(1.5f * cornerRadius, Math.min(halfWidth, halfHeight));
            float refractionHeight = params.refractionHeight;
            float refractionAmount = params.refractionAmount;
            // Refraction and the edge blur both need a background, and both band height and amount
            // above half a pixel.
            boolean refract = background != null && refractionHeight > 0.5f && refractionAmount > 0.5f;
            float highlightWidth = Math.max(0.5f, params.highlightWidth);
            float glowWidth = params.glowWidth;
            float blurBand = 1.15f * refractionHeight;
            float[] backdropAlpha = new float[width * height];
            float[] edgeNormal = new float[2];
            float[] refractNormal = new float[2];
            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    int index = y * width + x;
                    float sampleX = x;
                    // Pixel-center coordinates relative to the center of the output.
                    float px = sampleX + 0.5f - centerX;
                    float sampleY = y;
                    float py = sampleY + 0.5f - centerY;
                    float qx = Math.abs(px) - (halfWidth - cornerRadius);
                    float qy = Math.abs(py) - (halfHeight - cornerRadius);
                    float outside = (float)Math.hypot(Math.max(qx, 0.0f), Math.max(qy, 0.0f)) - cornerRadius;
                    // Signed distance to the rounded rectangle, negative inside.
                    float distance = Math.min(Math.max(qx, qy), 0.0f) + outside;
                    // Antialiased coverage across one pixel: distance -0.5 or deeper gives 1, 0 on
                    // the outline gives 0.5, and 0.5 outside gives 0.
                    float coverage = RangesKt.coerceIn(0.5f - distance, 0.0f, 1.0f);
                    float red;
                    float green;
                    float blue;
                    float alpha;
                    if (coverage > 0.0f) {
                        float baseBlue;
                        float baseRed;
                        float baseAlpha;
                        float baseGreen;
                        if (background != null) {
                            if (refract && -distance < refractionHeight) {
                                // t runs from 1 on the outline to 0 at depth refractionHeight, and
                                // the offset follows a circular profile: at the rim the shift is
                                // -refractionAmount, while at half depth sqrt(0.75) ≈ 0.866 leaves
                                // about -0.134 × refractionAmount, a negative shift moving the
                                // sample toward the center.
                                float t = 1.0f - -Math.min(distance, 0.0f) / refractionHeight;
                                float offset = -(1.0f - (float)Math.sqrt(Math.max(0.0f, 1.0f - t * t)))
                                        * refractionAmount;
                                gradSdRoundedRect(px, py, halfWidth, halfHeight, normalRadius, refractNormal);
                                float length = (float)Math.hypot(px, py);
                                float normalX = refractNormal[0];
                                float normalY = refractNormal[1];
                                if (length > 0.0001f) {
                                    // The shape normal is summed with the unit direction from the
                                    // center and then normalized; if the two cancel or are both
                                    // zero, the sample point is left unshifted.
                                    normalX += px / length;
                                    normalY += py / length;
                                }
                                float normalLength = (float)Math.hypot(normalX, normalY);
                                if (normalLength > 0.0001f) {
                                    sampleX = offset * normalX / normalLength + sampleX;
                                    sampleY = offset * normalY / normalLength + sampleY;
                                }
                            }
                            // Adding 0.5 turns the possibly shifted pixel index back into the
                            // center coordinate that sample expects.
                            int color = sample(background, width, height, sampleX + 0.5f, sampleY + 0.5f);
                            if (blurred != null && refract) {
                                float depth = -distance;
                                if (depth < blurBand) {
                                    float t = RangesKt.coerceIn(1.0f - depth / blurBand, 0.0f, 1.0f);
                                    int blurredColor = sample(blurred, width, height, sampleX + 0.5f, sampleY + 0.5f);
                                    // Smoothstep weight 3t² − 2t³ toward the blurred copy taken at
                                    // the same shifted point: 1 on the outline, 0.5 at half the
                                    // blur band, 0 at its inner end, which lies 15% deeper than
                                    // the refraction band.
                                    float mix = (3.0f - 2.0f * t) * (t * t);
                                    color = 0xFF000000 | mixChannel(mix, color, blurredColor, 16) << 16
                                            | mixChannel(mix, color, blurredColor, 8) << 8 | mixChannel(mix, color, blurredColor, 0);
                                }
                            }
                            baseRed = color >> 16 & 255;
                            baseGreen = color >> 8 & 255;
                            baseBlue = color & 255;
                            if (saturation == 1.0f) {
                                baseAlpha = 1.0f;
                            } else {
                                // Gray is the pixel's luminance; each channel is pushed away from
                                // it by the saturation factor and clamped, so with 1.5 a red of
                                // 200 over a gray of 100 becomes 250.
                                float gray = 0.072f * baseBlue + (0.715f * baseGreen + 0.213f * baseRed);
                                baseRed = RangesKt.coerceIn((baseRed - gray) * saturation + gray,
                                        0.0f, 255.0f);
                                baseGreen = RangesKt.coerceIn((baseGreen - gray) * saturation + gray,
                                        0.0f, 255.0f);
                                baseBlue = RangesKt.coerceIn((baseBlue - gray) * saturation + gray,
                                        0.0f, 255.0f);
                                baseAlpha = 1.0f;
                            }
                        } else {
                            // Without a background the glass starts as transparent black, so only
                            // the veils and the rim light give it color.
                            baseAlpha = 0.0f;
                            baseBlue = 0.0f;
                            baseRed = 0.0f;
                            baseGreen = 0.0f;
                        }
                        for (int veil : params.veils) {
                            // Unsigned shift keeps alphas above 127 positive; a veil with zero
                            // alpha is skipped.
                            float veilAlpha = (veil >>> 24) / 255.0f;
                            if (!(veilAlpha <= 0.0f)) {
                                float keep = 1.0f - veilAlpha;
                                baseRed = baseRed * keep + (veil >> 16 & 255) * veilAlpha;
                                baseGreen = baseGreen * keep + (veil >> 8 & 255) * veilAlpha;
                                baseBlue = baseBlue * keep + (veil & 255) * veilAlpha;
                                // Veils are laid over one another in array order with
                                // straight-alpha over blending; two veils of alpha 0.5 on a
                                // transparent base give 0.75.
                                baseAlpha = baseAlpha * keep + veilAlpha;
                            }
                        }
                        // Color and alpha are premultiplied by coverage here and divided back out
                        // at the end.
                        float scale = 1.0f * coverage;
                        red = baseRed * scale;
                        green = baseGreen * scale;
                        blue = baseBlue * scale;
                        alpha = scale * baseAlpha;
                        float depth = -distance;
                        // The normal and light are computed only for pixels within the wider of
                        // the highlight and glow bands plus one pixel.
                        if (depth < Math.max(highlightWidth, glowWidth) + 1.0f) {
                            gradSdRoundedRect(px, py, halfWidth, halfHeight, normalRadius, edgeNormal);
                            // Edges facing the diagonal light direction get the rim light.
                            float lightX = edgeNormal[0] * 0.70710677f;
                            // The absolute value lights both ends of the diagonal alike: normal
                            // (0.707, 0.707) gives facing 1, while a straight side with normal (1,
                            // 0) gives 0.707.
                            float facing = Math.abs(edgeNormal[1] * 0.70710677f + lightX);
                            float light;
                            if (depth < highlightWidth + 1.0f) {
                                float strength = params.highlightAlpha * facing;
                                // The highlight fades linearly with depth and is clamped to 0..1;
                                // highlightWidth 2 divides by 1.5, so depth 0 gives full strength,
                                // depth 1 about 0.67 and depth 2 none.
                                light = RangesKt.coerceIn((highlightWidth - depth) / (highlightWidth * 0.5f + 0.5f), 0.0f, 1.0f) * strength + 0.0f;
                            } else {
                                light = 0.0f;
                            }
                            if (glowWidth > 0.0f) {
                                float glowAlpha = params.glowAlpha;
                                if (glowAlpha > 0.0f && depth < glowWidth) {
                                    // The glow fades with the square of the remaining fraction, so
                                    // half the glow width gives a quarter of glowAlpha.
                                    float falloff = 1.0f - depth / glowWidth;
                                    light += glowAlpha * facing * falloff * falloff;
                                }
                            }
                            float lightAlpha = light * coverage;
                            if (lightAlpha > 0.0f) {
                                // Light is added as premultiplied white, raising each channel and
                                // the alpha by the same amount.
                                float lightValue = lightAlpha * 255.0f;
                                red += lightValue;
                                green += lightValue;
                                blue = lightValue + blue;
                                alpha += lightAlpha;
                            }
                        }
                    } else {
                        blue = 0.0f;
                        red = 0.0f;
                        green = 0.0f;
                        alpha = 0.0f;
                    }
                    float backdrop = (1.0f - coverage) * (backdropAlpha[index] * 0.0f);
                    float outAlpha = Math.min(1.0f, (1.0f - Math.min(1.0f, alpha)) * backdrop + alpha);
                    // Pixels whose combined alpha is not positive keep the array's zero value.
                    if (!(outAlpha <= 0.0f)) {
                        // Un-premultiply the accumulated color.
                        float outRed = Math.min(255.0f, red) / Math.max(outAlpha, 0.0001f);
                        float outGreen = Math.min(255.0f, green) / Math.max(outAlpha, 0.0001f);
                        float outBlue = Math.min(255.0f, blue) / Math.max(outAlpha, 0.0001f);
                        // Channels are capped at 255 before division and clamped again after,
                        // since dividing by a small alpha can push them past 255.
                        int alphaBits = RangesKt.coerceIn((int)(outAlpha * 255.0f + 0.5f), 0, 255) << 24;
                        int upper = RangesKt.coerceIn((int)outRed, 0, 255) << 16 | alphaBits | RangesKt.coerceIn((int)outGreen, 0, 255) << 8;
                        result[index] = RangesKt.coerceIn((int)outBlue, 0, 255) | upper;
                    }
                }
            }
        }
        return result;
    }

    // Bilinear sample at pixel-center coordinates, clamped to the edges.
    public static int sample(int[] pixels, int width, int height, float x, float y) {
        // Center coordinates are shifted back by half a pixel and floored, not truncated, so x 0.2
        // gives fx -0.3, x0 -1 and tx 0.7; both neighbours then clamp to column 0 and the edge
        // color is returned.
        float fx = x - 0.5f;
        float fy = y - 0.5f;
        int x0 = (int)(float)Math.floor(fx);
        int y0 = (int)(float)Math.floor(fy);
        float tx = fx - x0;
        float ty = fy - y0;
        int maxX = width - 1;
        int left = RangesKt.coerceIn(x0, 0, maxX);
        int right = RangesKt.coerceIn(x0 + 1, 0, maxX);
        int maxY = height - 1;
        int top = RangesKt.coerceIn(y0, 0, maxY);
        int bottom = RangesKt.coerceIn(y0 + 1, 0, maxY);
        int topRow = top * width;
        int topLeft = pixels[topRow + left];
        int topRight = pixels[topRow + right];
        int bottomRow = bottom * width;
        int bottomLeft = pixels[left + bottomRow];
        int bottomRight = pixels[bottomRow + right];
        return sampleChannel(tx, ty, topLeft, topRight, bottomLeft, bottomRight, 16) << 16 | 0xFF000000
                | sampleChannel(tx, ty, topLeft, topRight, bottomLeft, bottomRight, 8) << 8 | sampleChannel(tx, ty, topLeft, topRight, bottomLeft, bottomRight, 0);
    }

    public static final int sampleChannel(float tx, float ty, int topLeft, int topRight, int bottomLeft, int bottomRight, int shift) {
        float invX = 1.0f - tx;
        // Blends each row horizontally by tx, then the two rows vertically by ty, rounded and
        // clamped; tx 0.25 and ty 0 give 75% top-left and 25% top-right.
        return RangesKt.coerceIn((int)(((bottomRight >> shift & 255) * tx + (bottomLeft >> shift & 255) * invX) * ty
                + (1.0f - ty) * ((topRight >> shift & 255) * tx + (topLeft >> shift & 255) * invX) + 0.5f), 0, 255);
    }

    /**
     * Builds an opaque backdrop from one color: a vertical shade over the base color, a soft
     * whitening spot toward the upper left and a second radial term toward the lower right, each
     * channel clamped to 0..255 when packed.
     */
    public static int[] syntheticScene(int width, int height, int color) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        float maxSide = Math.max(width, height);
        int size = width * height;
        int[] pixels = new int[size];
        for (int i = 0; i < size; ++i) {
            // The index is split into column and row and normalized by the size, so u and v run
            // from 0 toward 1.
            float px = i % width;
            float w = width;
            float u = px / w;
            float py = i / width;
            float h = height;
            float v = py / h;
            // The shade factor falls from 1.28 at the top row toward 0.66 at the bottom, so red
            // 200 starts as 256 at the top; channels are only clamped when packed.
            float shade = 1.28f - 0.62f * v;
            float r = red;
            float shadedRed = r * shade;
            float g = green;
            float shadedGreen = g * shade;
            float b = blue;
            float shadedBlue = shade * b;
            float highlight = RangesKt.coerceIn(1.0f
                    - (float)Math.hypot((u - 0.18f) * w, (v - 0.22f) * h) / (maxSide * 0.55f), 0.0f, 1.0f);
            float litRed = (255.0f - shadedRed) * highlight * highlight * 0.45f + shadedRed;
            float litGreen = (255.0f - shadedGreen) * highlight * highlight * 0.45f + shadedGreen;
            float litBlue = (255.0f - shadedBlue) * highlight * highlight * 0.45f + shadedBlue;
            float accent = RangesKt.coerceIn(1.0f
                    - (float)Math.hypot((u - 0.85f) * w, (v - 0.85f) * h) / (0.5f * maxSide), 0.0f, 1.0f);
            // The lower-right term uses accent squared times 0.55 as its blend weight, over a
            // radius of half the longer side.
            pixels[i] = RangesKt.coerceIn((int)((b - litRed) * accent * accent * 0.55f + litRed), 0, 255) << 16
                    | 0xFF000000
                    | RangesKt.coerceIn((int)((r - litGreen) * accent * accent * 0.55f + litGreen), 0, 255) << 8
                    | RangesKt.coerceIn((int)((g - litBlue) * accent * accent * 0.55f + litBlue), 0, 255);
        }
        return pixels;
    }
}
