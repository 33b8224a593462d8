/*
 * Builds an 8-bit alpha mask that cuts a subject out of an ARGB image by removing background
 * colours that can be reached from the image border. colorCut drives the whole process. First,
 * borderPalette reduces the opaque border pixels to a few dominant colours. A flood fill from the
 * border then marks pixels close to those colours as background. Next, a two-pixel ring of
 * foreground edge pixels gets fractional alpha from a colour projection. After that, small islands
 * are cleared, an optional box blur feathers the edge, and the source alpha caps the result.
 * bounds finds the padded bounding box of a mask, and dist2 is the squared RGB distance shared by
 * all steps.
 */
package com.obdenix.music.poster.sticker

import kotlin.math.min
import kotlin.math.roundToInt

internal object StickerMask {

    /**
     * Squared Euclidean distance over the red, green and blue bytes, with alpha ignored; for
     * example, 0xFF0000 against 0x000000 gives 65025, and the largest possible value, 195075, fits
     * in an Int.
     */
    fun dist2(a: Int, b: Int): Int {
        val dr = ((a ushr 16) and 0xFF) - ((b ushr 16) and 0xFF)
        val dg = ((a ushr 8) and 0xFF) - ((b ushr 8) and 0xFF)
        val db = (a and 0xFF) - (b and 0xFF)
        return dr * dr + dg * dg + db * db
    }

    /**
     * Clusters the opaque pixels on the image border into running-mean colors and
     * returns the most frequent ones, most common first.
     */
    fun borderPalette(pixels: IntArray, w: Int, h: Int): IntArray {
        // A cluster survives only if it holds at least 3% of the sampled border pixels; with 1000
        // samples it needs 30.
        val dominantThreshold = 0.03f
        val maxColors = 16
        val keptColors = 6
        // colorSums[i] holds the red, green and blue totals plus the member count of cluster i,
        // and colorValues[i] is its current mean, kept in step by index.
        val colorSums = ArrayList<LongArray>()
        val colorValues = ArrayList<Int>()
        val colorMatchDistance2 = 26 * 26

        // Assigns the pixel to the nearest cluster mean within the match distance, or seeds a new
        // cluster while fewer than 16 exist; once 16 exist, an unmatched pixel is dropped but was
        // already counted in seenBorderPixels.
        fun addBorderPixel(pixel: Int) {
            var bestIndex = -1
            // Starting one above the threshold lets a distance of exactly 676 still match.
            var bestDistance = colorMatchDistance2 + 1
            for (i in colorValues.indices) {
                val distance = dist2(pixel, colorValues[i])
                if (distance < bestDistance) {
                    bestDistance = distance
                    bestIndex = i
                }
            }
            if (bestIndex < 0 && colorValues.size < maxColors) {
                colorSums += longArrayOf(0L, 0L, 0L, 0L)
                colorValues += pixel
                bestIndex = colorValues.lastIndex
            }
            if (bestIndex >= 0) {
                val sums = colorSums[bestIndex]
                sums[0] += (pixel ushr 16 and 0xFF).toLong()
                sums[1] += (pixel ushr 8 and 0xFF).toLong()
                sums[2] += (pixel and 0xFF).toLong()
                sums[3] += 1
                val count = sums[3]
                // The mean is recomputed after every addition, so later pixels are compared
                // against a drifting centre; the stored colour has a zero alpha byte, which dist2
                // ignores.
                colorValues[bestIndex] = ((sums[0] / count).toInt() shl 16) or
                    ((sums[1] / count).toInt() shl 8) or
                    (sums[2] / count).toInt()
            }
        }

        var seenBorderPixels = 0
        // Top and bottom rows; the h > 1 check keeps a single-row image from sampling each pixel
        // twice.
        for (x in 0 until w) {
            val top = pixels[x]
            // Only pixels with alpha of at least 128 are sampled.
            if (top ushr 24 >= 128) {
                seenBorderPixels += 1
                addBorderPixel(top)
            }
            if (h > 1) {
                val bottom = pixels[(h - 1) * w + x]
                if (bottom ushr 24 >= 128) {
                    seenBorderPixels += 1
                    addBorderPixel(bottom)
                }
            }
        }
        // Left and right columns without the corners, which the row loop already covered.
        for (y in 1 until h - 1) {
            val left = pixels[y * w]
            if (left ushr 24 >= 128) {
                seenBorderPixels += 1
                addBorderPixel(left)
            }
            if (w <= 1) continue
            val right = pixels[y * w + w - 1]
            if (right ushr 24 < 128) continue
            seenBorderPixels += 1
            addBorderPixel(right)
        }
        // A fully transparent border yields an empty palette, and colorCut then removes only
        // near-transparent pixels.
        if (seenBorderPixels == 0) return IntArray(0)

        // The floor of 1 keeps tiny borders from accepting empty clusters.
        val minimumCount = maxOf(1, (seenBorderPixels * dominantThreshold).toInt())
        return colorSums.indices
            .filter { colorSums[it][3] >= minimumCount }
            .sortedByDescending { colorSums[it][3] }
            .take(keptColors)
            .map { colorValues[it] }
            .toIntArray()
    }

