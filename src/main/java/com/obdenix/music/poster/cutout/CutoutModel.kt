package com.obdenix.music.poster.cutout

/**
 * A parsed AMN1 network: [numValues] tensors numbered 0 until numValues, read from
 * [inputValue] and ending in [outputValue] (one channel, the matte).
 */
class CutoutModel(
    val numValues: Int,
    val inputValue: Int,
    val outputValue: Int,
    val weights: List<ModelWeight>,
    val ops: List<ModelOp>,
    val fileBytes: Int,
) {
    init {
        require(numValues in 2..100000 && inputValue in 0 until numValues && outputValue in 0 until numValues)
    }
}

/**
 * One weight tensor of the file: [kind] 0 float32, 1 float16, 2 palette-quantised ([bits] per
 * index, one palette of 2^bits float16 entries per row of dims[0]); the payload starts at
 * [position] in [bytes].
 */
class ModelWeight(val position: Int, val kind: Int, val bits: Int, val bytes: ByteArray, val shape: IntArray) {
    val size: Int = shape.fold(1) { a, b -> a * b }

    fun floats(): FloatArray {
        val out = FloatArray(size)
        fun u16(at: Int) = (bytes[at].toInt() and 0xff) or ((bytes[at + 1].toInt() and 0xff) shl 8)
        when (kind) {
            0 -> java.nio.ByteBuffer.wrap(bytes, position, size * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .asFloatBuffer().get(out)
            1 -> for (i in 0 until size) out[i] = PosterCutout.halfToFloat(u16(position + 2 * i))
            else -> {
                val entries = 1 shl bits
                val rows = shape[0]
                val perRow = size / rows
                val indexStart = position + rows * entries * 2
                // Indices are packed least significant bit first.
                for (i in 0 until size) {
                    val bit = i.toLong() * bits
                    var v = 0
                    for (b in 0 until bits) {
                        val at = bit + b
                        val byte = bytes[indexStart + (at ushr 3).toInt()].toInt()
                        v = v or (((byte ushr (at and 7).toInt()) and 1) shl b)
                    }
                    out[i] = PosterCutout.halfToFloat(u16(position + ((i / perRow) * entries + v) * 2))
                }
            }
        }
        return out
    }
}

/** The layers of the network; value ids index the model's tensors. */
sealed class ModelOp {
    /** Convolution with weight [out, in/group, k, k]; bias -1 for none; act as in activate. */
    class Conv(
        val input: Int, val output: Int, val weight: Int, val bias: Int, val k: Int,
        val stride: Int, val pad: Int, val group: Int, val act: Int,
    ) : ModelOp()

    /** In-place IBNorm + ReLU: channels below [split] use scale/shift, the rest instance norm. */
    class Ibn(
        val t: Int, val split: Int, val scale: Int, val shift: Int, val gamma: Int, val beta: Int, val eps: Float,
    ) : ModelOp()

    /** In-place squeeze-excite: mean, fc [w1] + ReLU, fc [w2] + sigmoid, scale. */
    class Se(val t: Int, val w1: Int, val w2: Int) : ModelOp()

    class Resize(val scaleH: Float, val scaleW: Float, val input: Int, val output: Int) : ModelOp()

    class Concat(val output: Int, val inputs: IntArray) : ModelOp()

    class Add(val a: Int, val b: Int, val output: Int) : ModelOp()
}

/** A [c]×[h]×[w] window of [data] starting at [off]. */
class Tensor(
    @JvmField val data: FloatArray,
    @JvmField val off: Int,
    @JvmField val c: Int,
    @JvmField val h: Int,
    @JvmField val w: Int,
) {
    val plane: Int get() = h * w
}

/** Bilinear map along one axis: lower index [lower], upper index [upper], weight [weight]. */
class CutoutAxis(@JvmField val lower: IntArray, @JvmField val upper: IntArray, @JvmField val weight: FloatArray)

sealed class CutoutOutcome {
    /** [alpha] is width×height bytes (unsigned); [opaque] the network-pixel coverage. */
    class Done(
        val width: Int, val height: Int, val alpha: ByteArray, val millis: Long,
        val opaque: Float, val netW: Int, val netH: Int,
    ) : CutoutOutcome()

    object NoSubject : CutoutOutcome()

    class Failed(val reason: String, val cause: Throwable? = null) : CutoutOutcome()
}

/** Thrown by the runner when the pool's stop flag ends a run early. */
class CutoutStopped : Exception("cut-out stopped")
