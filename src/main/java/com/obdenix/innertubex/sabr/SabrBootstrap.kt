package com.obdenix.innertubex.sabr

import com.obdenix.innertubex.models.response.PlayerResponse

/** What a SABR stream starts from: the server-ABR URL of a player answer and the formats it offers. */
data class SabrBootstrap(
    val videoId: String,
    val streamingUrl: String,
    val formats: List<PlayerResponse.StreamingData.Format>,
    val durationMs: Long?,
    val expiresInSeconds: Int,
    val requestUserAgent: String?,
    val requestOrigin: String?,
)

enum class SabrFailureKind { HTTP, PROTOCOL, ATTESTATION_REQUIRED, STALLED }

/** A SABR stream failed: how, and the HTTP status when the server answered with one. */
class SabrProtocolException(
    val kind: SabrFailureKind,
    message: String,
    val httpStatusCode: Int? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
