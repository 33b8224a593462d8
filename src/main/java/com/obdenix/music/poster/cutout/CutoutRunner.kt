/*
 * Runs the network's ops in file order on one thread, with each kernel's jobs spread over the
 * pool. Tensors live in an array indexed by value id: outputs are allocated only when first
 * written, some are windows into a later concat's buffer, and a value is dropped once the plan
 * says it is no longer read. Decoded weights and repacked kernels are cached per runner in one
 * map. After every op the MAC count advances, the reporter runs and the pool's stop flag is
 * checked.
 */
package com.obdenix.music.poster.cutout

import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

/** Runs a [CutoutModel] op by op on the CPU kernels; returns the output plane (the matte). */
internal class CutoutRunner(val model: CutoutModel) {
    /**
     * Non-negative keys hold decoded weights; key -1 - index holds the repacked kernel for that
     * weight, so the two kinds never collide.
     */
    private val floats = HashMap<Int, FloatArray>()

    private fun weight(i: Int): FloatArray = floats.getOrPut(i) { model.weights[i].floats() }

    fun execute(
        plan: CutoutPlan,
        pool: CutoutPool,
        input: FloatArray,
        stop: () -> Boolean,
        onProgress: (Float) -> Unit,
    ): FloatArray {
        // Slots stay null until first written and are nulled again after their last use.
        val values = arrayOfNulls<Tensor>(model.numValues)
        // The input array is wrapped, not copied, as 3 channels of plan.h × plan.w.
        values[model.inputValue] = Tensor(input, 0, 3, plan.h, plan.w)
        val done = AtomicLong()
        // Progress in thousandths of the plan's MACs.
        val reporter = CutoutProgressReporter(
            stop, pool, Ref.LongRef(), Ref.LongRef().apply { element = 1000L }, done,
            Ref.LongRef().apply { element = plan.totalMacs }, AtomicLong(), 0.001, Ref.FloatRef(), onProgress,
        )
        // A view's parent is allocated first (recursively), and the view starts viewAt[v] channel
        // planes in. For example, viewAt 16 on a 64×64 parent starts 16 × 4096 = 65536 floats past
        // its offset.
        fun alloc(v: Int): Tensor {
            values[v]?.let { return it }
            val s = plan.shapes[v]!!
            val concat = plan.viewOf[v]
            val t = if (concat >= 0) {
                val whole = alloc(concat)
                Tensor(whole.data, whole.off + plan.viewAt[v] * whole.plane, s[0], s[1], s[2])
            } else {
                Tensor(FloatArray(s[0] * s[1] * s[2]), 0, s[0], s[1], s[2])
            }
            values[v] = t
            return t
        }
        for ((i, op) in model.ops.withIndex()) {
            when (op) {
                is ModelOp.Conv -> conv(op, values[op.input]!!, alloc(op.output), pool)
                is ModelOp.Ibn -> ibn(op, values[op.t]!!, pool)
                is ModelOp.Se -> se(op, values[op.t]!!, pool)
                is ModelOp.Resize -> {
                    val x = values[op.input]!!
                    val y = alloc(op.output)
                    // The scale is output over input size, so 32 rows resized to 64 give 2.
                    val rows = PosterCutout.axis(y.h.toFloat() / x.h, y.h, x.h)
                    val cols = PosterCutout.axis(y.w.toFloat() / x.w, y.w, x.w)
                    // One job per channel.
                    pool.run(x.c, CutoutBlendTask(pool, x, y, rows, x.w, y.w, cols, x.data, y.data))
                }
                is ModelOp.Concat -> {
                    val y = alloc(op.output)
                    var at = 0
                    for (v in op.inputs) {
                        val x = values[v]!!
                        // Views were written in place by the op that produced them.
                        if (plan.viewOf[v] != op.output) {
                            // at counts channels already placed, so inputs of 8 and 16 channels
                            // land at planes 0 and 8.
                            System.arraycopy(x.data, x.off, y.data, y.off + at * y.plane, x.c * x.plane)
                        }
                        at += x.c
                    }
                }
                is ModelOp.Add -> {
                    val a = values[op.a]!!
                    val b = values[op.b]!!
                    val y = alloc(op.output)
                    // The loop length comes from a, so b and y are read and written over the same
                    // element count.
                    for (j in 0 until a.c * a.plane) y.data[y.off + j] = a.data[a.off + j] + b.data[b.off + j]
                }
            }
            done.addAndGet(plan.macs[i])
            reporter()
            // The flag is checked after the report, so a stop ends the run with CutoutStopped
            // before the next op.
            if (pool.stopFlag) throw CutoutStopped()
            // Drops every value whose last use has passed, so its buffer can be collected.
            for (v in values.indices) if (plan.lastUse[v] in 0..i && v != model.outputValue) values[v] = null
        }
        val out = values[model.outputValue]!!
        // Only the first channel plane is returned, copied so it does not share the tensor buffer.
        return out.data.copyOfRange(out.off, out.off + out.plane)
    }

