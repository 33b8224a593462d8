/*
 * Stand-in for the public playlist pages of open.spotify.com (the embed page with its Next.js
 * `__NEXT_DATA__` payload, and spotify.link short links) and music.apple.com (the page with its
 * `serialized-server-data` payload): a small server on 127.0.0.1 that builds those pages from its
 * own few playlists, whose tracks are songs of YouTubeMusicStandIn's catalogue (plus one song the
 * catalogue lacks).
 *
 * Point the app at it with -Dobdenix.playlistpages.base=<origin> (read by
 * com.obdenix.music.utils.PlaylistLinkFetcher). Run alone: main(port) prints the origin.
 */
package com.obdenix.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class PlaylistPagesStandIn private constructor(private val server: HttpServer) {
    val origin = "http://127.0.0.1:${server.address.port}"

    class Track(val title: String, val artists: List<String>, val seconds: Int)
    class Playlist(val id: String, val title: String, val tracks: List<Track>)

    private val spotify = listOf(
        Playlist("0StandinEveningDrive01", "Evening Drive", listOf(
            Track("Lighthouse Waltz", listOf("The Harbor Keys", "Mirae"), 198),
            Track("Paper Lanterns - 2021 Remaster", listOf("Lumen Vale"), 205),
            Track("Harbor Lights", listOf("Nobody Known"), 230),
            Track("Orbit Song (feat. Lumen Vale)", listOf("Mirae"), 222),
        )),
    )
    private val apple = listOf(
        Playlist("pl.standin-quiet-hours", "Quiet Hours", listOf(
            Track("Night Ferry", listOf("The Harbor Keys"), 241),
            Track("Low Tide", listOf("Lumen Vale"), 187),
            Track("Silent Pier", listOf("Nobody Known"), 200),
            Track("Glass Garden", listOf("Mirae"), 176),
        )),
    )
    /** spotify.link codes and the playlists they stand for. */
    private val shortLinks = mapOf("standinDrive" to spotify[0].id)

    fun stop() = server.stop(0)

    private fun json(v: Any?): JsonElement = when (v) {
        is JsonElement -> v
        is Map<*, *> -> JsonObject(v.entries.associate { (k, x) -> k.toString() to json(x) })
        is List<*> -> JsonArray(v.map(::json))
        is Number -> JsonPrimitive(v)
        else -> JsonPrimitive(v?.toString())
    }

    private fun page(scriptId: String, payload: Any) =
        "<!DOCTYPE html><html><head><title>stand-in</title></head><body><div id=\"root\"></div>" +
            "<script id=\"$scriptId\" type=\"application/json\">${json(payload)}</script></body></html>"

    /**
     * The cover URL points back at this server, whose handler has no /cover route and answers 404
     * for it, whereas the real embed page links its cover art to an image host that serves it.
     */
    private fun spotifyEmbed(p: Playlist) = page("__NEXT_DATA__", mapOf("props" to mapOf("pageProps" to mapOf("state" to mapOf("data" to mapOf(
        "entity" to mapOf(
            "type" to "playlist", "name" to p.title, "uri" to "spotify:playlist:${p.id}",
            "coverArt" to mapOf("sources" to listOf(mapOf("url" to "$origin/cover/${p.id}.jpg", "width" to 300))),
            "trackList" to p.tracks.map { t ->
                mapOf("entityType" to "track", "title" to t.title, "subtitle" to t.artists.joinToString(",\u00a0"), "duration" to t.seconds * 1000)
            },
        ),
    ))))))

    /**
     * The artwork template also names /artwork/... on this server, so any URL filled in from it
     * gets 404 here, while the real page's template leads to images that load.
     */
    private fun applePage(p: Playlist) = page("serialized-server-data", listOf(mapOf("data" to mapOf("sections" to listOf(
        mapOf("id" to "header", "itemKind" to "containerDetailHeaderLockup", "items" to listOf(mapOf(
            "title" to p.title, "trackCount" to p.tracks.size,
            "artwork" to mapOf("dictionary" to mapOf("url" to "$origin/artwork/${p.id}/{w}x{h}{c}.{f}")),
        ))),
        mapOf("id" to "track-list", "itemKind" to "trackLockup", "items" to p.tracks.map { t ->
            mapOf("title" to t.title, "artistName" to t.artists.joinToString(" & "), "duration" to t.seconds * 1000)
        }),
    )))))

    private fun handle(ex: HttpExchange) {
        val parts = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val html = when {
            // /embed/playlist/<id> (open.spotify.com)
            parts.size == 3 && parts[0] == "embed" && parts[1] == "playlist" -> spotify.firstOrNull { it.id == parts[2] }?.let(::spotifyEmbed)
            // /<storefront>/playlist/<slug>/<id> or /<storefront>/playlist/<id> (music.apple.com)
            parts.size in 3..4 && parts[1] == "playlist" -> apple.firstOrNull { it.id == parts.last() }?.let(::applePage)
            // /<code> (spotify.link): a page naming the full link
            parts.size == 1 -> shortLinks[parts[0]]?.let { "<html><head><meta property=\"og:url\" content=\"https://open.spotify.com/playlist/$it\"></head></html>" }
            else -> null
        }
        val bytes = (html ?: "Not found").toByteArray()
        ex.responseHeaders.add("Content-Type", if (html != null) "text/html; charset=utf-8" else "text/plain")
        ex.sendResponseHeaders(if (html != null) 200 else 404, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1 ([port] 0 picks a free one). */
        fun start(port: Int = 0): PlaylistPagesStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val standIn = PlaylistPagesStandIn(server)
            server.createContext("/") { ex -> ex.use { standIn.handle(it) } }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) = println(start(args.firstOrNull()?.toInt() ?: 0).origin)
    }
}
