/*
 * Sends a video's player request to one client profile after another and returns the first answer
 * that has a usable format. candidates filters and orders the manifests; resolve walks that list
 * with one session snapshot and records an Attempt per client. The first failure reason is kept as
 * the verdict, and only unavailable or private videos stop the loop early. pick chooses the format
 * from each answer, and reasonOf maps a playability status to a Reason.
 */
package com.obdenix.innertubex.extraction

import com.obdenix.innertubex.InnerTube
import com.obdenix.innertubex.InnerTubeHttpException
import com.obdenix.innertubex.extraction.StreamResolveException.Attempt
import com.obdenix.innertubex.extraction.StreamResolveException.Diagnostics
import com.obdenix.innertubex.extraction.StreamResolveException.Reason
import com.obdenix.innertubex.extraction.strategy.AuthenticationPolicy
import com.obdenix.innertubex.extraction.strategy.ClientManifest
import com.obdenix.innertubex.extraction.strategy.ClientSelectionRequest
import com.obdenix.innertubex.extraction.strategy.SelectedClient
import com.obdenix.innertubex.extraction.strategy.TransportPreference
import com.obdenix.innertubex.models.YouTubeClient
import com.obdenix.innertubex.models.response.PlayerResponse
import com.obdenix.innertubex.sabr.SabrBootstrap
import io.ktor.client.statement.bodyAsText
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Asks the player endpoint with one client after another until one answers with a playable
 * stream, and picks the format to play from that answer.
 */