    private fun conv(op: ModelOp.Conv, x: Tensor, y: Tensor, pool: CutoutPool) {
        val w = weight(op.weight)
        val bias = if (op.bias >= 0) weight(op.bias) else null
        val shape = model.weights[op.weight].shape
        val filters = shape[0]
        val slots = pool.threads
        when {
            // The result is made in 2×2 output tiles, batched 32 per job: a 65×65 output gives 33
            // × 33 = 1089 tiles and 35 jobs.
            op.group == 1 && op.k == 3 && op.stride == 1 && op.pad == 1 -> {
                val channels = x.c
                val blocks = (filters + 3) / 4
                val kernels = floats.getOrPut(-1 - op.weight) { winogradKernels(w, filters, channels, blocks) }
                val tilesPerRow = (y.w + 1) / 2
                val tiles = tilesPerRow * ((y.h + 1) / 2)
                pool.run(
                    (tiles + 31) / 32,
                    CutoutWinogradTask(
                        pool, tiles, arrayOfNulls(slots), channels, arrayOfNulls(slots), filters, x, x.h, x.w,
                        tilesPerRow, x.data, blocks, kernels, bias, y, y.h, y.w, y.data, op.act,
                    ),
                )
            }
            // The general ungrouped path; k is the patch length, input channels × kernel area.
            op.group == 1 -> {
                val k = x.c * op.k * op.k
                val quads = (filters + 3) / 4
                // Element (f, j) goes to ((f/4)·k + j)·4 + f%4. With k 27, f 5 and j 2 that is (27
                // + 2)·4 + 1 = 117. Slots for filters past the count stay zero.
                val packed = floats.getOrPut(-1 - op.weight) {
                    FloatArray(quads * k * 4).also { a ->
                        for (f in 0 until filters) for (j in 0 until k) a[((f / 4) * k + j) * 4 + f % 4] = w[f * k + j]
                    }
                }
                val outHW = y.h * y.w
                // One scratch per slot, up to 384 × 64 floats, so workers never share one.
                val scratch = Array(slots) { FloatArray(minOf(384, k) * 64) }
                pool.run(
                    (outHW + 63) / 64,
                    CutoutIm2ColTask(
                        pool, 1, quads, quads, outHW, scratch, k, x, op.k, op.stride, op.pad, y.w, packed,
                        filters, y, bias, op.act,
                    ),
                )
            }
            // Depthwise case: one group per channel, one input channel per filter.
            op.group == x.c && filters == x.c && shape[1] == 1 -> pool.run(
                x.c,
                CutoutDepthwiseTask(
                    pool, x, x.h, x.w, y, y.h, y.w, op.k * op.k, bias, op.k, w, op.pad, op.stride,
                    y.data, x.data, op.act,
                ),
            )
            else -> throw IllegalArgumentException("grouped convolution")
        }
    }

