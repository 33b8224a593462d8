package com.obdenix.music.video

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.obdenix.music.utils.InnerTubeXPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Two-stage video extraction ladder: a tokenless stage under a tight deadline, then a
 * fallback stage under a longer one. Also serves as the video [MediaCodecSelector].
 */
internal object VideoStages : MediaCodecSelector {
    /**
     * Polling interval and budget for waiting on an in-flight audio extraction before a
     * video ladder run starts.
     */
    internal const val AWAIT_IDLE_INTERVAL_MS = 150L
    internal const val AWAIT_IDLE_TIMEOUT_MS = 6_000L

    /**
     * Polls [busy] until it reports false or [timeoutMs] of waiting has passed.
     */
    suspend fun awaitIdle(
        busy: () -> Boolean,
        intervalMs: Long,
        timeoutMs: Long,
    ) {
        var waited = 0L
        // Only delay time counts toward the budget, not time spent in busy(). With 150 ms and
        // 6_000 ms this makes at most 40 sleeps. It returns without delay when busy() is false at
        // once, and returns silently on timeout.
        while (waited < timeoutMs && busy()) {
            delay(intervalMs)
            waited += intervalMs
        }
    }

    /**
     * Runs one stage under a deadline, converting an expiry into a [Result] failure.
     */
    suspend fun bounded(
        name: String,
        timeoutMs: Long,
        block: suspend () -> Result<InnerTubeXPlayer.VideoPlaybackData>,
    ): Result<InnerTubeXPlayer.VideoPlaybackData> =
        withTimeoutOrNull(timeoutMs) { block() }
            ?: Result.failure(
                VideoExtractTimeoutException("video extraction ($name) took longer than $timeoutMs ms"),
            )

    private fun stageLogger(videoId: String, maxHeight: Int): (String, Result<InnerTubeXPlayer.VideoPlaybackData>, Long) -> Unit =
        { stage, outcome, elapsedMs ->
            outcome
                .onSuccess {
                    Timber.tag(VideoLog.TAG).i(
                        "video id=%s maxHeight=%d $stage extracted in %dms (%s)",
                        videoId,
                        maxHeight,
                        elapsedMs,
                        VideoMime.short(it.mimeType),
                    )
                }.onFailure {
                    Timber.tag(VideoLog.TAG).w(
                        it,
                        "video id=%s maxHeight=%d $stage attempt failed in %dms kind=%s",
                        videoId,
                        maxHeight,
                        elapsedMs,
                        VideoBackoff.classify(it),
                    )
                }
        }

    /**
     * The production ladder.
     */
    suspend fun extract(
        videoId: String,
        maxHeight: Int,
    ): Result<VideoPlaybackSource> {
        // Let any in-flight audio extraction finish before starting.
        awaitIdle(InnerTubeXPlayer::audioExtractionRunning, AWAIT_IDLE_INTERVAL_MS, AWAIT_IDLE_TIMEOUT_MS)

        // The worst case is about 6 s of idle wait plus 10 s and 18 s of stage deadlines, roughly
        // 34 s in total.
        return run(
            stage1 = { InnerTubeXPlayer.extractVideo(videoId, maxHeight, tokenless = true) },
            stage2 = { InnerTubeXPlayer.extractVideo(videoId, maxHeight, tokenless = false) },
            stage1TimeoutMs = 10_000L,
            stage2TimeoutMs = 18_000L,
            logStage = stageLogger(videoId, maxHeight),
            clock = System::nanoTime,
        ).map { data ->
            VideoPlaybackSource(
                data.bootstrap,
                data.mimeType,
                data.codecs,
                data.width,
                data.height,
                data.bitrate,
                data.durationMs,
                data.contentLengthBytes,
                data.expiresInSeconds,
                data.profileId,
            )
        }
    }

    /**
     * The ladder itself, pure over its stages.
     *
     * Short-circuits on success, and on [VideoFailureKind.OFFLINE]. Otherwise runs the
     * second stage, but keeps the first result if the second failed with a lower-ranked kind.
     */
    suspend fun run(
        stage1: suspend () -> Result<InnerTubeXPlayer.VideoPlaybackData>,
        stage2: suspend () -> Result<InnerTubeXPlayer.VideoPlaybackData>,
        stage1TimeoutMs: Long,
        stage2TimeoutMs: Long,
        logStage: (String, Result<InnerTubeXPlayer.VideoPlaybackData>, Long) -> Unit,
        clock: () -> Long,
    ): Result<InnerTubeXPlayer.VideoPlaybackData> {
        val t0 = clock()
        val first = bounded("tokenless", stage1TimeoutMs, stage1)
        // The clock is read as nanoseconds and integer-divided into milliseconds; for example,
        // 250_999_999 ns logs as 250 ms.
        logStage("stage1", first, (clock() - t0) / 1_000_000L)

        if (first.isSuccess) return first
        val failure = first.exceptionOrNull()
        // An OFFLINE first failure is returned as is, and the second stage never runs.
        if (VideoBackoff.classify(failure) == VideoFailureKind.OFFLINE) return first

        val t1 = clock()
        val second = bounded("fallback", stage2TimeoutMs, stage2)
        logStage("stage2", second, (clock() - t1) / 1_000_000L)

        val second2 = second
        if (second2.isSuccess) return second2
        val secondKind = failureRank(VideoBackoff.classify(second2.exceptionOrNull()))
        val firstKind = failureRank(VideoBackoff.classify(failure))
        // The first result is kept only when the second failure ranks strictly lower; on a tie the
        // second stage's failure is returned.
        return if (secondKind < firstKind) first else second2
    }

    /** Ranks a failure kind for comparing the two stages; a lower rank counts as worse. */
    private fun failureRank(kind: VideoFailureKind): Int =
        when (kind) {
            VideoFailureKind.TIMEOUT, VideoFailureKind.UNKNOWN -> 0
            VideoFailureKind.NO_FORMAT -> 1
            else -> 2
        }

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> {
        // sortedBy is stable and false sorts before true, so hardware decoders come first and each
        // group keeps MediaCodecUtil's order.
        val decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // Hardware decoders first.
        return decoderInfos.sortedBy { it.softwareOnly }
    }
}
