/*
 * Builds and sends YouTube Music InnerTube requests for the session held in the four mutable
 * fields. Each endpoint method passes a body lambda to call, which wraps it in a JSON context
 * block, adds session headers and posts to the base URL plus the endpoint path. Session values are
 * read once into a SessionSnapshot per request, so headers and body agree even if the fields
 * change meanwhile. Every answer passes through checked, whether it comes from call or from the
 * GET in registerPlayback. fetchFreshVisitorData is the only method here that writes back to a
 * session field.
 */
package com.obdenix.innertubex

import coil3.size.sha1
import coil3.util.injectPrefCookie
import com.obdenix.innertubex.models.YouTubeClient
import com.obdenix.innertubex.models.YouTubeLocale
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The raw InnerTube requests of YouTube Music (music.youtube.com/youtubei/v1/...). Each call
 * returns the HTTP response of a 2xx answer and throws [InnerTubeHttpException] for any other.
 *
 * The system property [BASE_PROPERTY] replaces the base URL (the stand-in server of the tests);
 * unset, requests go to [DEFAULT_BASE].
 */
class InnerTube {
    /**
     * Sets the hl and gl of every request body and the Accept-Language header.
     */
    var locale = YouTubeLocale(gl = "US", hl = "en")
    /**
     * Sent as X-Goog-Visitor-Id and as context.client.visitorData whenever non-null, and
     * overwritten by fetchFreshVisitorData.
     */
    var visitorData: String? = null
    var cookie: String? = null
    /**
     * Stringified into the X-Goog-AuthUser header, so 0 is always sent when nothing else is set.
     */
    var authUser: Int = 0

    /** The session values one request is built from, read once so a request sees one consistent set. */
    class SessionSnapshot(
        val authUser: String,
        val locale: YouTubeLocale,
        val visitorData: String?,
        val cookie: String?,
    ) {
        /** The SAPISID cookie value that signs authenticated requests, or null when signed out. */
        val sapisid: String?
            get() = cookie?.split(";")?.map { it.trim() }
                ?.firstOrNull { it.startsWith("SAPISID=") }?.substringAfter("=")
    }

    /**
     * Callers that send several requests can take one snapshot and pass it to player or browse so
     * all of them use the same session.
     */
    fun snapshot() = SessionSnapshot(authUser.toString(), locale, visitorData, cookie)

    /**
     * With expectSuccess off, Ktor returns non-2xx answers instead of throwing, which leaves
     * checked as the one place that turns them into InnerTubeHttpException.
     */
    val httpClient = HttpClient(OkHttp) { expectSuccess = false }

    /**
     * Read again on every request, so setting the system property at any time redirects the next
     * call.
     */
    private val baseUrl: String
        get() = System.getProperty(BASE_PROPERTY) ?: DEFAULT_BASE

    /**
     * Header set shared by POST calls and the playback GET, so both identify the same client and
     * carry the same session.
     */
    private fun HeadersBuilder.session(client: YouTubeClient, snapshot: SessionSnapshot) {
        append("X-Goog-Api-Format-Version", "1")
        append("X-YouTube-Client-Name", client.clientId)
        append("X-YouTube-Client-Version", client.clientVersion)
        append("User-Agent", client.userAgent)
        // Origin headers are sent only by web profiles; a client with isWeb false, such as
        // VISIONOS_SABR, sends none.
        if (client.isWeb) {
            append("Origin", ORIGIN)
            append("X-Origin", ORIGIN)
            append("Referer", "$ORIGIN/")
        }
        append("X-Goog-AuthUser", snapshot.authUser)
        append("Accept-Language", snapshot.locale.acceptLanguageHeader())
        snapshot.visitorData?.let { append("X-Goog-Visitor-Id", it) }
        // The Cookie header is always appended, even when the session cookie is null, with its
        // value built by injectPrefCookie from the cookie and the locale.
        append("Cookie", injectPrefCookie(snapshot.cookie, snapshot.locale.hl, snapshot.locale.gl))
        // Added only when the cookie contains a SAPISID entry, so signed-out requests carry no
        // Authorization header.
        snapshot.sapisid?.let { sapisid ->
            val seconds = System.currentTimeMillis() / 1000
            append("Authorization", "SAPISIDHASH ${seconds}_${sha1("$seconds $sapisid $ORIGIN")}")
        }
    }

