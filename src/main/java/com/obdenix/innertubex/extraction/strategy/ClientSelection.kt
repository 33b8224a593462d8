package com.obdenix.innertubex.extraction.strategy

import com.obdenix.innertubex.models.YouTubeClient

/** Whether a client can carry the signed-in session. */
enum class AuthenticationPolicy { SUPPORTED, UNSUPPORTED }

/** How streams should be delivered: plain URLs first, either, or SABR first. */
enum class TransportPreference { PROGRESSIVE, ANY, SABR }

/** What is known about the content before asking. */
data class ClientHints(val wantVideo: Boolean = false, val isKidsContent: Boolean? = null)

/** The fixed facts about one client profile: its id, session support and base rank. */
data class ClientManifest(
    val id: String,
    val client: YouTubeClient,
    val authentication: AuthenticationPolicy,
    val score: Int,
) {
    companion object {
        val DEFAULT = listOf(
            ClientManifest("web_remix", YouTubeClient.WEB_REMIX, AuthenticationPolicy.SUPPORTED, 100),
            ClientManifest("visionos_sabr", YouTubeClient.VISIONOS_SABR, AuthenticationPolicy.UNSUPPORTED, 80),
            ClientManifest("web_kids", YouTubeClient.WEB_KIDS, AuthenticationPolicy.SUPPORTED, 50),
        )
    }
}

/**
 * One player lookup. [forcedClient] names the only client to ask; [excludedClients] names
 * clients not to ask (both by [YouTubeClient.name]).
 */
data class ClientSelectionRequest(
    val hints: ClientHints = ClientHints(),
    val authenticated: Boolean = false,
    val transportPreference: TransportPreference = TransportPreference.PROGRESSIVE,
    val maxHeight: Int = Int.MAX_VALUE,
    val forcedClient: String? = null,
    val excludedClients: Set<String> = emptySet(),
)

/** A client chosen for a request, with the manifest it came from and its rank. */
data class SelectedClient(val client: YouTubeClient, val manifest: ClientManifest?, val score: Int)
