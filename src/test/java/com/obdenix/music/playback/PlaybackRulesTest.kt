/*
 * Unit checks for playback rules. RangeChunkDataSource must split one read into consecutive ranged
 * requests, take the total length from Content-Range and refuse a reply that starts at the wrong
 * byte. StreamLoadErrorPolicy must not retry some HTTP statuses, NetworkAwareLoadControl must stop
 * and restart loading at buffer thresholds, QueueShuffleOrder must play inserted items after the
 * shuffled ones, SuggestionFilter must drop queued, recent and duplicate recordings, and
 * ReverbAudioProcessor must leave samples alone while its static flag is off. RangeServer is a
 * DataSource over a byte array that records each (position, length) asked for and answers with a
 * matching Content-Range header, optionally starting shift bytes late.
 */
package com.obdenix.music.playback

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import coil3.util.toMediaItem
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.playback.audio.ReverbAudioProcessor
import com.obdenix.music.playback.queues.QueueShuffleOrder
import com.obdenix.music.playback.queues.RecentPlays
import com.obdenix.music.playback.queues.SuggestionFilter
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackRulesTest {
    /** Serves [bytes] by range like a stream host; [shift] makes it send from the wrong byte. */
    private class RangeServer(private val bytes: ByteArray, private val shift: Int = 0) : DataSource {
        /**
         * Each open adds its position and length in call order.
         */
        val asked = ArrayList<Pair<Long, Long>>()
        private var at = 0
        private var end = 0
        private var headers = emptyMap<String, List<String>>()

        override fun open(dataSpec: DataSpec): Long {
            asked += dataSpec.position to dataSpec.length
            // With shift 2 and position 0, reading starts at byte 2.
            at = dataSpec.position.toInt() + shift
            // The end is clamped to the array: position 8 with length 4 on 10 bytes ends at 10, so
            // that range carries 2 bytes.
            end = minOf(bytes.size, (dataSpec.position + dataSpec.length).toInt())
            // The header for the first 4-byte range is "bytes 0-3/10"; shifted by 2 it becomes
            // "bytes 2-3/10".
            headers = mapOf("Content-Range" to listOf("bytes $at-${end - 1}/${bytes.size}"), "Content-Type" to listOf("audio/wav"))
            // Returns the bytes this range will deliver.
            return (end - at).toLong()
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            // Reports end of input once the range is used up.
            if (at >= end) return C.RESULT_END_OF_INPUT
            // Copies no more than asked for and no more than the range has left.
            val n = minOf(length, end - at)
            bytes.copyInto(buffer, offset, at, at + n)
            at += n
            return n
        }

        override fun getResponseHeaders() = headers
        override fun getUri(): Uri? = null
        override fun addTransferListener(transferListener: TransferListener) = Unit
        override fun close() = Unit
    }

    /**
     * StreamChunking(4) as custom data makes the source ask for 4-byte ranges, as the asked list
     * below confirms.
     */
    private fun chunked(position: Long = 0) =
        DataSpec.Builder().setUri("https://rr1.googlevideo.com/videoplayback").setPosition(position)
            .setCustomData(StreamChunking(4)).build()

    @Test
    fun chunkedReadAsksConsecutiveRangesAndTakesTheLengthFromContentRange() {
        val bytes = ByteArray(10) { it.toByte() }
        val server = RangeServer(bytes)
        val source = RangeChunkDataSource(server)
        // open returns 10, the total after the slash in Content-Range, not the first range's 4
        // bytes.
        assertEquals(10L, source.open(chunked()))
        val out = ByteArray(16)
        var got = 0
        while (true) {
            // Reads until end of input into a 16-byte buffer larger than the data, so every byte
            // fits.
            val n = source.read(out, got, 16 - got)
            if (n == C.RESULT_END_OF_INPUT) break
            got += n
        }
        assertArrayEquals(bytes, out.copyOf(got))
        // Three ranges: 0 for 4, 4 for 4, and 8 for the last 2 bytes.
        assertEquals(listOf(0L to 4L, 4L to 4L, 8L to 2L), server.asked)
    }

    @Test
    fun pieceSentFromAnotherByteIsRefused() {
        // Shifted by 2, the first reply starts at byte 2 instead of 0, so open throws.
        val error = assertThrows(IOException::class.java) { RangeChunkDataSource(RangeServer(ByteArray(10), shift = 2)).open(chunked()) }
        assertEquals("asked for byte 0, the server sent from byte 2", error.message)
    }

    private fun retryDelay(status: Int): Long {
        val spec = DataSpec(Uri.parse("https://example.invalid/"))
        // A response-code error for the status, wrapped in an IOException, on the second attempt.
        val error = HttpDataSource.InvalidResponseCodeException(status, null, null, emptyMap(), spec, ByteArray(0))
        return StreamLoadErrorPolicy().getRetryDelayMsFor(
            LoadErrorHandlingPolicy.LoadErrorInfo(LoadEventInfo(1, spec, 0), MediaLoadData(C.DATA_TYPE_MEDIA), IOException(error), 2),
        )
    }

    @Test
    fun authAndMissingStreamsAreNotRetriedButServerErrorsAre() {
        // C.TIME_UNSET from getRetryDelayMsFor means the load is not retried; the status is the
        // failure message.
        listOf(401, 403, 404, 410).forEach { assertEquals("HTTP $it", C.TIME_UNSET, retryDelay(it)) }
        assertTrue(retryDelay(500) > 0)
    }

    @Test
    fun loadBudgetStopsAt90sAndKeepsItsDecisionBetween60And90s() {
        val player = PlayerId("test")
        // The delegate always wants to load, so only the buffer budget decides.
        val control = NetworkAwareLoadControl(
            // A delegate that always wants to load, so only the budget decides.
            object : DefaultLoadControl() {
                override fun shouldContinueLoading(parameters: LoadControl.Parameters) = true
            },
        ) { false }
        // The control is prepared for the player before the first query.
        control.onPrepared(player)
        // The buffered duration is passed in microseconds: seconds × 1,000,000.
        fun loads(bufferedS: Long) = control.shouldContinueLoading(
            LoadControl.Parameters(player, Timeline.EMPTY, MediaSource.MediaPeriodId(Any()), 0, bufferedS * 1_000_000, 1f, true, false, C.TIME_UNSET, C.TIME_UNSET),
        )
        // Traced: 10 s loads; 70 s while loading keeps loading; 95 s is past 90 so it stops; 70 s
        // after stopping stays stopped; 50 s is under 60 so it resumes; 70 s then keeps loading.
        assertEquals(listOf(true, true, false, false, true, true), listOf(10L, 70L, 95L, 70L, 50L, 70L).map(::loads))
    }

    @Test
    fun insertedSongsPlayAfterTheShuffledOnes() {
        // Inserts 2 items at index 3 into the shuffled order [2, 0, 1]; they come after it in
        // order, not mixed in.
        val order = QueueShuffleOrder(intArrayOf(2, 0, 1)).cloneAndInsert(3, 2) as QueueShuffleOrder
        assertArrayEquals(intArrayOf(2, 0, 1, 3, 4), order.toArray())
        // Index 1 was last in the shuffled order, so the next one is the first inserted item, 3.
        assertEquals(3, order.getNextIndex(1))
    }

    private fun item(id: String, title: String, artist: String) =
        MediaMetadata(id, title, listOf(MediaMetadata.Artist(null, artist)), 200).toMediaItem()

    @Test
    fun suggestionsLoseQueuedRecentAndDuplicateRecordings() {
        val recent = RecentPlays().apply { add(MediaMetadata("heard", "Heard", emptyList(), 100)) }
        // "queued" goes because it is already queued, "heard" because it was played recently and
        // noRepeat is on, and "video" because it is the queued "Glass Garden" recording despite
        // "(Official Video)" and "- Topic"; only "fresh" is kept.
        val kept = SuggestionFilter.filter(
            candidates = listOf(
                item("queued", "Other", "X"),
                item("heard", "Heard", "Y"),
                item("video", "Glass Garden (Official Video)", "Mirae - Topic"),
                item("fresh", "Orbit Song", "Mirae feat. Lumen"),
            ),
            queued = listOf(item("queued", "Other", "X"), item("audio", "Glass Garden", "Mirae")),
            recent = recent,
            noRepeat = true,
        )
        assertEquals(listOf("fresh"), kept.map { it.mediaId })
    }

    @Test
    fun reverbChangesSamplesOnlyWhenOn() {
        fun run(on: Boolean): ShortArray {
            // enabled is static and shared, so the finally block turns it off again for other
            // tests.
            ReverbAudioProcessor.enabled = on
            val reverb = ReverbAudioProcessor()
            reverb.configure(AudioProcessor.AudioFormat(44_100, 2, C.ENCODING_PCM_16BIT))
            reverb.flush(AudioProcessor.StreamMetadata.DEFAULT)
            val frames = 4_000
            // 4,000 stereo 16-bit frames take 4 bytes each.
            val input = ByteBuffer.allocateDirect(frames * 4).order(ByteOrder.LITTLE_ENDIAN)
            // A click of 12,000 on both channels every 100 frames, with silence in between.
            repeat(frames) { input.putShort(if (it % 100 == 0) 12_000 else 0).putShort(if (it % 100 == 0) 12_000 else 0) }
            input.flip()
            reverb.queueInput(input)
            // Reads the output back as little-endian shorts, matching how the input was written.
            val out = reverb.output.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            return ShortArray(out.remaining()).also { out.get(it) }
        }
        try {
            val dry = run(on = false)
            val wet = run(on = true)
            // With reverb off, the first click's left sample passes unchanged and frame 1's left
            // sample, at index 2, stays 0.
            assertEquals(12_000.toShort(), dry[0])
            assertEquals(0.toShort(), dry[2])
            // The combs' tails fill the silence between the clicks.
            assertTrue(wet.size == dry.size && wet.indices.any { wet[it] != dry[it] })
        } finally {
            ReverbAudioProcessor.enabled = false
        }
    }
}
