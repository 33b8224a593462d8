package com.obdenix.music.poster.sticker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.Deflater
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** How the background was removed: the person model, the border colour cut, or kept as it was. */
enum class StickerMethod { PERSON, COLOR, KEEP }

/** The editor's brush: erase the matte, restore it from the original, or move the view. */
enum class StickerTool { ERASE, RESTORE, MOVE }

/** One undo step: the box [x0, x1) × [y0, y1) of the matte before and after, each deflated. */
class StickerPatch(val x0: Int, val y0: Int, val x1: Int, val y1: Int, val before: ByteArray, val after: ByteArray) {
    /** Inflates [crop] ([before] or [after]) back into its box of the full-width [mask], whose rows are [stride] long. */
    fun put(crop: ByteArray, mask: ByteArray, stride: Int) {
        val cropW = x1 - x0
        val rows = ByteArray(cropW * (y1 - y0))
        val inflater = Inflater()
        try {
            inflater.setInput(crop)
            var n = 0
            while (n < rows.size && !inflater.finished() && !inflater.needsInput()) n += inflater.inflate(rows, n, rows.size - n)
        } finally {
            inflater.end()
        }
        for (row in 0 until y1 - y0) System.arraycopy(rows, row * cropW, mask, (y0 + row) * stride + x0, cropW)
    }
}

/**
 * A brush stroke on [mask]: [erase] lowers it toward 0, otherwise it is raised toward [original].
 * [start] keeps the matte as it was, and [x0]..[y1] the box the stroke has touched.
 */
class StickerStroke(
    val w: Int,
    val h: Int,
    val mask: ByteArray,
    private val original: ByteArray,
    private val erase: Boolean,
    private val radius: Float,
    softness: Float,
) {
    val start: ByteArray = mask.copyOf()
    var x0 = w
    var y0 = h
    var x1 = 0
    var y1 = 0
    /** Inner share of the radius painted at full strength. */
    private val core = 1f - softness.coerceIn(0f, 1f)
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    /** Paints from the last point to ([x], [y]) in dabs a quarter radius apart; returns the box changed, or null. */
    fun to(x: Float, y: Float): IntArray? {
        val fromX = if (lastX.isNaN()) x else lastX
        val fromY = if (lastY.isNaN()) y else lastY
        lastX = x
        lastY = y
        val steps = max(1, ceil(hypot(x - fromX, y - fromY) / max(1f, radius / 4f)).toInt())
        var box: IntArray? = null
        for (i in 1..steps) {
            val t = i / steps.toFloat()
            val d = dab(fromX + (x - fromX) * t, fromY + (y - fromY) * t) ?: continue
            box = box?.let { intArrayOf(min(it[0], d[0]), min(it[1], d[1]), max(it[2], d[2]), max(it[3], d[3])) } ?: d
        }
        return box
    }

    private fun dab(cx: Float, cy: Float): IntArray? {
        val bx0 = max(0, floor(cx - radius).toInt())
        val by0 = max(0, floor(cy - radius).toInt())
        val bx1 = min(w, ceil(cx + radius).toInt() + 1)
        val by1 = min(h, ceil(cy + radius).toInt() + 1)
        if (bx1 <= bx0 || by1 <= by0) return null
        for (y in by0 until by1) {
            for (x in bx0 until bx1) {
                val d = sqrt((x + 0.5f - cx) * (x + 0.5f - cx) + (y + 0.5f - cy) * (y + 0.5f - cy)) / radius
                if (d >= 1f) continue
                val weight = if (d <= core) 1f else (1f - d) / (1f - core)
                val i = y * w + x
                val cur = mask[i].toInt() and 255
                val v = if (erase) {
                    min(cur, (255 * (1f - weight)).toInt())
                } else {
                    max(cur, ((original[i].toInt() and 255) * weight).toInt())
                }
                mask[i] = v.toByte()
            }
        }
        x0 = min(x0, bx0); y0 = min(y0, by0); x1 = max(x1, bx1); y1 = max(y1, by1)
        return intArrayOf(bx0, by0, bx1, by1)
    }
}

/** The editor canvas view: the picture fitted to 92% of the box, times [zoom], shifted by [offset]. */
data class StickerView(val offset: Offset = Offset.Zero, val zoom: Float = 1f) {
    fun scale(w: Int, h: Int, area: IntSize): Float = min(area.width * 0.92f / w, 0.92f * area.height / h) * zoom

    /** The picture pixel under [pos] of the box. */
    fun toPicture(w: Int, h: Int, pos: Offset, area: IntSize): Offset {
        val s = scale(w, h, area)
        val left = area.width / 2f - w * s / 2f + offset.x
        val top = area.height / 2f - h * s / 2f + offset.y
        return Offset((pos.x - left) / s, (pos.y - top) / s)
    }

    companion object {
        val FIT = StickerView()
    }
}

/** The open edit's draft files: the image and its mask. */
class StickerDraft(val image: File, val mask: File)

fun deflate(bytes: ByteArray): ByteArray {
    // Level 1 favours speed over ratio, since patches are made on every edit.
    val deflater = Deflater(1)
    try {
        deflater.setInput(bytes)
        deflater.finish()
        // The first buffer is sized at 1/16 of the input, at least 64 bytes. A 1,000,000-byte crop
        // starts at 62,500.
        val out = ByteArrayOutputStream(max(64, bytes.size / 16))
        val buffer = ByteArray(16384)
        while (!deflater.finished()) {
            // Each call returns how many bytes it wrote into the buffer; the loop drains until the
            // stream is finished.
            out.write(buffer, 0, deflater.deflate(buffer))
        }
        return out.toByteArray()
    } finally {
        // Frees the deflater's native memory even if compression throws.
        deflater.end()
    }
}

// Crops the rectangle [x0, x1) × [y0, y1) out of two full-width masks and
// stores both crops compressed.
fun of(before: ByteArray, after: ByteArray, width: Int, x0: Int, y0: Int, x1: Int, y1: Int): StickerPatch {
    // Requires 0 ≤ x0 ≤ x1 ≤ width and that y0..y1 lie within both masks. An empty rectangle
    // yields empty crops.
    val cropW = x1 - x0
    val cropH = y1 - y0
    val beforeCrop = ByteArray(cropW * cropH)
    val afterCrop = ByteArray(cropW * cropH)
    for (row in 0 until cropH) {
        // width is the row stride of the full masks. For example, width 1000, x0 10, y0 20 and row
        // 3 give src = 23 × 1000 + 10 = 23010.
        val src = (y0 + row) * width + x0
        val dst = row * cropW
        System.arraycopy(before, src, beforeCrop, dst, cropW)
        System.arraycopy(after, src, afterCrop, dst, cropW)
    }
    return StickerPatch(x0, y0, x1, y1, deflate(beforeCrop), deflate(afterCrop))
}
