/*
 * Records microphone audio and asks a remote recognition service which song it holds. record
 * returns 16-bit mono PCM at SAMPLE_RATE. recognize wraps any such samples in a WAV file, posts it
 * with the shared OkHttp client and hands the JSON answer to parse, which keeps only the first
 * match. Both calls run on the IO dispatcher.
 */
package com.obdenix.shazamkit

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.obdenix.shazamkit.models.RecognitionResult
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The song recogniser: it records a clip from the microphone, sends it as 16-bit mono WAV to the
 * recognition service and reads the service's best match.
 */
object ShazamKit {
    const val SAMPLE_RATE = 16000
    /**
     * Six seconds at 16000 Hz gives a 96000-sample clip, which is 192044 bytes once wrapped as
     * WAV.
     */
    const val CLIP_SECONDS = 6
    const val SERVICE_URL = "https://recognition.auralyst.app/v1/match"

    /** Sends recognition requests elsewhere (the stand-in); unset, [SERVICE_URL] is used. */
    const val SERVICE_PROPERTY = "obdenix.recognition.url"

    private val http = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }

    /** Records [seconds] of microphone audio (needs RECORD_AUDIO) as 16-bit mono PCM. */
    @SuppressLint("MissingPermission")
    suspend fun record(seconds: Int = CLIP_SECONDS): ShortArray = withContext(Dispatchers.IO) {
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // The buffer holds at least SAMPLE_RATE bytes, that is 8000 samples or half a second,
        // whatever the platform minimum is.
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, SAMPLE_RATE))
        val samples = ShortArray(SAMPLE_RATE * seconds)
        try {
            recorder.startRecording()
            var read = 0
            // A read may return fewer samples than asked, so the loop keeps reading; zero or a
            // negative error code ends the recording early.
            while (read < samples.size) {
                val n = recorder.read(samples, read, samples.size - read)
                if (n <= 0) break
                read += n
            }
            // Only what was captured is returned: a stop after 40000 samples yields 2.5 seconds,
            // not a padded 6.
            samples.copyOf(read)
        } finally {
            recorder.release()
        }
    }

    /** The service's match for [samples] (16-bit mono at [sampleRate]); null when nothing matched. */
    suspend fun recognize(samples: ShortArray, sampleRate: Int = SAMPLE_RATE): Result<RecognitionResult?> =
        withContext(Dispatchers.IO) {
            // Network errors, a non-success status caught by check and malformed JSON all become a
            // failed Result; a successful null means no match.
            runCatching {
                val request = Request.Builder()
                    .url(System.getProperty(SERVICE_PROPERTY) ?: SERVICE_URL)
                    .post(wav(samples, sampleRate).toRequestBody(WAV))
                    .build()
                http.newCall(request).execute().use { response ->
                    check(response.isSuccessful) { "Recognition failed: HTTP ${response.code}" }
                    parse(response.body.string())
                }
            }
        }

    private fun parse(body: String): RecognitionResult? {
        // Expects matches[0].track; a missing or empty matches array, or a missing track, gives
        // null.
        val track = json.parseToJsonElement(body).jsonObject["matches"]?.jsonArray?.firstOrNull()
            ?.jsonObject?.get("track")?.jsonObject ?: return null
        // JSON null gives null, while an object or array under the key throws, which recognize
        // reports as a failure.
        fun JsonObject.text(key: String) = get(key)?.jsonPrimitive?.contentOrNull
        // A track without a title counts as no match; a missing artist or id becomes an empty
        // string.
        return RecognitionResult(
            title = track.text("title") ?: return null,
            artist = track.text("artist").orEmpty(),
            trackId = track.text("id").orEmpty(),
            album = track.text("album"),
            coverArtUrl = track.text("coverArtUrl"),
            youtubeVideoId = track.text("youtubeVideoId"),
        )
    }

    private fun wav(samples: ShortArray, sampleRate: Int): ByteArray {
        val out = ByteBuffer.allocate(44 + samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        // Little-endian RIFF header: size 36 plus the data bytes, then a 16-byte fmt chunk for PCM
        // with one channel, byte rate sampleRate times 2 (32000 at 16000 Hz), block align 2 and 16
        // bits.
        out.put("RIFF".toByteArray()).putInt(36 + samples.size * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples.size * 2)
        samples.forEach { out.putShort(it) }
        return out.array()
    }

    private val WAV = "audio/wav".toMediaType()
}