    /**
     * Returns left, top, exclusive right and exclusive bottom of mask values of 8 or more, padded
     * by two pixels and clamped to the image, or null if none; a single pixel at (5, 7) in a
     * 100×100 mask gives [3, 5, 8, 10].
     */
    fun bounds(mask: ByteArray, w: Int, h: Int): IntArray? {
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) {
            val row = y * w
            for (x in 0 until w) {
                if (mask[row + x].toInt() and 0xFF < 8) continue
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        if (right < 0) return null
        return intArrayOf(
            maxOf(0, left - 2),
            maxOf(0, top - 2),
            minOf(w, right + 3),
            minOf(h, bottom + 3),
        )
    }

    /**
     * A pixel counts as background if its alpha is below 16, if it lies within maxDistance2 of the
     * nearest palette colour, or if it lies within six times that distance and is within
     * edgeDistance2 of the pixel the fill came from; border seeds pass -1, so they only get the
     * strict test.
     */
    private fun colorCutCandidate(
        pixels: IntArray,
        palette: IntArray,
        maxDistance2: Int,
        edgeDistance2: Int,
        index: Int,
        fromIndex: Int,
    ): Boolean {
        val pixel = pixels[index]
        if (pixel ushr 24 < 16) return true
        if (palette.isEmpty()) return false
        var distance = Int.MAX_VALUE
        for (background in palette) {
            val paletteDistance = dist2(pixel, background)
            if (paletteDistance < distance) distance = paletteDistance
        }
        return distance <= maxDistance2 ||
            (distance <= maxDistance2 * 6 &&
                fromIndex >= 0 &&
                dist2(pixel, pixels[fromIndex]) <= edgeDistance2)
    }

    /**
     * Expects w*h ARGB pixels in row-major order and returns one alpha byte per pixel, where 0 is
     * cut away and 255 is fully kept.
     */
    fun colorCut(
        pixels: IntArray,
        w: Int,
        h: Int,
        tolerance: Float,
        feather: Float,
        shouldStop: () -> Boolean,
    ): ByteArray {
        val count = w * h
        val palette = borderPalette(pixels, w, h)

        // Tolerance 0..1 maps t to 8..100; at 0.5, t is 54, tolerance2 is 2916, c1 is 17.28 and
        // color1 is 298.
        val t = 8f + 92f * tolerance.coerceIn(0f, 1f)
        val tolerance2 = (t * t).toInt()
        val c1 = 0.32f * t
        val color1 = (c1 * c1).toInt()
        val bg = ByteArray(count)
        // Setting bg before each push means every pixel enters at most once, so a stack of size
        // count cannot overflow.
        val stack = IntArray(count)
        var sp = 0

        fun tryPush(q: Int, from: Int) {
            if (bg[q].toInt() == 0 && colorCutCandidate(pixels, palette, tolerance2, color1, q, from)) {
                bg[q] = 1
                stack[sp] = q
                sp++
            }
        }

        // Flood-fill the background starting from the image border.
        for (x in 0 until w) {
            tryPush(x, -1)
            if (h > 1) tryPush((h - 1) * w + x, -1)
        }
        for (y in 1 until h - 1) {
            tryPush(y * w, -1)
            if (w > 1) tryPush(y * w + w - 1, -1)
        }
        // Index of the last row, used for the bottom-neighbour checks below.
        val limit = h - 1
        var i = 0
        // The stack is walked as a queue; shouldStop is polled every 65536 pixels, and on a stop
        // the partial fill is used as it is.
        while (i < sp) {
            if (i and 0xFFFF == 0 && shouldStop()) break
            val p = stack[i]
            i++
            val x = p % w
            val y = p / w
            if (x > 0) tryPush(p - 1, p)
            if (x < w - 1) tryPush(p + 1, p)
            if (y > 0) tryPush(p - w, p)
            if (y < limit) tryPush(p + w, p)
        }
        val r0 = ByteArray(count)
        // Ring 1: foreground pixels touching the background; ring 2: their inner neighbours.
        val ring = ByteArray(count)
        // Marks foreground pixels that touch background through one of their four neighbours.
        for (p in 0 until count) {
            if (bg[p].toInt() != 0) continue
            val x = p % w
            val y = p / w
            if ((x > 0 && bg[p - 1].toInt() != 0) || (x < w - 1 && bg[p + 1].toInt() != 0) ||
                (y > 0 && bg[p - w].toInt() != 0) || (y < limit && bg[p + w].toInt() != 0)
            ) ring[p] = 1
        }
        // Marks unmarked foreground neighbours of ring-1 pixels as ring 2.
        for (p in 0 until count) {
            if (ring[p].toInt() != 1) continue
            val x = p % w
            val y = p / w
            if (x > 0 && bg[p - 1].toInt() == 0 && ring[p - 1].toInt() == 0) ring[p - 1] = 2
            if (x < w - 1 && bg[p + 1].toInt() == 0 && ring[p + 1].toInt() == 0) ring[p + 1] = 2
            if (y > 0 && bg[p - w].toInt() == 0 && ring[p - w].toInt() == 0) ring[p - w] = 2
            if (y < limit && bg[p + w].toInt() == 0 && ring[p + w].toInt() == 0) ring[p + w] = 2
        }
        for (p in 0 until count) {
            if (bg[p].toInt() != 0) continue
            // Interior pixels, and every foreground pixel when the palette is empty, stay fully
            // opaque.
            if (ring[p].toInt() == 0 || palette.isEmpty()) {
                r0[p] = 0xFF.toByte()
                continue
            }
            val x = p % w
            val y = p / w
            // Averages the non-ring foreground pixels in the surrounding 5×5 window as the local
            // foreground colour.
            var n = 0
            var ar = 0
            var ag = 0
            var ab = 0
            var dy = -2
            while (dy <= 2) {
                val yy = y + dy
                if (yy in 0 until h) {
                    var dx = -2
                    while (dx <= 2) {
                        val xx = x + dx
                        if (xx in 0 until w) {
                            val q = yy * w + xx
                            if (bg[q].toInt() == 0 && ring[q].toInt() == 0) {
                                val v = pixels[q]
                                ar += v ushr 16 and 0xFF
                                ag += v ushr 8 and 0xFF
                                ab += v and 0xFF
                                n += 1
                            }
                        }
                        dx += 1
                    }
                }
                dy += 1
            }
            // With no interior pixel nearby there is no foreground reference, so the pixel stays
            // opaque.
            if (n == 0) {
                r0[p] = 0xFF.toByte()
                continue
            }
            val c = pixels[p]
            // The nearest palette colour serves as the background reference.
            var nearest = palette[0]
            for (p in palette) if (dist2(c, p) < dist2(c, nearest)) nearest = p
            val nr = nearest ushr 16 and 0xFF
            val ng = nearest ushr 8 and 0xFF
            val nb = nearest and 0xFF
            val dr = ar.toFloat() / n - nr
            val dg = ag.toFloat() / n - ng
            val db = ab.toFloat() / n - nb
            val d = dr * dr + dg * dg + db * db
            // When foreground and background lie within 20 of each other, the projection would be
            // unstable, so the pixel stays opaque.
            if (d < 400f) {
                r0[p] = 0xFF.toByte()
                continue
            }
            // Project the edge pixel onto the background→foreground colour axis.
            val a = ((c and 0xFF) - nb) * db +
                ((c ushr 8 and 0xFF) - ng) * dg +
                ((c ushr 16 and 0xFF) - nr) * dr
            // The ratio a/d is 0 at the background colour and 1 at the foreground colour, and the
            // remap sends 0.04 or less to 0 and 0.96 or more to 1; a ratio of 0.5 yields alpha
            // 128.
            val aff = ((a / d - 0.04f) / 0.92f).coerceIn(0f, 1f)
            r0[p] = (aff * 255f).roundToInt().toByte()
        }
        // Drop small isolated foreground islands.
        val minRegion = maxOf(24, count / 2500)
        val visited = ByteArray(count)
        for (p in 0 until count) {
            if (visited[p].toInt() != 0) continue
            if (r0[p].toInt() and 0xFF < 128) continue
            var seen = 0
            // Reuses the fill stack as the queue, since the fill has finished with it.
            stack[seen] = p
            visited[p] = 1
            seen++
            var j = 0
            while (j < seen) {
                val q = stack[j]
                j++
                val x = q % w
                val y = q / w
                if (x > 0 && visited[q - 1].toInt() == 0 && r0[q - 1].toInt() and 0xFF >= 128) {
                    visited[q - 1] = 1
                    stack[seen] = q - 1
                    seen++
                }
                if (x < w - 1 && visited[q + 1].toInt() == 0 && r0[q + 1].toInt() and 0xFF >= 128) {
                    visited[q + 1] = 1
                    stack[seen] = q + 1
                    seen++
                }
                if (y > 0 && visited[q - w].toInt() == 0 && r0[q - w].toInt() and 0xFF >= 128) {
                    visited[q - w] = 1
                    stack[seen] = q - w
                    seen++
                }
                if (y < limit && visited[q + w].toInt() == 0 && r0[q + w].toInt() and 0xFF >= 128) {
                    visited[q + w] = 1
                    stack[seen] = q + w
                    seen++
                }
            }
            // Visited flags stay set, so cleared pixels are never searched again.
            if (seen < minRegion) for (k in 0 until seen) r0[stack[k]] = 0
        }
        // Feather the mask with two passes of a separable box blur; it only ever lowers alpha.
        if (feather > 0.01f) {
            // Radius runs from 0 to 4, and a feather of 0.1 rounds to radius 0, which skips the
            // blur.
            val radius = (4f * feather.coerceIn(0f, 1f)).roundToInt()
            if (radius >= 1) {
                val alpha = IntArray(count) { r0[it].toInt() and 0xFF }
                val tmp = IntArray(count)
                val window = 2 * radius + 1
                // Each pass blurs the rows into tmp and then the columns back into alpha, and two
                // passes give a softer falloff than one.
                repeat(2) {
                    for (y in 0 until h) {
                        val base = y * w
                        var sum = 0
                        // Clamped indices replicate the edge pixels into the starting window sum.
                        for (dx in -radius..radius) sum += alpha[base + dx.coerceIn(0, w - 1)]
                        for (x in 0 until w) {
                            tmp[base + x] = sum / window
                            // Slides the window by adding the entering sample and removing the
                            // leaving one.
                            sum += alpha[base + minOf(x + radius + 1, w - 1)] -
                                alpha[base + maxOf(x - radius, 0)]
                        }
                    }
                    for (x in 0 until w) {
                        var sum = 0
                        for (dy in -radius..radius) sum += tmp[dy.coerceIn(0, limit) * w + x]
                        for (y in 0 until h) {
                            alpha[y * w + x] = sum / window
                            sum += tmp[minOf(y + radius + 1, limit) * w + x] -
                                tmp[maxOf(y - radius, 0) * w + x]
                        }
                    }
                }
                for (p in 0 until count) {
                    // The blurred value is boosted by 1.5 and capped at 255, then limited by the
                    // unblurred alpha; a blurred value of 100 becomes 150.
                    r0[p] = ((min(r0[p].toInt() and 0xFF, min(255, alpha[p] * 3 / 2))).toByte())
                }
            }
        }
        // The source alpha caps the mask, so a partly transparent pixel never gains opacity.
        for (p in 0 until count) {
            val a = pixels[p] ushr 24
            if (a < 255) r0[p] = (min(r0[p].toInt() and 0xFF, a)).toByte()
        }
        return r0
    }
}