    /**
     * The default snapshot is taken at call time, so a method that receives no snapshot sees the
     * fields as they are when it runs.
     */
    private suspend fun call(
        client: YouTubeClient,
        endpoint: String,
        snapshot: SessionSnapshot = snapshot(),
        body: JsonObjectBuilder.() -> Unit,
    ): HttpResponse {
        // The context block is written before body runs, so every endpoint shares the same client
        // name, version and locale.
        val json = buildJsonObject {
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", client.clientName)
                    put("clientVersion", client.clientVersion)
                    put("hl", snapshot.locale.hl)
                    put("gl", snapshot.locale.gl)
                    snapshot.visitorData?.let { put("visitorData", it) }
                }
            }
            // Endpoint fields join the same top-level object next to context.
            body()
        }
        // DEFAULT_BASE ends with a slash, so endpoint paths are relative, as in "search" or
        // "like/like".
        val response = httpClient.post(baseUrl + endpoint) {
            parameter("prettyPrint", "false")
            headers { session(client, snapshot) }
            setBody(TextContent(json.toString(), ContentType.Application.Json))
        }
        // The response body is left unread on success; the caller reads it.
        return checked(endpoint, response)
    }

    private suspend fun checked(endpoint: String, response: HttpResponse): HttpResponse {
        // The body is read into the exception only on failure, and the endpoint name tells
        // failures apart.
        if (!response.status.isSuccess()) throw InnerTubeHttpException(response.status, endpoint, response.bodyAsText())
        return response
    }

    /**
     * Null arguments are left out of the body rather than sent as JSON null; a continuation alone
     * makes a follow-up page request.
     */
    suspend fun search(client: YouTubeClient, query: String?, params: String?, continuation: String?) =
        call(client, "search") {
            query?.let { put("query", it) }
            params?.let { put("params", it) }
            continuation?.let { put("continuation", it) }
        }

    suspend fun next(
        client: YouTubeClient,
        videoId: String?,
        playlistId: String?,
        playlistSetVideoId: String?,
        index: Int?,
        params: String?,
        continuation: String?,
    ) = call(client, "next") {
        videoId?.let { put("videoId", it) }
        playlistId?.let { put("playlistId", it) }
        playlistSetVideoId?.let { put("playlistSetVideoId", it) }
        // Written as a JSON number, unlike the string fields around it.
        index?.let { put("index", it) }
        params?.let { put("params", it) }
        continuation?.let { put("continuation", it) }
    }

    /**
     * Accepts a snapshot so a caller can send one session to several clients in turn.
     */
    suspend fun player(client: YouTubeClient, videoId: String, playlistId: String?, snapshot: SessionSnapshot = snapshot()) =
        call(client, "player", snapshot) {
            put("videoId", videoId)
            playlistId?.let { put("playlistId", it) }
            // Both check flags are always sent as true.
            put("contentCheckOk", true)
            put("racyCheckOk", true)
        }

    suspend fun browse(
        client: YouTubeClient,
        browseId: String?,
        params: String?,
        continuation: String?,
        snapshot: SessionSnapshot = snapshot(),
    ) = call(client, "browse", snapshot) {
            browseId?.let { put("browseId", it) }
            params?.let { put("params", it) }
            continuation?.let { put("continuation", it) }
        }

    /** Likes a video for the signed-in account ([like]) or takes the like back. */
    suspend fun like(client: YouTubeClient, videoId: String, like: Boolean) =
        call(client, if (like) "like/like" else "like/removelike") { putJsonObject("target") { put("videoId", videoId) } }

    /** Adds [addedVideoId] to the account's playlist [playlistId], or removes the entry [setVideoId] of [removedVideoId]. */
    suspend fun editPlaylist(client: YouTubeClient, playlistId: String, addedVideoId: String?, removedVideoId: String?, setVideoId: String?) =
        call(client, "browse/edit_playlist") {
            // A non-null addedVideoId wins, so passing both ids only adds; otherwise a remove
            // action is sent with whichever of removedVideoId and setVideoId is set.
            put("playlistId", playlistId)
            putJsonArray("actions") {
                addJsonObject {
                    if (addedVideoId != null) {
                        put("action", "ACTION_ADD_VIDEO")
                        put("addedVideoId", addedVideoId)
                    } else {
                        put("action", "ACTION_REMOVE_VIDEO")
                        removedVideoId?.let { put("removedVideoId", it) }
                        setVideoId?.let { put("setVideoId", it) }
                    }
                }
            }
        }

    /**
     * Sends only the entity id inside the usual context block.
     */
    suspend fun deletePrivatelyOwnedEntity(client: YouTubeClient, entityId: String) =
        call(client, "music/delete_privately_owned_entity") { put("entityId", entityId) }

    /** Pings the playback-tracking URL of a player answer, which counts the play in the history. */
    suspend fun registerPlayback(client: YouTubeClient, playbackUrl: String, cpn: String): HttpResponse {
        // Its own snapshot, because this GET skips call but still needs the session headers.
        val snapshot = snapshot()
        val response = httpClient.get(playbackUrl) {
            // ver, c and cpn are added as query parameters to the tracking URL taken from the
            // player answer.
            parameter("ver", "2")
            parameter("c", client.clientName)
            parameter("cpn", cpn)
            headers { session(client, snapshot) }
        }
        // Failures are labelled "playback" because the URL comes from outside the endpoint list.
        return checked("playback", response)
    }

    /**
     * The visitor id that anonymous requests carry. The snapshot's own value is kept unless [force];
     * otherwise a fresh one is asked for and stored in [visitorData].
     */
    suspend fun fetchFreshVisitorData(snapshot: SessionSnapshot, force: Boolean): String {
        // Without force, a visitor id already in the snapshot is returned with no request.
        if (!force) snapshot.visitorData?.let { return it }
        // An empty body suffices: call still adds the context block, and WEB_REMIX is always used
        // whatever client the caller uses.
        val body = call(YouTubeClient.WEB_REMIX, "visitor_id", snapshot) {}.bodyAsText()
        // Reads responseContext.visitorData and throws IllegalStateException when either level is
        // missing.
        val fresh = Json.parseToJsonElement(body).jsonObject["responseContext"]
            ?.jsonObject?.get("visitorData")?.jsonPrimitive?.content
            ?: throw IllegalStateException("visitor_id answer without visitorData")
        // Stored so later snapshots send the new id; the snapshot passed in keeps its old value.
        visitorData = fresh
        return fresh
    }

    companion object {
        /**
         * Key of the system property that baseUrl checks before falling back to DEFAULT_BASE.
         */
        const val BASE_PROPERTY = "obdenix.innertube.base"
        const val ORIGIN = "https://music.youtube.com"
        const val DEFAULT_BASE = "$ORIGIN/youtubei/v1/"

        /** The JSON settings every InnerTube answer is read with. */
        val json = Json {
            // Unknown keys are ignored and mismatched values coerced, so the models only need the
            // fields they read.
            ignoreUnknownKeys = true
            coerceInputValues = true
            // Lets absent optional fields take their defaults when decoding.
            explicitNulls = false
        }
    }
}