class PlayerClientDirector(
    val innerTube: InnerTube,
    private val manifests: List<ClientManifest> = ClientManifest.DEFAULT,
) {
    /** A playable answer: the client that gave it, the chosen format and where to fetch it. */
    data class ResolvedStream(
        val client: YouTubeClient,
        val response: PlayerResponse,
        val format: PlayerResponse.StreamingData.Format,
        /** The plain stream URL, null when the stream comes through [sabr]. */
        val url: String?,
        val sabr: SabrBootstrap?,
        val diagnostics: Diagnostics,
    )

    /**
     * The clients to ask, best first: SABR clients last for PROGRESSIVE and first for SABR; the
     * kids client only for kids content; then by score; then, for a signed-in video request,
     * clients that can't carry the session last.
     */
    fun candidates(request: ClientSelectionRequest): List<SelectedClient> {
        /**
         * Kids content counts only when isKidsContent is true; null and false are treated alike.
         */
        val hints = request.hints
        /**
         * Ranks 0 sort first; ANY gives every client 0, leaving order to score.
         */
        fun transportRank(s: SelectedClient) = when (request.transportPreference) {
            TransportPreference.PROGRESSIVE -> if (s.client.useSabr) 1 else 0
            TransportPreference.SABR -> if (s.client.useSabr) 0 else 1
            TransportPreference.ANY -> 0
        }
        /**
         * Ranks 1 only for a signed-in video request that is not kids content, sent to a manifest
         * whose authentication is UNSUPPORTED.
         */
        fun authRank(s: SelectedClient) =
            if (request.authenticated && hints.wantVideo && hints.isKidsContent != true &&
                s.manifest?.authentication == AuthenticationPolicy.UNSUPPORTED
            ) 1 else 0
        /**
         * Sort keys are transport rank, then score descending, then authRank, so authRank only
         * orders clients tied on both; with DEFAULT and PROGRESSIVE that gives WEB_REMIX then
         * VISIONOS_SABR, and with SABR the reverse.
         */
        return manifests
            .filter { m ->
                val name = m.client.name
                (request.forcedClient == null || name == request.forcedClient) &&
                    name !in request.excludedClients &&
                    (m.client != YouTubeClient.WEB_KIDS || hints.isKidsContent == true || request.forcedClient == name)
            }
            .map { SelectedClient(it.client, it, it.score) }
            .sortedWith(compareBy<SelectedClient>(::transportRank).thenByDescending { it.score }.thenBy(::authRank))
    }

    /**
     * Throws StreamResolveException on every failure path, with diagnostics listing each client
     * tried so far.
     */
    suspend fun resolve(videoId: String, request: ClientSelectionRequest = ClientSelectionRequest()): ResolvedStream {
        val attempts = ArrayList<Attempt>()
        // The attempts list is copied, so the exception's diagnostics do not change afterwards.
        fun fail(reason: Reason, message: String, cause: Throwable? = null): Nothing =
            throw StreamResolveException(reason, message, Diagnostics(videoId, attempts.toList()), cause)

        // matches needs the whole string to be exactly 11 id characters, so URLs and padded ids
        // are rejected before any request.
        if (!VIDEO_ID.matches(videoId)) fail(Reason.INVALID_VIDEO_ID, "Not a video id: $videoId")
        // A single snapshot is used for every client, so all attempts share one session.
        val snapshot = innerTube.snapshot()
        // The first non-terminal verdict is kept in case no later client succeeds.
        var verdict: Reason? = null
        // Only network and HTTP failures set this; it becomes the cause of the final exception.
        var lastError: Throwable? = null
        for (selected in candidates(request)) {
            val client = selected.client
            // Only IOException and InnerTubeHttpException move on to the next client; anything
            // else, such as a decode failure, propagates out of resolve.
            val response = try {
                InnerTube.json.decodeFromString<PlayerResponse>(
                    innerTube.player(client, videoId, null, snapshot).bodyAsText(),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                // Timeouts are recorded as "timeout"; other I/O errors keep their message.
                attempts += Attempt(client.name, if (e is SocketTimeoutException) "timeout" else "network: ${e.message}")
                // The elvis keeps the first verdict, so a timeout on the first client still
                // decides the result if a later client fails differently.
                verdict = verdict ?: Reason.NETWORK
                lastError = e
                continue
            } catch (e: InnerTubeHttpException) {
                attempts += Attempt(client.name, "http ${e.status.value}")
                verdict = verdict ?: Reason.TRANSIENT
                lastError = e
                continue
            }
            val status = response.playabilityStatus
            if (status.status != "OK") {
                val reason = reasonOf(status)
                // Outcome examples: ERROR gives "video_unavailable" and LOGIN_REQUIRED gives
                // "login_required".
                val outcome = if (status.status == "ERROR") "video_unavailable" else status.status.lowercase()
                attempts += Attempt(client.name, "$outcome: ${status.reason.orEmpty()}")
                // A missing or private video is the same for every client.
                if (reason == Reason.UNAVAILABLE || reason == Reason.PRIVATE_VIDEO) fail(reason, status.reason ?: status.status)
                verdict = verdict ?: reason
                continue
            }
            val streaming = response.streamingData
            // A SABR URL counts only for a client with useSabr; other clients go on with plain
            // URLs.
            val sabrUrl = streaming?.serverAbrStreamingUrl?.takeIf { client.useSabr }
            // With a SABR URL, formats without their own url are also accepted.
            val format = streaming?.let { pick(it, request, needsUrl = sabrUrl == null) }
            if (format == null) {
                // Missing streamingData is recorded the same way as an answer with no matching
                // format.
                attempts += Attempt(client.name, "selection: no ${if (request.hints.wantVideo) "video" else "audio"} format")
                verdict = verdict ?: Reason.NO_PLAYABLE_STREAM
                continue
            }
            attempts += Attempt(client.name, "ok")
            // durationMs is lengthSeconds times 1000, so 215 gives 215000; requestOrigin is set
            // only for web clients.
            val sabr = sabrUrl?.let {
                SabrBootstrap(
                    videoId = videoId,
                    streamingUrl = it,
                    formats = streaming.adaptiveFormats,
                    durationMs = response.videoDetails?.lengthSeconds?.let { s -> s * 1000L },
                    expiresInSeconds = streaming.expiresInSeconds,
                    requestUserAgent = client.userAgent,
                    requestOrigin = if (client.isWeb) InnerTube.ORIGIN else null,
                )
            }
            // url is null whenever sabr is set, even when the format has one.
            return ResolvedStream(client, response, format, format.url.takeIf { sabr == null }, sabr, Diagnostics(videoId, attempts.toList()))
        }
        // Reached only when every candidate failed or none passed the filter, in which case the
        // verdict is still null.
        fail(verdict ?: Reason.NO_PLAYABLE_STREAM, "No client gave a playable stream for $videoId", lastError)
    }

    /** Audio: the highest bitrate. Video: the tallest up to maxHeight, then the highest bitrate. */
    private fun pick(
        streaming: PlayerResponse.StreamingData,
        request: ClientSelectionRequest,
        needsUrl: Boolean,
    ): PlayerResponse.StreamingData.Format? {
        // Adaptive formats come first; when a URL is needed, formats without one are dropped
        // before choosing.
        val all = (streaming.adaptiveFormats + streaming.formats).filter { !needsUrl || it.url != null }
        return if (request.hints.wantVideo) {
            // A null height counts as 0 and always passes the limit; with maxHeight 720 and
            // heights 1080, 720 and 480, the highest-bitrate 720 wins.
            all.filter { it.mimeType.startsWith("video/") && (it.height ?: 0) <= request.maxHeight }
                .maxWithOrNull(compareBy({ it.height ?: 0 }, { it.bitrate }))
        } else {
            // Only audio/ mime types count; video formats with sound are never picked here.
            all.filter { it.isAudio }.maxByOrNull { it.bitrate }
        }
    }

    /**
     * Matches lowercase reason text, and "private" is tested before "age", so text mentioning both
     * gives PRIVATE_VIDEO.
     */
    private fun reasonOf(status: PlayerResponse.PlayabilityStatus): Reason {
        val text = status.reason.orEmpty().lowercase()
        return when (status.status) {
            "ERROR" -> Reason.UNAVAILABLE
            "LOGIN_REQUIRED" -> when {
                "private" in text -> Reason.PRIVATE_VIDEO
                "age" in text -> Reason.AGE_RESTRICTED
                else -> Reason.LOGIN_REQUIRED
            }
            "AGE_CHECK_REQUIRED", "AGE_VERIFICATION_REQUIRED", "CONTENT_CHECK_REQUIRED" -> Reason.AGE_RESTRICTED
            else -> Reason.UNPLAYABLE
        }
    }

    companion object {
        /**
         * Exactly 11 characters from letters, digits, underscore and hyphen.
         */
        val VIDEO_ID = Regex("[A-Za-z0-9_-]{11}")
    }
}
