package com.obdenix.music.utils

import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.extraction.PlayerClientDirector
import com.obdenix.innertubex.extraction.strategy.ClientHints
import com.obdenix.innertubex.extraction.strategy.ClientSelectionRequest
import com.obdenix.innertubex.extraction.strategy.TransportPreference
import com.obdenix.innertubex.sabr.SabrBootstrap
import com.obdenix.music.video.VideoPlayerResponseRequest
import java.util.concurrent.atomic.AtomicInteger

/** Stream extraction through the YouTube Music client's player director. */
object InnerTubeXPlayer {
    /** Audio extractions running now; the audio side counts them up and down around each one. */
    val audioExtractions = AtomicInteger()

    fun audioExtractionRunning(): Boolean = audioExtractions.get() > 0

    /** The player answer had a video format but no SABR stream to play it from. */
    class NoSabrVideoException(videoId: String) : Exception("no SABR video stream for $videoId")

    /** A video stream to play: its SABR bootstrap and the chosen format's facts. */
    data class VideoPlaybackData(
        val bootstrap: SabrBootstrap,
        val mimeType: String?,
        val codecs: String?,
        val width: Int?,
        val height: Int?,
        val bitrate: Int?,
        val durationMs: Long,
        val contentLengthBytes: Long?,
        val expiresInSeconds: Int,
        val profileId: String?,
    )

    private val CODECS = Regex("codecs=\"([^\"]+)\"")

    /**
     * A player answer for a video of at most [maxHeight], SABR first: only [forcedClient] when given,
     * never the [excludedClients].
     */
    suspend fun playerResponseForVideo(
        videoId: String,
        maxHeight: Int,
        forcedClient: String?,
        excludedClients: Set<String>,
    ): Result<PlayerClientDirector.ResolvedStream> =
        YouTube.player(
            videoId,
            ClientSelectionRequest(
                hints = ClientHints(wantVideo = true),
                authenticated = !YouTube.cookie.isNullOrBlank(),
                transportPreference = TransportPreference.SABR,
                maxHeight = maxHeight,
                forcedClient = forcedClient,
                excludedClients = excludedClients,
            ),
        )

    /**
     * The video stream of [videoId]: [tokenless] asks only the client that needs no token, otherwise
     * every other client. Fails with [NoSabrVideoException] when the answer has no SABR stream.
     */
    suspend fun extractVideo(videoId: String, maxHeight: Int, tokenless: Boolean): Result<VideoPlaybackData> =
        VideoPlayerResponseRequest(videoId, maxHeight, if (tokenless) 0 else 1).invoke().mapCatching { resolved ->
            val bootstrap = resolved.sabr ?: throw NoSabrVideoException(videoId)
            val format = resolved.format
            VideoPlaybackData(
                bootstrap = bootstrap,
                mimeType = format.mimeType,
                codecs = CODECS.find(format.mimeType)?.groupValues?.get(1),
                width = format.width,
                height = format.height,
                bitrate = format.bitrate,
                durationMs = bootstrap.durationMs ?: format.approxDurationMs ?: 0L,
                contentLengthBytes = format.contentLength,
                expiresInSeconds = bootstrap.expiresInSeconds,
                profileId = resolved.client.name,
            )
        }
}
