/*
 * Models of the player answer decoded with InnerTube.json. Only playabilityStatus is required at
 * the top level; the other sections default to null when absent. Formats, details and the nested
 * tracking and loudness sections mirror the JSON field names.
 */
package com.obdenix.innertubex.models.response

import kotlinx.serialization.Serializable

/** The parts of a player answer the app reads: playability, streams, details, tracking, loudness. */
@Serializable
data class PlayerResponse(
    val playabilityStatus: PlayabilityStatus,
    val streamingData: StreamingData? = null,
    val videoDetails: VideoDetails? = null,
    val playbackTracking: PlaybackTracking? = null,
    val playerConfig: PlayerConfig? = null,
) {
    /**
     * status is required, so an answer without one fails to decode.
     */
    @Serializable
    data class PlayabilityStatus(val status: String, val reason: String? = null)

    /**
     * Missing format lists become empty, and a missing expiresInSeconds becomes 0.
     */
    @Serializable
    data class StreamingData(
        val formats: List<Format> = emptyList(),
        val adaptiveFormats: List<Format> = emptyList(),
        val expiresInSeconds: Int = 0,
        val serverAbrStreamingUrl: String? = null,
    ) {
        /**
         * itag and mimeType are required; url may be absent, as it is for formats reached through
         * SABR.
         */
        @Serializable
        data class Format(
            val itag: Int,
            val url: String? = null,
            val mimeType: String,
            val bitrate: Int = 0,
            val width: Int? = null,
            val height: Int? = null,
            val contentLength: Long? = null,
            val audioSampleRate: Int? = null,
            val audioChannels: Int? = null,
            val loudnessDb: Double? = null,
            val lastModified: Long? = null,
            val approxDurationMs: Long? = null,
        ) {
            /**
             * Derived from mimeType and not serialized, since it has no backing field.
             */
            val isAudio: Boolean get() = mimeType.startsWith("audio/")
        }
    }

    /**
     * videoId is required whenever videoDetails is present.
     */
    @Serializable
    data class VideoDetails(
        val videoId: String,
        val title: String? = null,
        val author: String? = null,
        val channelId: String? = null,
        val lengthSeconds: Int? = null,
        val musicVideoType: String? = null,
    )

    /**
     * Nested only to match the JSON shape; baseUrl is required.
     */
    @Serializable
    data class PlaybackTracking(val videostatsPlaybackUrl: Url? = null) {
        @Serializable
        data class Url(val baseUrl: String)
    }

    /**
     * Both loudness values stay null when the answer omits them.
     */
    @Serializable
    data class PlayerConfig(val audioConfig: AudioConfig? = null) {
        @Serializable
        data class AudioConfig(val loudnessDb: Double? = null, val perceptualLoudnessDb: Double? = null)
    }
}
