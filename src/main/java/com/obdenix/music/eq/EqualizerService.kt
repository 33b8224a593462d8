package com.obdenix.music.eq

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.obdenix.music.eq.data.ParametricEQBand
import com.obdenix.music.eq.data.SavedEQProfile
import com.obdenix.music.ui.screens.equalizer.BiquadCoeffs
import com.obdenix.music.ui.screens.equalizer.GraphData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The equalizer of the playing audio: an audio processor for the player's sink that runs the
 * active profile's filters (a preamp and a cascade of biquads) over 16-bit or float PCM. With no
 * profile the samples pass unchanged. [applyProfile] may be called from any thread; the audio
 * thread picks the new filters up at its next buffer.
 */
class EqualizerService : BaseAudioProcessor() {
    @Volatile
    var profile: SavedEQProfile? = null
        private set

    @Volatile
    private var version = 0
    private var builtVersion = -1
    private var coeffs: Array<BiquadCoeffs> = emptyArray()
    private var preampGain = 1.0
    private var z1 = DoubleArray(0)
    private var z2 = DoubleArray(0)

    /** Applies the profile to the audio; null turns the equalizer off. Throws on a filter that can't be built. */
    fun applyProfile(profile: SavedEQProfile?) {
        profile?.bands?.forEach {
            require(it.frequency > 0 && it.q > 0 && it.gain.isFinite()) { "invalid filter ${it.type} ${it.frequency} Hz Q ${it.q}" }
        }
        this.profile = profile
        version++
    }

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT && inputAudioFormat.encoding != C.ENCODING_PCM_FLOAT) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        builtVersion = -1
        return inputAudioFormat
    }

    private fun build() {
        val current = profile
        val rate = inputAudioFormat.sampleRate.toDouble()
        coeffs = current?.bands.orEmpty().filter { it.frequency < rate / 2 }.map { design(it, rate) }.toTypedArray()
        preampGain = 10.0.pow((current?.preamp ?: 0.0) / 20)
        val size = coeffs.size * inputAudioFormat.channelCount
        if (z1.size != size) {
            z1 = DoubleArray(size)
            z2 = DoubleArray(size)
        }
        builtVersion = version
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (builtVersion != version) build()
        val remaining = inputBuffer.remaining()
        if (remaining == 0) return
        val out = replaceOutputBuffer(remaining)
        val float = inputAudioFormat.encoding == C.ENCODING_PCM_FLOAT
        val channels = inputAudioFormat.channelCount
        val input = inputBuffer.order(ByteOrder.nativeOrder())
        var channel = 0
        while (input.hasRemaining()) {
            var x = if (float) input.float.toDouble() else input.short / 32768.0
            if (profile != null) {
                x *= preampGain
                for (i in coeffs.indices) {
                    val c = coeffs[i]
                    val s = i * channels + channel
                    val y = c.b0 * x + z1[s]
                    z1[s] = c.b1 * x - c.a1 * y + z2[s]
                    z2[s] = c.b2 * x - c.a2 * y
                    x = y
                }
            }
            if (float) out.putFloat(x.toFloat()) else out.putShort((x * 32768.0).coerceIn(-32768.0, 32767.0).toInt().toShort())
            channel = (channel + 1) % channels
        }
        out.flip()
    }

    override fun onFlush(streamMetadata: AudioProcessor.StreamMetadata) {
        z1.fill(0.0)
        z2.fill(0.0)
    }

    override fun onReset() {
        builtVersion = -1
        z1 = DoubleArray(0)
        z2 = DoubleArray(0)
    }

    companion object {
        /** The biquad of one filter at the sample rate (RBJ audio EQ cookbook), normalised so a0 is 1. */
        fun design(band: ParametricEQBand, sampleRate: Double): BiquadCoeffs {
            val a = 10.0.pow(band.gain / 40)
            val w0 = 2 * PI * band.frequency / sampleRate
            val cw = cos(w0)
            val alpha = sin(w0) / (2 * band.q)
            val sq = 2 * sqrt(a) * alpha
            val (b, den) = when (band.type) {
                "LSC" -> doubleArrayOf(
                    a * ((a + 1) - (a - 1) * cw + sq), 2 * a * ((a - 1) - (a + 1) * cw), a * ((a + 1) - (a - 1) * cw - sq),
                ) to doubleArrayOf((a + 1) + (a - 1) * cw + sq, -2 * ((a - 1) + (a + 1) * cw), (a + 1) + (a - 1) * cw - sq)
                "HSC" -> doubleArrayOf(
                    a * ((a + 1) + (a - 1) * cw + sq), -2 * a * ((a - 1) + (a + 1) * cw), a * ((a + 1) + (a - 1) * cw - sq),
                ) to doubleArrayOf((a + 1) - (a - 1) * cw + sq, 2 * ((a - 1) - (a + 1) * cw), (a + 1) - (a - 1) * cw - sq)
                else -> doubleArrayOf(1 + alpha * a, -2 * cw, 1 - alpha * a) to doubleArrayOf(1 + alpha / a, -2 * cw, 1 - alpha / a)
            }
            return BiquadCoeffs(b[0] / den[0], b[1] / den[0], b[2] / den[0], den[1] / den[0], den[2] / den[0])
        }

        /** The gain in dB of one biquad at a frequency. */
        fun responseDb(c: BiquadCoeffs, frequency: Double, sampleRate: Double): Double {
            val w = 2 * PI * frequency / sampleRate
            val nr = c.b0 + c.b1 * cos(w) + c.b2 * cos(2 * w)
            val ni = -c.b1 * sin(w) - c.b2 * sin(2 * w)
            val dr = 1 + c.a1 * cos(w) + c.a2 * cos(2 * w)
            val di = -c.a1 * sin(w) - c.a2 * sin(2 * w)
            return 10 * log10((nr * nr + ni * ni) / (dr * dr + di * di))
        }

        /** The profile's response from 20 Hz to 20 kHz (log spaced, in dB), with a grid in steps of 2.5 dB around it. */
        fun graph(profile: SavedEQProfile, sampleRate: Double = 48_000.0, count: Int = 128): GraphData {
            val filters = profile.bands.map { design(it, sampleRate) }
            val points = ArrayList<Pair<Double, Double>>()
            for (i in 0 until count) {
                val f = 20.0 * 1000.0.pow(i / (count - 1.0))
                points += f to profile.preamp + filters.sumOf { responseDb(it, f, sampleRate) }
            }
            val top = ceil(maxOf(points.maxOf { it.second }, 0.0) / 2.5) * 2.5 + 2.5
            val bottom = floor(minOf(points.minOf { it.second }, 0.0) / 2.5) * 2.5 - 2.5
            return GraphData(points, top, bottom, top - bottom)
        }
    }
}
