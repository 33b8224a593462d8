/*
 * Produces a subject cut-out mask for a photo by running a small convolutional network on the CPU.
 * cut loads and caches the network from an asset through read, then picks a working resolution
 * that fits the free heap. It shrinks the ARGB pixels into a normalised planar float tensor with
 * toNetworkInput and runs it on a worker pool. It then scores the alpha with coverage and enlarges
 * it to photo size with upscaleMatte and axis. The cached model and modelLock are shared by every
 * call, activate, dwAt, gemmQuad, ld, st, px and halfToFloat are the numeric kernels the layers
 * use, and an out-of-memory error at one resolution retries at the next smaller one.
 */
package com.obdenix.music.poster.cutout

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.obdenix.music.poster.CutoutPhase
import com.obdenix.music.poster.PosterAssets
import com.obdenix.music.poster.PosterPhoto
import java.io.InputStream
import java.lang.ref.SoftReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlin.io.readBytes
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

object PosterCutout {
    /**
     * Soft reference so the parsed model can be reclaimed under memory pressure; a call that finds
     * it cleared parses the asset again.
     */
    var cached: SoftReference<CutoutModel>? = null
    /**
     * Serialises loading so concurrent calls parse the asset at most once while the cache is live.
     */
    val modelLock = Any()

    /**
     * Returns Done with the matte, NoSubject, or Failed with a reason tag; coroutine cancellation
     * is rethrown rather than reported. onProgress is handed straight to the runner.
     */
    suspend fun cut(
        context: Context,
        pixels: IntArray,
        width: Int,
        height: Int,
        onProgress: (progress: Float) -> Unit,
    ): CutoutOutcome {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A low-RAM device starts at the smaller LOW_RAM_SIDE instead of MODEL_MAX_SIDE.
        val lowRam = activityManager?.isLowRamDevice == true
        val model = try {
            synchronized(modelLock) {
                // The also binds to the freshly read model only, so a cache hit does not replace
                // the reference. A parse failure, including the require checks in read, lands in
                // the Throwable branch below.
                cached?.get() ?: context.assets.open(MODEL_ASSET).use { read(it) }
                    .also { cached = SoftReference(it) }
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine ends instead of reporting a model
            // failure.
            throw e
        } catch (e: Throwable) {
            return CutoutOutcome.Failed("model", e)
        }
        // Leaves one core for the caller: 8 cores give 7, capped to 4 threads; 2 cores give 1.
        val threads = (Runtime.getRuntime().availableProcessors() - 1).coerceIn(1, 4)
        val preferredSide = if (lowRam) LOW_RAM_SIDE else MODEL_MAX_SIDE
        val gcHint = this.gcHint
        // Photos under 8 pixels on a side, or a pixel array shorter than width times height, are
        // refused here, after the model is already loaded.
        if (width < 8 || height < 8 || pixels.size < width * height) {
            return CutoutOutcome.Failed("photo")
        }
        val watch = System.nanoTime()
        // Captured so worker threads can poll isActive through the stop lambda passed to the
        // runner.
        val caller = currentCoroutineContext()
        // Largest side first, then smaller fallbacks for when memory runs out.
        val sizes = ((listOf(preferredSide) + FALLBACK_SIDES.filter { it < preferredSide }).toSet().toList())
            .map { target ->
                val factor = minOf(target / minOf(width, height).toFloat(), 1024f / maxOf(width, height))
                // target is the wanted short side, with the long side capped at 1024; each side is
                // rounded to a multiple of 32 and kept in 32..1024. For a 4000x3000 photo and
                // target 384: factor = min(384/3000, 1024/4000) = 0.128, so outW = round(16)*32 =
                // 512 and outH = round(12)*32 = 384. With preferred side 384 the candidate list is
                // 384, 320, 256; on a low-RAM device it is 320, 256.
                val outW = maxOf(32, (width * factor / 32f).roundToInt() * 32).coerceAtMost(1024)
                val outH = maxOf(32, (height * factor / 32f).roundToInt() * 32).coerceAtMost(1024)
                // A plan is built per candidate only to read its peak activation and largest
                // weight counts for the estimate.
                val plan = CutoutPlan(model, outH, outW)
                // Estimated bytes needed for this size.
                val floats = plan.peakFloats * 4L +
                    plan.maxWeightFloats * 4L +
                    threads * 96L * 1024L +
                    height.toLong() * width +
                    outW.toLong() * outH * 12L +
                    model.fileBytes
                // Estimate terms: activations and weights as 4-byte floats, 96 KiB per thread, one
                // byte per photo pixel for the final matte, 12 bytes per network pixel for the
                // three-channel input, plus the model file size.
                Triple(outW, outH, floats)
            }
        val budget = heapProbe()
        // Keep 24 MiB of headroom above the estimate.
        var rung: Int = sizes.firstOrNull()?.let { first ->
            if (first.third + (24L shl 20) > budget) {
                gcHint()
                val settle = heapProbe()
                sizes.indexOfFirst { it.third + (24L shl 20) <= settle }.takeIf { it >= 0 }
            } else 0
        } ?: return CutoutOutcome.Failed("memory")
        // Keeps the last out-of-memory error so the final failure can carry it.
        var overflow: OutOfMemoryError? = null
        while (rung < sizes.size) {
            val (outW, outH, _) = sizes[rung]
            try {
                // The input is rebuilt on every rung because its size depends on outW and outH.
                val input = toNetworkInput(width, height, outW, outH, pixels)
                caller.ensureActive()
                val runner = CutoutRunner(model)
                // Priority is changed only when a single worker runs; if it cannot be read, it is
                // left alone.
                val prior = if (threads > 1) null else try {
                    Process.getThreadPriority(Process.myTid())
                } catch (ignored: Throwable) {
                    null
                }
                if (prior != null) {
                    // A single worker runs at a lowered priority.
                    try { Process.setThreadPriority(9) } catch (ignored: Throwable) {}
                }
                val alpha = try {
                    val plan = CutoutPlan(runner.model, outH, outW)
                    // The pool is flagged and closed in finally, so its threads are released on
                    // success, stop, error or out-of-memory alike.
                    val pool = CutoutPool(maxOf(1, threads))
                    try {
                        runner.execute(plan, pool, input, { !caller.isActive }, onProgress)
                    } finally {
                        pool.stopFlag = true
                        pool.close()
                    }
                } finally {
                    // Restores the caller thread's original priority even when the run throws.
                    if (prior != null) {
                        try { Process.setThreadPriority(prior) } catch (ignored: Throwable) {}
                    }
                }
                // Checks cancellation once more so a cancelled caller never receives a result.
                caller.ensureActive()
                val opaque = coverage(alpha)
                // Fewer than 2% of network pixels above 0.5 counts as no subject, and the matte is
                // then not built.
                if (opaque < MIN_SUBJECT) return CutoutOutcome.NoSubject
                // Enlarges the network-sized alpha to the photo's width and height, one byte per
                // pixel.
                val matte = upscaleMatte(alpha, outW, outH, width, height)
                // Elapsed time is in milliseconds, measured from just before size planning.
                return CutoutOutcome.Done(
                    width,
                    height,
                    matte,
                    (System.nanoTime() - watch) / 1_000_000L,
                    opaque,
                    outW,
                    outH,
                )
            } catch (stopped: CutoutStopped) {
                // A stop caused by cancellation becomes a CancellationException here; any other
                // stop is reported as Failed.
                caller.ensureActive()
                return CutoutOutcome.Failed("stopped", stopped)
            } catch (e: CancellationException) {
                throw e
            } catch (oom: OutOfMemoryError) {
                // Moves to the next smaller size and requests a GC before retrying; the failed
                // rung's input and plan are no longer referenced.
                overflow = oom
                rung++
                gcHint()
            } catch (e: Throwable) {
                return CutoutOutcome.Failed("error", e)
            }
        }
        // Reached only when every rung ran out of memory.
        return CutoutOutcome.Failed("memory", overflow)
    }

    /**
     * Cuts the subject out of [photo] and sets its mask; the cached subject bitmap in [assets] is
     * dropped so the renderer rebuilds it. Returns the phase the poster shows next.
     */
    suspend fun run(context: Context, photo: PosterPhoto, assets: PosterAssets, onProgress: (Float) -> Unit): CutoutPhase {
        val image = photo.image
        return when (val outcome = cut(context, image.pixels, image.width, image.height, onProgress)) {
            is CutoutOutcome.Done -> {
                photo.setMask(outcome.alpha)
                synchronized(assets) { assets.cutout = null }
                CutoutPhase.DONE
            }
            else -> CutoutPhase.FAILED
        }
    }

    private const val MODEL_ASSET = "poster/modnet_q.bin"
    private const val MODEL_MAX_SIDE = 384
    private const val LOW_RAM_SIDE = 320
    /**
     * Tried in this order after the preferred side, keeping only values below it.
     */
    val FALLBACK_SIDES = intArrayOf(448, 384, 320, 256)
    /**
     * A fraction of network pixels, not photo pixels.
     */
    private const val MIN_SUBJECT = 0.02f

    // Heap bytes still available to the app.
    val heapProbe: () -> Long = {
        val runtime = Runtime.getRuntime()
        runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
    }

    val gcHint: () -> Unit = { System.gc() }

    /**
     * Box-averages the source region each network pixel covers, sampling about every quarter of
     * that region per axis, and writes three planes R, G, B, each scaled from 0..255 to -1..1.
     * Example: 4000 wide into 512 gives stepX 7.8125; column 0 spans x 0..6, stride max(1, 7/4) =
     * 1, so all 7 pixels are averaged.
     */
    fun toNetworkInput(
        srcW: Int,
        srcH: Int,
        dstW: Int,
        dstH: Int,
        pixels: IntArray,
    ): FloatArray {
        val plane = dstW * dstH
        val out = FloatArray(3 * plane)
        val stepX = srcW.toFloat() / dstW
        val stepY = srcH.toFloat() / dstH
        for (y in 0 until dstH) {
            val y0 = (y * stepY).toInt().coerceIn(0, srcH - 1)
            // coerceIn with y0 + 1 guarantees at least one sample row even when enlarging, so seen
            // is never zero.
            val y1 = ((y + 1) * stepY).toInt().coerceIn(y0 + 1, srcH)
            val strideY = maxOf(1, (y1 - y0) / 4)
            for (x in 0 until dstW) {
                val x0 = (x * stepX).toInt().coerceIn(0, srcW - 1)
                val x1 = ((x + 1) * stepX).toInt().coerceIn(x0 + 1, srcW)
                val strideX = maxOf(1, (x1 - x0) / 4)
                var red = 0
                var green = 0
                var blue = 0
                var seen = 0
                var sy = y0
                while (sy < y1) {
                    val rowBase = sy * srcW
                    var sx = x0
                    while (sx < x1) {
                        val px = pixels[rowBase + sx]
                        // The alpha byte is ignored; only the RGB bytes are summed.
                        red += px ushr 16 and 0xFF
                        green += px ushr 8 and 0xFF
                        blue += px and 0xFF
                        seen++
                        sx += strideX
                    }
                    sy += strideY
                }
                val dst = y * dstW + x
                // red / seen is integer division, so the average is truncated before scaling: 0
                // maps to -1 and 255 to 1.
                out[dst] = (red / seen / 255f - 0.5f) / 0.5f
                out[plane + dst] = (green / seen / 255f - 0.5f) / 0.5f
                out[2 * plane + dst] = (blue / seen / 255f - 0.5f) / 0.5f
            }
        }
        return out
    }

    /**
     * Bilinear enlargement of core (coreW by coreH, row-major) using per-axis tables from axis:
     * store is the lower index, state the upper, now the weight. Each result is clamped to 0..1
     * and rounded to 0..255; values over 127 are stored with the byte's sign bit set, so readers
     * must treat them as unsigned.
     */
    fun upscaleMatte(
        core: FloatArray,
        coreW: Int,
        coreH: Int,
        outW: Int,
        outH: Int,
    ): ByteArray {
        val png = ByteArray(outW * outH)
        val columns = axis(outW.toFloat() / coreW, outW, coreW)
        val rows = axis(outH.toFloat() / coreH, outH, coreH)
        for (oy in 0 until outH) {
            val r0 = rows.lower[oy] * coreW
            val r1 = rows.upper[oy] * coreW
            val wy = rows.weight[oy]
            val destRow = oy * outW
            for (ox in 0 until outW) {
                val c0 = columns.lower[ox]
                val c1 = columns.upper[ox]
                val wx = columns.weight[ox]
                val topLeft = core[r0 + c0]
                // Interpolates along the top row, then the bottom row, then between the two by wy.
                val top = (core[r0 + c1] - topLeft) * wx + topLeft
                val bottomLeft = core[c0 + r1]
                val alpha = (((core[c1 + r1] - bottomLeft) * wx + bottomLeft - top) * wy + top).coerceIn(0f, 1f)
                png[destRow + ox] = (alpha * 255f + 0.5f).toInt().toByte()
            }
        }
        return png
    }

    // Bilinear source indices and weights along one axis.
    fun axis(scale: Float, outLen: Int, srcLen: Int): CutoutAxis {
        val lower = IntArray(outLen)
        val upper = IntArray(outLen)
        val weight = FloatArray(outLen)
        for (i in 0 until outLen) {
            // Maps an output centre to a source centre with half-pixel alignment, clamped to the
            // source. For scale 7.8125 (512 to 4000), i = 0 gives 0.5/7.8125 - 0.5 = -0.436,
            // clamped to 0: indices 0 and 1, weight 0. A single output reads source index 0.
            val src = (if (outLen == 1) 0f else (i + 0.5f) / scale - 0.5f)
                .coerceAtLeast(0f).coerceAtMost((srcLen - 1).toFloat())
            val low = floor(src.toDouble()).toFloat()
            lower[i] = low.toInt()
            // The upper index is clamped so the last source sample pairs with itself.
            upper[i] = minOf(low.toInt() + 1, srcLen - 1)
            weight[i] = src - low
        }
        return CutoutAxis(lower, upper, weight)
    }

    /**
     * Counts values strictly above 0.5; an empty array yields 0 because the divisor is at least 1.
     */
    fun coverage(alpha: FloatArray): Float {
        var opaque = 0
        for (v in alpha) if (v > 0.5f) opaque++
        return opaque.toFloat() / maxOf(1, alpha.size)
    }

    // 1 = ReLU, 2 = ReLU6, 3 = sigmoid, anything else = identity.
    @JvmStatic fun activate(act: Int, x: Float): Float = when (act) {
        1 -> if (x > 0f) x else 0f
        2 -> if (x < 0f) 0f else if (x > 6f) 6f else x
        // Sigmoid computed in double and narrowed to float.
        3 -> (1.0 / (exp(-x.toDouble()) + 1.0)).toFloat()
        else -> x
    }

    // Depthwise kernel sum at one output position, skipping taps outside the plane.
    @JvmStatic fun dwAt(
        src: FloatArray,
        off: Int,
        h: Int,
        w: Int,
        y0: Int,
        x0: Int,
        kernel: FloatArray,
        kernelOff: Int,
        k: Int,
    ): Float {
        // Skipping taps outside the plane acts as zero padding, so y0 and x0 may be negative at
        // the leading border. off selects the channel plane in src and kernelOff the channel's
        // kernel.
        var sum = 0f
        for (ky in 0 until k) {
            val y = y0 + ky
            if (y >= 0 && y < h) {
                val row = y * w + off
                for (kx in 0 until k) {
                    val x = x0 + kx
                    if (x >= 0 && x < w) {
                        sum = kernel[ky * k + kernelOff + kx] * src[x + row] + sum
                    }
                }
            }
        }
        return sum
    }

    // Computes a 4x4 block (four output channels by four columns) at a time.
    @JvmStatic fun gemmQuad(
        a: FloatArray,
        b: FloatArray,
        kTotal: Int,
        kStart: Int,
        kCount: Int,
        quad: Int,
        outChannels: Int,
        colOff: Int,
        cols: Int,
        bStride: Int,
        out: Tensor,
        bias: FloatArray?,
        fromBias: Boolean,
        applyAct: Boolean,
        act: Int,
        aOff: Int,
        bOff: Int,
    ) {
        // a holds weights packed four output channels at a time: for each quad, kTotal groups of
        // four floats, one per channel, so each k step moves ai by 4. b is row-major with bStride
        // floats per k row. Each output channel is a plane of out.plane floats from out.off, and
        // this call fills columns from colOff.
        val data = out.data
        val plane = out.plane
        val ch0 = quad * 4
        // A last quad may hold fewer than four channels: with 6 output channels, quad 1 starts at
        // channel 4 with rows = 2, so rows 3 and 4 are neither read, biased nor written.
        val rows = minOf(4, outChannels - ch0)
        val aStart = (quad * kTotal + kStart) * 4 + aOff
        val row0 = ch0 * plane + out.off + colOff
        val row1 = row0 + plane
        val row2 = row1 + plane
        val row3 = row2 + plane
        val bias0 = if (bias != null) bias[ch0] else 0f
        val bias1 = if (bias != null && rows > 1) bias[ch0 + 1] else 0f
        val bias2 = if (bias != null && rows > 2) bias[ch0 + 2] else 0f
        val bias3 = if (bias != null && rows > 3) bias[ch0 + 3] else 0f
        var col = 0
        // Columns advance in fours up to bStride, so b must hold bStride entries per row even past
        // cols; the part of a block beyond cols is dropped by st.
        while (col < bStride) {
            val next = col + 4
            val full = next <= cols
            var c00 = 0f
            var c01 = 0f
            var c02 = 0f
            var c03 = 0f
            var c10 = 0f
            var c11 = 0f
            var c12 = 0f
            var c13 = 0f
            var c20 = 0f
            var c21 = 0f
            var c22 = 0f
            var c23 = 0f
            var c30 = 0f
            var c31 = 0f
            var c32 = 0f
            var c33 = 0f
            // fromBias starts a fresh sum; otherwise the sum continues from values already in out,
            // so a k range can be split over calls starting at kStart, with only the first using
            // fromBias.
            if (fromBias) {
                c00 = bias0; c01 = bias0; c02 = bias0; c03 = bias0
                c10 = bias1; c11 = bias1; c12 = bias1; c13 = bias1
                c20 = bias2; c21 = bias2; c22 = bias2; c23 = bias2
                c30 = bias3; c31 = bias3; c32 = bias3; c33 = bias3
            } else {
                c00 = ld(row0, col, cols, data)
                c01 = ld(row0, col + 1, cols, data)
                c02 = ld(row0, col + 2, cols, data)
                c03 = ld(row0, col + 3, cols, data)
                if (rows > 1) {
                    c10 = ld(row1, col, cols, data)
                    c11 = ld(row1, col + 1, cols, data)
                    c12 = ld(row1, col + 2, cols, data)
                    c13 = ld(row1, col + 3, cols, data)
                }
                if (rows > 2) {
                    c20 = ld(row2, col, cols, data)
                    c21 = ld(row2, col + 1, cols, data)
                    c22 = ld(row2, col + 2, cols, data)
                    c23 = ld(row2, col + 3, cols, data)
                }
                if (rows > 3) {
                    c30 = ld(row3, col, cols, data)
                    c31 = ld(row3, col + 1, cols, data)
                    c32 = ld(row3, col + 2, cols, data)
                    c33 = ld(row3, col + 3, cols, data)
                }
            }
            var bi = bOff + col
            var ai = aStart
            var k = 0
            while (k < kCount) {
                val a0 = a[ai]
                val a1 = a[ai + 1]
                val a2 = a[ai + 2]
                val a3 = a[ai + 3]
                val b0 = b[bi]
                val b1 = b[bi + 1]
                val b2 = b[bi + 2]
                val b3 = b[bi + 3]
                c00 = a0 * b0 + c00
                c01 = a0 * b1 + c01
                c02 = a0 * b2 + c02
                c03 = a0 * b3 + c03
                c10 = a1 * b0 + c10
                c11 = a1 * b1 + c11
                c12 = a1 * b2 + c12
                c13 = a1 * b3 + c13
                c20 = a2 * b0 + c20
                c21 = a2 * b1 + c21
                c22 = a2 * b2 + c22
                c23 = a2 * b3 + c23
                c30 = b0 * a3 + c30
                c31 = b1 * a3 + c31
                c32 = b2 * a3 + c32
                ai += 4
                bi += bStride
                k++
                c33 = a3 * b3 + c33
            }
            // applyAct lets a split sum apply the activation only on its final call; act 0 would
            // be identity, so it is skipped.
            if (applyAct && act != 0) {
                c00 = activate(act, c00)
                c01 = activate(act, c01)
                c02 = activate(act, c02)
                c03 = activate(act, c03)
                c10 = activate(act, c10)
                c11 = activate(act, c11)
                c12 = activate(act, c12)
                c13 = activate(act, c13)
                c20 = activate(act, c20)
                c21 = activate(act, c21)
                c22 = activate(act, c22)
                c23 = activate(act, c23)
                c30 = activate(act, c30)
                c31 = activate(act, c31)
                c32 = activate(act, c32)
                c33 = activate(act, c33)
            }
            // A full block is written directly; a partial one at the right edge goes through st.
            if (full) {
                val p0 = row0 + col
                data[p0] = c00
                data[p0 + 1] = c01
                data[p0 + 2] = c02
                data[p0 + 3] = c03
                if (rows > 1) {
                    val p = row1 + col
                    data[p] = c10
                    data[p + 1] = c11
                    data[p + 2] = c12
                    data[p + 3] = c13
                }
                if (rows > 2) {
                    val p = row2 + col
                    data[p] = c20
                    data[p + 1] = c21
                    data[p + 2] = c22
                    data[p + 3] = c23
                }
                if (rows > 3) {
                    val p = row3 + col
                    data[p] = c30
                    data[p + 1] = c31
                    data[p + 2] = c32
                    data[p + 3] = c33
                }
            } else {
                st(data, row0, col, cols, c00, c01, c02, c03)
                if (rows > 1) {
                    st(data, row1, col, cols, c10, c11, c12, c13)
                }
                if (rows > 2) {
                    st(data, row2, col, cols, c20, c21, c22, c23)
                }
                if (rows > 3) {
                    st(data, row3, col, cols, c30, c31, c32, c33)
                }
            }
            col = next
        }
    }

    // IEEE 754 half precision bits to float.
    fun halfToFloat(bits: Int): Float {
        val sign = bits ushr 15 and 1
        var exponent = bits ushr 10 and 0x1f
        val mantissa = bits and 0x3ff
        if (exponent == 0) {
            // Exponent 0 is zero or subnormal: mantissa times 2^-24, with the sign applied
            // afterwards.
            val value = mantissa * 5.9604645e-08f
            return if (sign == 1) -value else value
        }
        val signBits: Int
        val exponentBits: Int
        // Exponent 31 is infinity or NaN; the mantissa is kept so NaN payload bits survive.
        if (exponent == 31) {
            signBits = sign shl 31
            exponentBits = 0x7f800000
        } else {
            signBits = sign shl 31
            // Rebias from half's 15 to float's 127, a difference of 112. Example: 0x3C00 has
            // exponent 15, which becomes 127, giving 1.0.
            exponent += 112
            exponentBits = exponent shl 23
        }
        // The 10 mantissa bits move to the top of float's 23.
        return Float.fromBits(mantissa shl 13 or (signBits or exponentBits))
    }

    /**
     * Returns 0 for a column at or past cols, so the padded tail of a block starts from zero.
     */
    fun ld(base: Int, col: Int, cols: Int, data: FloatArray): Float {
        if (col < cols) {
            return data[base + col]
        }
        return 0f
    }

    /**
     * Zero outside the h by w plane; off selects the plane within data.
     */
    @JvmStatic fun px(data: FloatArray, off: Int, h: Int, w: Int, y: Int, x: Int): Float {
        if (y >= 0 && y < h && x >= 0 && x < w) {
            return data[y * w + off + x]
        }
        return 0f
    }

    // Layout: "AMN1", three header words, the weights, then the op list.
    fun read(stream: InputStream): CutoutModel {
        // The whole stream is read into memory and each weight gets its payload position plus this
        // array. Malformed input throws through require or ByteBuffer underflow, and cut turns
        // that into a model failure.
        val bytes = stream.readBytes()
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val magic = ByteArray(4)
        buffer.get(magic)
        require(String(magic, Charsets.US_ASCII) == "AMN1") { "not a cut-out model" }
        // Header words are passed to CutoutModel unchanged.
        val headerWord1 = buffer.int
        val headerWord2 = buffer.int
        val headerWord3 = buffer.int
        val weightCount = buffer.int
        require(weightCount in 1..10000)
        val weights = ArrayList<ModelWeight>(weightCount)
        var w = 0
        while (w < weightCount) {
            // Each weight record is a kind byte, a rank byte, rank little-endian dims, a bits byte
            // for kind 2 only, then the payload.
            val kind = buffer.get().toInt() and 0xff
            val rank = buffer.get().toInt() and 0xff
            require(rank in 1..6)
            val dims = IntArray(rank)
            for (d in 0 until rank) {
                dims[d] = buffer.int
            }
            val bits: Int
            if (kind == 2) {
                bits = buffer.get().toInt() and 0xff
                require(bits in 1..8)
            } else {
                bits = 0
            }
            // The payload start, recorded before the payload is skipped.
            val position = buffer.position()
            val weight = ModelWeight(position, kind, bits, bytes, dims)
            require(kind in 0..2)
            val size = weight.size
            // 0 = float32, 1 = float16, 2 = palette-quantised
            val byteLength = when (kind) {
                // Palette payload: dims[0] tables of 2^bits two-byte entries, then indices packed
                // at bits each, rounded up to whole bytes. Example: dims[0] = 16, bits = 4, size
                // 144 gives 16*16*2 = 512 plus (576+7)/8 = 72, so 584 bytes.
                0 -> size * 4
                1 -> size * 2
                else -> dims[0] * (1 shl bits) * 2 + ((size.toLong() * bits + 7L) / 8L).toInt()
            }
            // Checked before skipping, so a truncated file fails with a message instead of an
            // out-of-range position.
            require(buffer.position() + byteLength <= bytes.size) { "model file is cut short" }
            weights.add(weight)
            (buffer as Buffer).position(buffer.position() + byteLength)
            w++
        }
        // Ops follow the weights; each starts with a one-byte tag that selects its field layout.
        val opCount = buffer.int
        require(opCount in 1..10000)
        val ops = ArrayList<ModelOp>(opCount)
        for (o in 0 until opCount) {
            when (buffer.get().toInt() and 0xff) {
                1 -> {
                    val fields = IntArray(10)
                    for (f in 0 until 10) {
                        fields[f] = buffer.int
                    }
                    val kernel = fields[4]
                    // Fields 4 and 5 must match; only one kernel size is passed on, so field 5 is
                    // dropped.
                    require(kernel == fields[5]) { "only square kernels" }
                    ops.add(
                        ModelOp.Conv(
                            fields[0], fields[1], fields[2], fields[3], kernel,
                            fields[6], fields[7], fields[8], fields[9],
                        ),
                    )
                }

                2 -> {
                    val fields = IntArray(7)
                    for (f in 0 until 7) {
                        fields[f] = buffer.int
                    }
                    val value = buffer.float
                    ops.add(ModelOp.Ibn(fields[0], fields[2], fields[3], fields[4], fields[5], fields[6], value))
                }

                3 -> {
                    val first = buffer.int
                    val second = buffer.int
                    val third = buffer.int
                    ops.add(ModelOp.Se(first, second, third))
                }

                4 -> {
                    val first = buffer.int
                    val second = buffer.int
                    val scaleA = buffer.float
                    val scaleB = buffer.float
                    // The two floats follow the two ints in the file but are passed first.
                    ops.add(ModelOp.Resize(scaleA, scaleB, first, second))
                }

                5 -> {
                    val dst = buffer.int
                    val count = buffer.int
                    // A concat takes between 1 and 64 sources.
                    require(count in 1..64)
                    val srcs = IntArray(count)
                    for (s in 0 until count) {
                        srcs[s] = buffer.int
                    }
                    ops.add(ModelOp.Concat(dst, srcs))
                }

                6 -> {
                    val first = buffer.int
                    val second = buffer.int
                    val third = buffer.int
                    ops.add(ModelOp.Add(first, second, third))
                }

                else -> throw IllegalArgumentException("unknown op")
            }
        }
        // The last argument is the file's length in bytes.
        return CutoutModel(headerWord1, headerWord2, headerWord3, weights, ops, bytes.size)
    }

    // Stores up to four values, dropping those at or past the column limit.
    fun st(data: FloatArray, base: Int, col: Int, cols: Int, v0: Float, v1: Float, v2: Float, v3: Float) {
        if (col < cols) {
            data[base + col] = v0
        }
        if (col + 1 < cols) {
            data[base + col + 1] = v1
        }
        if (col + 2 < cols) {
            data[base + col + 2] = v2
        }
        if (col + 3 < cols) {
            data[base + col + 3] = v3
        }
    }
}
