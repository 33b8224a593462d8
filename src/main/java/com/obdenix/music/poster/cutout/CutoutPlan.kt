package com.obdenix.music.poster.cutout

import kotlin.math.max

/**
 * Static shape / MAC / buffer-lifetime analysis; depends only on the
 * model and input size.
 */
internal class CutoutPlan(val model: CutoutModel, val h: Int, val w: Int) {
    val shapes: Array<IntArray?> = arrayOfNulls(model.numValues)
    // view-concat wiring: viewOf[v] = concat output id if v is a zero-copy
    // view of that concat result; viewAt[v] = its channel offset there.
    val viewOf: IntArray = IntArray(model.numValues) { -1 }
    val viewAt: IntArray = IntArray(model.numValues)
    val lastUse: IntArray = IntArray(model.numValues) { -1 }
    val macs: LongArray = LongArray(model.ops.size)

    val totalMacs: Long
    val peakFloats: Long

    val maxWeightFloats: Long

    init {
        val ops = model.ops
        // Shapes are [channels, height, width]; the input always has 3 channels.
        shapes[model.inputValue] = intArrayOf(3, h, w)
        val readCount = IntArray(model.numValues)
        val lastReadOp = IntArray(model.numValues) { -1 }
        for ((i, op) in ops.withIndex()) {
            when (op) {
                is ModelOp.Conv -> {
                    readCount[op.input]++; lastReadOp[op.input] = i; lastUse[op.input] = i
                    val sh = shapes[op.input] ?: error("value ${op.input} has no shape")
                    val ws = model.weights[op.weight].shape
                    // Standard conv size. For example, 64 with pad 1, k 3 and stride 2 gives
                    // (64+2-3)/2+1 = 32.
                    val oh = (sh[1] + 2 * op.pad - op.k) / op.stride + 1
                    val ow = (sh[2] + 2 * op.pad - op.k) / op.stride + 1
                    shapes[op.output] = intArrayOf(ws[0], oh, ow)
                    macs[i] = ws[0].toLong() * oh * ow *
                        ws.drop(1).fold(1) { a, b -> a * b }
                }
                // Ibn and Se update their tensor in place: they extend its lifetime but do not count as reads.
                is ModelOp.Ibn -> {
                    lastUse[op.t] = i
                    val sh = shapes[op.t]!!; macs[i] = sh.fold(1L, Long::times) * 3
                }
                is ModelOp.Se -> {
                    lastUse[op.t] = i
                    val sh = shapes[op.t]!!; macs[i] = sh.fold(1L, Long::times) * 2
                }
                is ModelOp.Resize -> {
                    readCount[op.input]++; lastReadOp[op.input] = i; lastUse[op.input] = i
                    val src = shapes[op.input]!!
                    // The epsilon lets a product landing just below an integer still floor to it.
                    // max keeps each side at least 1.
                    val oh = max(1, kotlin.math.floor(src[1] * op.scaleH + 1e-6).toInt())
                    val ow = max(1, kotlin.math.floor(src[2] * op.scaleW + 1e-6).toInt())
                    shapes[op.output] = intArrayOf(src[0], oh, ow)
                    macs[i] = shapes[op.output]!!.fold(1L, Long::times) * 4
                }
                is ModelOp.Concat -> {
                    var c = 0; var ch = -1; var cw = -1
                    for (v in op.inputs) {
                        readCount[v]++; lastReadOp[v] = i; lastUse[v] = i
                        val s = shapes[v]!!
                        if (ch < 0) { ch = s[1]; cw = s[2] }
                        // Channels may differ, but height and width must match or this throws.
                        require(s[1] == ch && s[2] == cw) { "concatenation of different sizes" }
                        c += s[0]
                    }
                    shapes[op.output] = intArrayOf(c, ch, cw)
                    macs[i] = c.toLong() * ch * cw
                }
                is ModelOp.Add -> {
                    readCount[op.a]++; lastReadOp[op.a] = i; lastUse[op.a] = i
                    readCount[op.b]++; lastReadOp[op.b] = i; lastUse[op.b] = i
                    shapes[op.output] = shapes[op.a]!!.clone()
                    macs[i] = shapes[op.a]!!.fold(1L, Long::times)
                }
            }
        }
        // Keep the output value alive past the last op.
        lastUse[model.outputValue] = ops.size

        // view-concat: a concat input that is read only once, by that concat,
        // and is produced by an op is computed straight into the concat buffer
        // at its channel offset (zero-copy).
        val prod = IntArray(model.numValues) { -1 }
        for ((i, op) in ops.withIndex()) {
            when (op) {
                is ModelOp.Conv -> prod[op.output] = i
                is ModelOp.Resize -> prod[op.output] = i
                is ModelOp.Add -> prod[op.output] = i
                else -> {}
            }
        }
        for ((i, op) in ops.withIndex()) {
            if (op is ModelOp.Concat) {
                var off = 0
                for (v in op.inputs) {
                    // An input becomes a view only if it meets all of these: it is read once, and
                    // by this concat; an op produced it; it is not the model input; and it appears
                    // once in the list, since a repeated input would need two offsets.
                    if (readCount[v] == 1 && lastReadOp[v] == i && prod[v] >= 0 && v != model.inputValue &&
                        op.inputs.count { it == v } == 1
                    ) {
                        viewOf[v] = op.output; viewAt[v] = off
                    }
                    // The offset advances for every input, views or not, so each later view lands
                    // at its true channel position.
                    off += shapes[v]!![0]
                }
            }
        }

        // Clamped to at least 1 so it can serve as a divisor.
        totalMacs = max(1L, macs.sum())

        // Peak activation footprint over every op: a live value is freed only
        // after its last consuming op has finished. View-concat inputs map
        // onto the shared concat buffer.
        var peak = 0L
        var live = 0L
        var maxWeight = 0L
        val liveSet = HashSet<Int>()
        fun alloc(v0: Int) {
            // A view is charged as its concat buffer, and the set counts that buffer only once
            // however many views hit it.
            val v = if (viewOf[v0] >= 0) viewOf[v0] else v0
            if (liveSet.add(v)) { live += shapes[v]!!.fold(1L, Long::times) }
        }
        alloc(model.inputValue)
        peak = live
        for ((i, op) in ops.withIndex()) {
            when (op) {
                is ModelOp.Conv -> {
                    alloc(op.output)
                    // Weight staging: three times the weight size for ungrouped
                    // stride-1 3x3 convs, otherwise the weight size plus 4.
                    val wt = model.weights[op.weight].size.toLong()
                    val staged = if (op.group == 1 && op.k == 3 && op.stride == 1) wt * 3L
                        else wt + 4L
                    maxWeight = max(maxWeight, staged)
                }
                is ModelOp.Resize -> alloc(op.output)
                is ModelOp.Concat -> alloc(op.output)
                is ModelOp.Add -> alloc(op.output)
                else -> {}
            }
            // Sampled after the output is allocated but before any frees, since an op's inputs and
            // output are live together.
            peak = max(peak, live)
            val it = liveSet.iterator()
            while (it.hasNext()) {
                val v = it.next()
                // A value is freed after its last use. The model output's lastUse is ops.size, so
                // it is never freed here.
                if (lastUse[v] <= i) { live -= shapes[v]!!.fold(1L, Long::times); it.remove() }
            }
        }
        peakFloats = peak
        maxWeightFloats = maxWeight
    }
}
