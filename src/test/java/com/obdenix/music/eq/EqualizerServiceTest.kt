/*
 * Checks that a parametric profile with one peaking cut lowers a sine at its centre frequency by
 * the cut's gain, passes sines far from it at full level, and gives unity gain again once the
 * profile is cleared. The peakAfter helper configures and flushes the equalizer before each tone,
 * so every measurement starts from the same processor state.
 */
package com.obdenix.music.eq

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import com.obdenix.music.eq.data.EQProfileRepository
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EqualizerServiceTest {
    /**
     * One second of audio is exactly this many frames, so it serves as both the sample rate and
     * the frame count.
     */
    private val rate = 48_000

    /** Plays one second of a stereo 16-bit sine through the processor; the peak of its second half. */
    private fun peakAfter(eq: EqualizerService, frequency: Double): Double {
        // Configuring and then flushing before each tone is what lets successive calls share one
        // equalizer without earlier filter state leaking in.
        eq.configure(AudioProcessor.AudioFormat(rate, 2, C.ENCODING_PCM_16BIT))
        eq.flush()
        // Four bytes per frame: two channels of 16-bit samples, so 48,000 frames take 192,000
        // bytes.
        val input = ByteBuffer.allocateDirect(rate * 4).order(ByteOrder.nativeOrder())
        for (i in 0 until rate) {
            // Amplitude 16000 keeps the tone well inside the 16-bit range; for 1000 Hz at frame 12
            // the phase is 2π·1000·12/48000 = π/2, giving the full 16000.
            val s = (sin(2 * PI * frequency * i / rate) * 16000).toInt().toShort()
            input.putShort(s).putShort(s)
        }
        // Flipping sets the limit to the bytes written and the position to zero, so the processor
        // reads the whole second.
        input.flip()
        eq.queueInput(input)
        // The loop below reads exactly rate frames from this one output buffer.
        val out = eq.output
        var peak = 0.0
        for (i in 0 until rate) {
            val left = out.short
            // The right sample is read and dropped to keep each read aligned on a frame.
            out.short
            // Only the second half counts, so the filter's start-up transient after the flush does
            // not set the peak; dividing by 16000 makes unity gain read as 1.0.
            if (i >= rate / 2) peak = maxOf(peak, abs(left / 16000.0))
        }
        return peak
    }

    @Test
    fun aCutLowersItsFrequencyAndLeavesOthers() {
        val eq = EqualizerService()
        val profile = EQProfileRepository.parseParametric("p", "Cut", "Preamp: 0 dB\nFilter 1: ON PK Fc 1000 Hz Gain -12.0 dB Q 2.0\n")
        eq.applyProfile(profile)
        assertEquals(0.251, peakAfter(eq, 1000.0), 0.01) // -12 dB
        assertEquals(1.0, peakAfter(eq, 100.0), 0.01)
        assertEquals(1.0, peakAfter(eq, 10_000.0), 0.01)
        // With no profile the output should equal the input, hence the tighter tolerance.
        eq.applyProfile(null)
        assertEquals(1.0, peakAfter(eq, 1000.0), 0.001)
    }
}
