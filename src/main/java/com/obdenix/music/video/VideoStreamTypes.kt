package com.obdenix.music.video

import com.obdenix.innertubex.sabr.SabrBootstrap

/** What a stream lookup gave: a playable stream, no video (with why), or a failure to retry. */
sealed class VideoStreamResult {
    data class Ready(val info: VideoStreamInfo) : VideoStreamResult()

    data class NoVideo(val reason: NoVideoReason) : VideoStreamResult()

    data class Failed(val error: Throwable?) : VideoStreamResult()
}

/** A resolved video stream: where it comes from, its format, and until when it may be used. */
data class VideoStreamInfo(
    val videoId: String,
    val bootstrap: SabrBootstrap,
    val format: VideoFormatInfo,
    val durationMs: Long,
    val maxHeight: Int,
    val expiresAtMs: Long,
    val clientProfile: String?,
)

/** Container, codec and size of a video stream; 0 means an unknown size. */
data class VideoFormatInfo(
    val container: VideoContainer,
    val codec: VideoCodec,
    val width: Int,
    val height: Int,
    val bitrate: Int?,
)