    /** F(2x2,3x3) kernel transform G·g·Gᵀ, packed per plane in quads of filters. */
    private fun winogradKernels(w: FloatArray, filters: Int, channels: Int, blocks: Int): FloatArray {
        val out = FloatArray(16 * blocks * channels * 4)
        // Rows of the 4×3 transform matrix applied on both sides of each 3×3 kernel.
        val g = arrayOf(floatArrayOf(1f, 0f, 0f), floatArrayOf(.5f, .5f, .5f), floatArrayOf(.5f, -.5f, .5f), floatArrayOf(0f, 0f, 1f))
        for (f in 0 until filters) for (c in 0 until channels) {
            val base = (f * channels + c) * 9
            val t = Array(4) { FloatArray(3) }
            for (r in 0 until 4) for (j in 0 until 3) t[r][j] = g[r][0] * w[base + j] + g[r][1] * w[base + 3 + j] + g[r][2] * w[base + 6 + j]
            for (r in 0 until 4) for (s in 0 until 4) {
                val u = t[r][0] * g[s][0] + t[r][1] * g[s][1] + t[r][2] * g[s][2]
                // Layout: transform position r·4+s, then filter quad, then channel, then filter
                // within the quad.
                out[(r * 4 + s) * blocks * channels * 4 + ((f / 4) * channels + c) * 4 + f % 4] = u
            }
        }
        return out
    }

    /**
     * Statistics are summed in double, then folded into one multiply-add per element followed by
     * ReLU.
     */
    private fun ibn(op: ModelOp.Ibn, t: Tensor, pool: CutoutPool) {
        val scale = if (op.split > 0) weight(op.scale) else null
        val shift = if (op.split > 0) weight(op.shift) else null
        val gamma = if (op.split < t.c) weight(op.gamma) else null
        val beta = if (op.split < t.c) weight(op.beta) else null
        val span = t.plane
        pool.run(t.c) { ch, _ ->
            val c = ch as Int
            val base = t.off + c * span
            val d = t.data
            val a: Float
            val b: Float
            if (c < op.split) {
                a = scale!![c]; b = shift!![c]
            } else {
                var sum = 0.0
                for (v in base until base + span) sum += d[v]
                val mean = sum / span
                var sq = 0.0
                for (v in base until base + span) { val e = d[v] - mean; sq += e * e }
                val istd = 1.0 / sqrt(sq / span + op.eps)
                val i = c - op.split
                // a = gamma·istd and b = beta − mean·a. With mean 2, variance 4, gamma 1, beta 0
                // and tiny eps, a is 0.5 and b is −1, so 4 becomes 1.
                a = (gamma!![i] * istd).toFloat(); b = (beta!![i] - mean * gamma[i] * istd).toFloat()
            }
            for (v in base until base + span) { val n = d[v] * a + b; d[v] = if (n > 0f) n else 0f }
        }
    }

    private fun se(op: ModelOp.Se, t: Tensor, pool: CutoutPool) {
        val means = FloatArray(t.c)
        // The means array is handed to this first pass and read below as one value per channel.
        pool.run(t.c, CutoutScaleTask(t, t.plane, t.data, means))
        val w1 = weight(op.w1)
        val w2 = weight(op.w2)
        // The hidden width is the row count of w1's shape.
        val mid = model.weights[op.w1].shape[0]
        val hidden = FloatArray(mid) { m ->
            var s = 0f
            for (c in 0 until t.c) s += w1[m * t.c + c] * means[c]
            PosterCutout.activate(1, s)
        }
        val gains = FloatArray(t.c) { c ->
            var s = 0f
            for (m in 0 until mid) s += w2[c * mid + m] * hidden[m]
            PosterCutout.activate(3, s)
        }
        // The second pass gets one gain per channel and writes into the tensor's own data.
        pool.run(t.c, CutoutScaleTask(gains, t, t.plane, t.data))
    }
}
