/*
 * Stand-in for YouTube Music (music.youtube.com/youtubei/v1/...) and its stream hosts
 * (*.googlevideo.com): a small working server on 127.0.0.1 that answers the InnerTube requests of
 * com.obdenix.innertube / com.obdenix.innertubex (search, next, player, browse, visitor_id,
 * music/delete_privately_owned_entity, and for a signed-in request like/like, like/removelike and
 * browse/edit_playlist of the saved episodes "SE"; the charts, new releases and moods pages; the podcasts page, a
 * podcast's episodes and the podcasts' newest episodes "RDPN") from its own catalogue of a few artists, albums, songs,
 * music videos, a playlist and a podcast; a plain sign-in page (/signin, no real auth) and the signed-in account's
 * library browses (its playlists, the albums and artists of its liked songs, its uploads and its saved episodes),
 * and serves the streams it hands out as generated WAV tones.
 * Playback pings (/api/stats/playback) go into its listening history.
 *
 * Point the app at it with -Dobdenix.innertube.base=<baseUrl> (the system property read by
 * com.obdenix.innertubex.InnerTube). Run alone: main(port) prints the base URL and serves until killed.
 */
package com.obdenix.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

class YouTubeMusicStandIn private constructor(private val server: HttpServer) {
    val origin = "http://127.0.0.1:${server.address.port}"

    /** The value for -Dobdenix.innertube.base. */
    val baseUrl = "$origin/youtubei/v1/"

    class Artist(val id: String, val name: String)
    class Album(val id: String, val title: String, val artist: Artist, val year: Int)
    class Song(
        val id: String, val title: String, val artists: List<Artist>, val album: Album?, val seconds: Int,
        val video: Boolean = false, val explicit: Boolean = false, val mood: String = "relax",
        val counterpart: String? = null, val offsetMs: Long = 0,
    )
    class Playlist(val id: String, val title: String, val author: String, val songIds: List<String>)

    private val lumen = Artist("UCstandinLumenVale0001", "Lumen Vale")
    private val harbor = Artist("UCstandinHarborKeys002", "The Harbor Keys")
    private val mirae = Artist("UCstandinMirae00000003", "Mirae")
    private val artists = listOf(lumen, harbor, mirae)
    private val tidelines = Album("MPREstandinTidelines1", "Tidelines", lumen, 2021)
    private val ferries = Album("MPREstandinFerries002", "Night Ferries", harbor, 2019)
    private val garden = Album("MPREstandinGarden0003", "Glass Garden", mirae, 2023)
    private val albums = listOf(tidelines, ferries, garden)
    val songs = listOf(
        Song("stLumen0001", "Paper Lanterns", listOf(lumen), tidelines, 204, counterpart = "stLumenMv01", offsetMs = 2500),
        Song("stLumen0002", "Low Tide", listOf(lumen), tidelines, 187, mood = "energize"),
        Song("stHarbor001", "Night Ferry", listOf(harbor), ferries, 241, counterpart = "stHarborMv1"),
        Song("stHarbor002", "Lighthouse Waltz", listOf(harbor, mirae), ferries, 198),
        Song("stMirae0001", "Glass Garden", listOf(mirae), garden, 176, mood = "energize"),
        Song("stMirae0002", "Orbit Song", listOf(mirae), garden, 222, explicit = true, mood = "energize"),
        Song("stLumenMv01", "Paper Lanterns (Official Video)", listOf(lumen), null, 212, video = true, counterpart = "stLumen0001", offsetMs = -2500),
        Song("stHarborMv1", "Night Ferry (Official Video)", listOf(harbor), null, 245, video = true, counterpart = "stHarbor001"),
    )
    private val playlists = listOf(Playlist("PLstandinEveningMix", "Evening Mix", "Stand-in Radio", listOf("stHarbor002", "stLumen0001", "stMirae0001")))

    /** The account's uploads (deletable) and listening history, newest first: (day title, song id). */
    private val uploads = mutableListOf(Song("stUpload001", "Demo Take", listOf(Artist("UCstandinUploader00004", "You")), null, 95))
    private val history = mutableListOf("Yesterday" to "stHarbor001", "Yesterday" to "stMirae0002", "Last week" to "stLumen0002")
    private var visitors = 0

    /** The signed-in account's liked songs (playlist LM, newest first) and saved episodes (playlist SE: setVideoId to id). */
    private val liked = mutableListOf("stMirae0001")
    private val savedEpisodes = mutableListOf<Pair<String, String>>()
    private var entries = 0

    private fun song(id: String?) = (songs + uploads + podcasts.flatMap { it.episodes }).firstOrNull { it.id == id }

    fun stop() = server.stop(0)

    // ---- JSON pieces in the shape of InnerTube answers ----

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.filter { it.second != null }.associate { (k, v) -> k to json(v) })

    private fun json(v: Any?): JsonElement = when (v) {
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is List<*> -> JsonArray(v.map(::json))
        else -> error("no JSON for $v")
    }

    private fun browse(id: String, pageType: String? = null, params: String? = null) = obj(
        "browseEndpoint" to obj(
            "browseId" to id, "params" to params,
            "browseEndpointContextSupportedConfigs" to pageType?.let { obj("browseEndpointContextMusicConfig" to obj("pageType" to it)) },
        ),
    )

    private fun watch(s: Song, playlistId: String? = null) = obj(
        "watchEndpoint" to obj(
            "videoId" to s.id, "playlistId" to playlistId,
            "watchEndpointMusicSupportedConfigs" to obj("watchEndpointMusicConfig" to obj("musicVideoType" to
                if (s.video) "MUSIC_VIDEO_TYPE_OMV" else if (s in uploads) "MUSIC_VIDEO_TYPE_UGC" else "MUSIC_VIDEO_TYPE_ATV")),
        ),
    )

    private fun run(text: String, endpoint: JsonObject? = null) = obj("text" to text, "navigationEndpoint" to endpoint)
    private fun runs(vararg r: JsonObject?) = obj("runs" to r.filterNotNull())
    private val dot = run(" • ")
    private fun time(s: Int) = "${s / 60}:${"%02d".format(s % 60)}"
    private fun thumbs(id: String) = obj("thumbnails" to listOf(obj("url" to "$origin/thumb/$id.png", "width" to 120, "height" to 120)))
    private fun artistRuns(s: Song) = s.artists.flatMapIndexed { i, a ->
        listOfNotNull(if (i > 0) run(" & ") else null, run(a.name, browse(a.id, "MUSIC_PAGE_TYPE_ARTIST")))
    }
    private fun albumRun(a: Album) = run(a.title, browse(a.id, "MUSIC_PAGE_TYPE_ALBUM"))
    private fun badges(s: Song) = if (s.explicit) listOf(obj("musicInlineBadgeRenderer" to obj("icon" to obj("iconType" to "MUSIC_EXPLICIT_BADGE")))) else null
    private fun column(vararg r: JsonObject?) = obj("musicResponsiveListItemFlexColumnRenderer" to obj("text" to runs(*r)))

    private fun songRow(s: Song) = obj("musicResponsiveListItemRenderer" to obj(
        "thumbnail" to obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(s.id))),
        "flexColumns" to listOf(
            column(run(s.title, watch(s))),
            column(*(artistRuns(s) + listOfNotNull(s.album?.let { dot }, s.album?.let(::albumRun), dot, run(time(s.seconds)))).toTypedArray()),
        ),
        "playlistItemData" to obj("videoId" to s.id),
        "badges" to badges(s),
    ))

    private fun browseRow(id: String, title: String, pageType: String, vararg subtitle: JsonObject) = obj("musicResponsiveListItemRenderer" to obj(
        "thumbnail" to obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(id))),
        "flexColumns" to listOf(column(run(title)), column(*subtitle)),
        "navigationEndpoint" to browse(id, pageType),
    ))

    private fun albumRow(a: Album) = browseRow(a.id, a.title, "MUSIC_PAGE_TYPE_ALBUM", run("Album"), dot, run(a.artist.name, browse(a.artist.id, "MUSIC_PAGE_TYPE_ARTIST")), dot, run("${a.year}"))
    private fun artistRow(a: Artist) = browseRow(a.id, a.name, "MUSIC_PAGE_TYPE_ARTIST", run("Artist"))
    private fun playlistRow(p: Playlist) = browseRow("VL${p.id}", p.title, "MUSIC_PAGE_TYPE_PLAYLIST", run("Playlist"), dot, run(p.author), dot, run("${p.songIds.size} songs"))

    private fun twoRow(title: String, endpoint: JsonObject, thumbId: String, vararg subtitle: JsonObject) = obj("musicTwoRowItemRenderer" to obj(
        "title" to runs(run(title, endpoint)), "subtitle" to runs(*subtitle), "navigationEndpoint" to endpoint,
        "thumbnailRenderer" to obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(thumbId))),
    ))

    private fun albumTile(a: Album) = twoRow(a.title, browse(a.id, "MUSIC_PAGE_TYPE_ALBUM"), a.id, run("Album"), dot, run(a.artist.name, browse(a.artist.id, "MUSIC_PAGE_TYPE_ARTIST")), dot, run("${a.year}"))
    private fun playlistTile(p: Playlist) = twoRow(p.title, browse("VL${p.id}", "MUSIC_PAGE_TYPE_PLAYLIST"), p.id, run(p.author), dot, run("${p.songIds.size} songs"))

    private fun panel(s: Song, selected: Boolean, playlistId: String?) = obj("playlistPanelVideoRenderer" to obj(
        "title" to runs(run(s.title)), "videoId" to s.id, "selected" to selected,
        "longBylineText" to runs(*(artistRuns(s) + listOfNotNull(s.album?.let { dot }, s.album?.let(::albumRun))).toTypedArray()),
        "lengthText" to runs(run(time(s.seconds))), "thumbnail" to thumbs(s.id),
        "navigationEndpoint" to watch(s, playlistId), "badges" to badges(s),
    ))

    /** A queue entry; a song with a counterpart goes in a wrapper pairing it with the counterpart. */
    private fun queueEntry(s: Song, selected: Boolean, playlistId: String?): JsonObject {
        val other = song(s.counterpart) ?: return panel(s, selected, playlistId)
        return obj("playlistPanelVideoWrapperRenderer" to obj(
            "primaryRenderer" to panel(s, selected, playlistId),
            "counterpart" to listOf(obj(
                "counterpartRenderer" to panel(other, false, playlistId),
                "segmentMap" to obj("segment" to listOf(obj(
                    "primaryVideoStartTimeMilliseconds" to "0",
                    "counterpartVideoStartTimeMilliseconds" to "${s.offsetMs.coerceAtLeast(0)}",
                ))),
            )),
        ))
    }

    private fun shelf(title: String, items: List<JsonObject>, more: JsonObject? = null) =
        obj("musicShelfRenderer" to obj("title" to runs(run(title)), "contents" to items, "bottomEndpoint" to more))

    private fun carousel(title: String, items: List<JsonObject>, more: JsonObject? = null) = obj("musicCarouselShelfRenderer" to obj(
        "header" to obj("musicCarouselShelfBasicHeaderRenderer" to obj("title" to runs(run(title, more)))), "contents" to items,
    ))

    private fun page(sections: List<JsonObject>, header: JsonObject? = null, chips: List<JsonObject>? = null, continuation: String? = null) = obj(
        "header" to header,
        "contents" to obj("singleColumnBrowseResultsRenderer" to obj("tabs" to listOf(obj("tabRenderer" to obj("content" to obj(
            "sectionListRenderer" to sectionList(sections, continuation, chips),
        )))))),
    )

    private fun sectionList(sections: List<JsonObject>, continuation: String?, chips: List<JsonObject>? = null) = obj(
        "contents" to sections,
        "header" to chips?.let { obj("chipCloudRenderer" to obj("chips" to it)) },
        "continuations" to continuation?.let { listOf(obj("nextContinuationData" to obj("continuation" to it))) },
    )

    private fun detailHeader(title: String) = obj("musicDetailHeaderRenderer" to obj("title" to runs(run(title))))

    // ---- answers ----

    private fun matches(s: Song, query: String): Boolean {
        val hay = (listOf(s.title, s.album?.title.orEmpty()) + s.artists.map { it.name }).joinToString(" ").lowercase()
        // Every word of the query, split on non-word characters, must occur as a substring of the
        // song's title, album title and artist names joined together. So "harbor waltz" finds
        // Lighthouse Waltz, and an empty or punctuation-only query matches every song. YouTube
        // Music's search is not limited to such literal word matches.
        return query.lowercase().split(Regex("\\W+")).filter { it.isNotEmpty() }.all { it in hay }
    }

    private fun search(body: JsonObject): Any {
        val query = body.str("query").orEmpty()
        val params = body.str("params")
        val hits = songs.filter { matches(it, query) }
        val tabs = { sections: List<JsonObject> -> obj("contents" to obj("tabbedSearchResultsRenderer" to obj("tabs" to listOf(
            obj("tabRenderer" to obj("content" to obj("sectionListRenderer" to obj("contents" to sections))))))))
        }
        // Only these two filter strings are recognised. Any other params, including YouTube
        // Music's album, artist or playlist filters, fall through to the unfiltered layout with
        // its top result and all shelves.
        return when (params) {
            SONG_FILTER -> tabs(listOf(shelf("Songs", hits.filter { !it.video }.map(::songRow))))
            VIDEO_FILTER -> tabs(listOf(shelf("Videos", hits.filter { it.video }.map(::songRow))))
            else -> {
                val words = query.lowercase()
                val top = hits.sortedByDescending { it.title.lowercase() == words }.firstOrNull()
                val sections = listOfNotNull(
                    top?.let { t ->
                        val row = songRow(t)["musicResponsiveListItemRenderer"]!!.jsonObject
                        obj("musicCardShelfRenderer" to JsonObject(row + ("header" to obj("musicCardShelfHeaderBasicRenderer" to obj("title" to runs(run("Top result")))))))
                    },
                    shelf("Songs", hits.filter { !it.video && it != top }.map(::songRow)),
                    shelf("Videos", hits.filter { it.video && it != top }.map(::songRow)),
                    shelf("Albums", albums.filter { a -> a.title.lowercase().contains(words) || hits.any { it.album == a } }.map(::albumRow)),
                    shelf("Artists", artists.filter { a -> hits.any { a in it.artists } }.map(::artistRow)),
                    shelf("Community playlists", playlists.filter { p -> p.title.lowercase().contains(words) || p.songIds.any { id -> hits.any { it.id == id } } }.map(::playlistRow)),
                ).filter { s -> s["musicShelfRenderer"]?.let { (it.jsonObject["contents"] as JsonArray).isNotEmpty() } != false }
                tabs(sections)
            }
        }
    }

    private fun next(body: JsonObject): Any? {
        val playlistId = body.str("playlistId")
        val list = playlists.firstOrNull { it.id == playlistId }?.songIds?.mapNotNull(::song)
            ?: albums.firstOrNull { it.id == playlistId }?.let { a -> songs.filter { it.album == a } }
        val current = song(body.str("videoId")) ?: list?.firstOrNull() ?: return null
        // A radio: the song, then the artists' other songs, then the rest of the catalogue (same kind).
        val queue = list ?: (listOf(current) + songs.filter { it != current && it.video == current.video }
            .sortedByDescending { s -> s.artists.any { it in current.artists } })
        return obj("contents" to obj("singleColumnMusicWatchNextResultsRenderer" to obj("tabbedRenderer" to obj("watchNextTabbedResultsRenderer" to obj("tabs" to listOf(
            obj("tabRenderer" to obj("title" to "Up next", "content" to obj("musicQueueRenderer" to obj("content" to obj("playlistPanelRenderer" to obj(
                "title" to (playlists.firstOrNull { it.id == playlistId }?.title ?: "Radio: ${current.title}"),
                "contents" to queue.map { queueEntry(it, it == current, playlistId) },
            )))))),
            obj("tabRenderer" to obj("title" to "Lyrics")),
            obj("tabRenderer" to obj("title" to "Related", "endpoint" to browse("MPTRt_${current.id}"))),
        ))))))
    }

    private fun player(body: JsonObject): Any {
        val s = song(body.str("videoId"))
            ?: return obj("playabilityStatus" to obj("status" to "ERROR", "reason" to "Video unavailable"))
        // YouTube's player answers list MP4 or WebM audio under YouTube's own itags and
        // googlevideo URLs. Here both formats are WAV under itags 9000 and 9001, fetched from this
        // server's /videoplayback. With RATE 8000, a 204-second song has contentLength 44 + 204 ×
        // 8000 = 1632044 at itag 9000.
        return obj(
            "playabilityStatus" to obj("status" to "OK"),
            // Two audio streams: 8 kHz (itag 9000) and half of it (itag 9001).
            "streamingData" to obj("expiresInSeconds" to "21540", "adaptiveFormats" to listOf(RATE to 9000, RATE / 2 to 9001).map { (rate, itag) -> obj(
                "itag" to itag, "url" to "$origin/videoplayback?id=${s.id}&itag=$itag", "mimeType" to "audio/wav; codecs=\"1\"",
                "bitrate" to rate * 8, "contentLength" to "${44 + s.seconds * rate}", "audioSampleRate" to "$rate", "audioChannels" to 1,
                "approxDurationMs" to "${s.seconds * 1000L}", "loudnessDb" to -6.5,
            ) }),
            "videoDetails" to obj("videoId" to s.id, "title" to s.title, "author" to s.artists.first().name,
                "channelId" to s.artists.first().id, "lengthSeconds" to "${s.seconds}"),
            "playbackTracking" to obj("videostatsPlaybackUrl" to obj("baseUrl" to "$origin/api/stats/playback?docid=${s.id}")),
            "playerConfig" to obj("audioConfig" to obj("loudnessDb" to -6.5, "perceptualLoudnessDb" to -20.5)),
        )
    }

    private fun browsePage(body: JsonObject): Any? {
        val id = body.str("browseId")
        val params = body.str("params")
        val artist = artists.firstOrNull { it.id == id }
        val album = albums.firstOrNull { it.id == id }
        val playlist = playlists.firstOrNull { "VL${it.id}" == id }
        return when {
            body.str("continuation")?.startsWith("history:") == true -> historyChunk(body.str("continuation")!!.substringAfter(":").toInt(), true)
            // History is served here without any sign-in check, while YouTube Music gives watch
            // history only to a signed-in account.
            id == "FEmusic_history" -> historyChunk(0, false)
            // Home chips here carry a plain mood name as params, where YouTube Music's chips send
            // opaque encoded params. Any params that is not a catalogue mood leaves Quick picks
            // empty, and "energize" keeps Low Tide, Glass Garden and Orbit Song.
            id == "FEmusic_home" -> page(
                listOf(
                    carousel("Quick picks", songs.filter { !it.video && (params == null || it.mood == params) }.map(::songRow)),
                    carousel("Albums for you", albums.map(::albumTile)),
                    carousel("Featured playlists", playlists.map(::playlistTile)),
                    podcastCarousel(),
                ),
                chips = listOf("Relax" to "relax", "Energize" to "energize").map { (t, p) ->
                    obj("chipCloudChipRenderer" to obj("text" to runs(run(t)), "navigationEndpoint" to browse("FEmusic_home", params = p)))
                },
            )
            // Moods and genres: one button per mood of the catalogue; a button opens that mood's songs.
            id == "FEmusic_moods_and_genres" -> page(listOf(obj("gridRenderer" to obj(
                "header" to obj("gridHeaderRenderer" to obj("title" to runs(run("Moods & moments")))),
                "items" to songs.map { it.mood }.distinct().mapIndexed { i, mood ->
                    obj("musicNavigationButtonRenderer" to obj("buttonText" to runs(run(mood.replaceFirstChar { it.uppercase() })),
                        "solid" to obj("leftStripeColor" to 0xFF00AA88L + i), "clickCommand" to browse("FEmusic_moods_and_genres_category", params = mood)))
                },
            ))))
            id == "FEmusic_moods_and_genres_category" -> page(listOf(shelf("$params", songs.filter { !it.video && it.mood == params }.map(::songRow))), detailHeader("$params"))
            // Charts rank the songs by their plays in the listening history; new releases list the albums newest first.
            id == "FEmusic_charts" -> page(listOf(shelf("Top songs", songs.filter { !it.video }
                .sortedByDescending { s -> synchronized(history) { history.count { it.second == s.id } } }.map(::songRow))), detailHeader("Charts"))
            id == "FEmusic_new_releases_albums" -> page(listOf(obj("gridRenderer" to obj("items" to albums.sortedByDescending { it.year }.map(::albumTile)))), detailHeader("New releases"))
            artist != null && params == "songs" -> page(listOf(shelf("Songs", songs.filter { artist in it.artists && !it.video }.map(::songRow))), detailHeader("Songs"))
            artist != null && params == "albums" -> page(listOf(obj("gridRenderer" to obj("items" to albums.filter { it.artist == artist }.map(::albumTile)))), detailHeader("Albums"))
            artist != null -> page(
                listOf(
                    shelf("Songs", songs.filter { artist in it.artists && !it.video }.map(::songRow), browse(artist.id, params = "songs")),
                    carousel("Albums", albums.filter { it.artist == artist }.map(::albumTile), browse(artist.id, params = "albums")),
                    carousel("Videos", songs.filter { artist in it.artists && it.video }.map(::songRow)),
                ).filter { it.values.first().jsonObject["contents"].let { c -> c is JsonArray && c.isNotEmpty() } },
                obj("musicImmersiveHeaderRenderer" to obj("title" to runs(run(artist.name)), "thumbnail" to obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(artist.id))),
                    "description" to runs(run("${artist.name} is an artist of the stand-in catalogue.")))),
            )
            album != null -> page(listOf(shelf(album.title, songs.filter { it.album == album }.map(::songRow))), detailHeader(album.title))
            // Liked music is read here with no sign-in check, although likes are only changed
            // through accountEdit. YouTube Music serves the LM playlist only to the signed-in
            // account.
            id == "VLLM" -> page(listOf(obj("musicPlaylistShelfRenderer" to obj("contents" to synchronized(liked) { liked.toList() }.mapNotNull(::song).map(::songRow)))), detailHeader("Liked music"))
            playlist != null -> page(listOf(obj("musicPlaylistShelfRenderer" to obj("contents" to playlist.songIds.mapNotNull(::song).map(::songRow)))), detailHeader(playlist.title))
            id != null && id.startsWith("MPTRt_") -> song(id.removePrefix("MPTRt_"))?.let { s ->
                page(listOf(
                    carousel("You might also like", songs.filter { it != s && !it.video && it.mood == s.mood }.map(::songRow)),
                    carousel("Similar artists", artists.filter { it !in s.artists }.map { a -> twoRow(a.name, browse(a.id, "MUSIC_PAGE_TYPE_ARTIST"), a.id, run("Artist")) }),
                ))
            }
            else -> podcastPage(id)
        }
    }

    /** One day of history per chunk; the next chunk's token follows while days remain. */
    private fun historyChunk(index: Int, continued: Boolean): Any {
        val days = synchronized(history) { history.groupBy({ it.first }, { it.second }).toList() }
        val day = days.getOrNull(index)
        val sections = listOfNotNull(day?.let { (title, ids) -> shelf(title, ids.mapNotNull(::song).map(::songRow)) })
        // Continuation tokens here are readable "history:<index>" strings, where YouTube's are
        // opaque. With the shown history, the first page holds Yesterday and token history:1, and
        // chunk 1 holds Last week with no token. After a playback ping, Today comes first because
        // groupBy keeps the order of first appearance.
        val token = "history:${index + 1}".takeIf { index + 1 < days.size }
        return if (continued) obj("continuationContents" to obj("sectionListContinuation" to sectionList(sections, token))) else page(sections, continuation = token)
    }

    // ---- podcasts: a show of the catalogue's artists with its episodes ----

    /** A show with its [episodes], oldest first. */
    class Podcast(val id: String, val title: String, val host: Artist, val episodes: List<Song>)

    private val podcasts = listOf(
        Podcast("MPSPstandinHarborTalk1", "Harbor Talk", harbor, listOf(
            Song("stEpisode001", "Tuning the Keys", listOf(harbor), null, 300),
            Song("stEpisode002", "Night Crossings", listOf(harbor), null, 420),
        )),
    )

    private fun podcastLink(p: Podcast) = browse(p.id, "MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE")
    private fun hostRun(p: Podcast) = run(p.host.name, browse(p.host.id, "MUSIC_PAGE_TYPE_ARTIST"))

    private fun episodeRow(p: Podcast, e: Song) = obj("musicResponsiveListItemRenderer" to obj(
        "thumbnail" to obj("musicThumbnailRenderer" to obj("thumbnail" to thumbs(e.id))),
        "flexColumns" to listOf(
            column(run(e.title, obj("watchEndpoint" to obj("videoId" to e.id, "watchEndpointMusicSupportedConfigs" to
                obj("watchEndpointMusicConfig" to obj("musicVideoType" to "MUSIC_VIDEO_TYPE_PODCAST_EPISODE")))))),
            column(hostRun(p), dot, run(p.title, podcastLink(p)), dot, run(time(e.seconds))),
        ),
        "playlistItemData" to obj("videoId" to e.id),
    ))

    /** The home's podcasts; its title leads to the podcasts page. */
    private fun podcastCarousel() = carousel("Podcasts", podcasts.map { p -> twoRow(p.title, podcastLink(p), p.id, hostRun(p)) }, browse(PODCASTS_PAGE))

    /** The podcast of an episode id with the episode, or null. */
    private fun episode(id: String) = podcasts.firstNotNullOfOrNull { p -> p.episodes.firstOrNull { it.id == id }?.let { p to it } }

    /**
     * The podcasts page (the shows, then their episodes), each show's page (its episodes) and the new episodes (playlist
     * RDPN: each show's newest); null for other ids.
     */
    private fun podcastPage(id: String?): JsonObject? {
        val show = podcasts.firstOrNull { it.id == id }
        return when {
            id == "VLRDPN" -> page(listOf(obj("musicPlaylistShelfRenderer" to obj("contents" to podcasts.map { episodeRow(it, it.episodes.last()) }))),
                detailHeader("New episodes"))
            id == PODCASTS_PAGE -> page(listOf(
                shelf("Shows", podcasts.map { p -> browseRow(p.id, p.title, "MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE", run("Podcast"), dot, hostRun(p)) }),
                shelf("Episodes", podcasts.flatMap { p -> p.episodes.map { episodeRow(p, it) } }),
            ), detailHeader("Podcasts"))
            show != null -> page(listOf(shelf("Episodes", show.episodes.map { episodeRow(show, it) })), detailHeader(show.title))
            else -> null
        }
    }

    private fun JsonObject.str(key: String) = (get(key) as? JsonPrimitive)?.contentOrNull

    /** Changes to the account need its sign-in (a SAPISIDHASH from its cookie): without, the answer is 401, as YouTube's is. */
    private class SignedOut : Exception()

    /**
     * Only the header's prefix is checked, so any value after "SAPISIDHASH " passes. YouTube also
     * checks the hash against the SAPISID cookie, the origin and the time.
     */
    private fun accountEdit(ex: HttpExchange, edit: () -> Any?): Any? =
        if (ex.requestHeaders.getFirst("Authorization")?.startsWith("SAPISIDHASH ") != true) throw SignedOut() else edit()

    /** The account's liked song ids, newest first, its saved episodes' ids and its uploads' ids. */
    fun likedIds(): List<String> = synchronized(liked) { liked.toList() }
    fun savedEpisodeIds(): List<String> = synchronized(savedEpisodes) { savedEpisodes.map { it.second } }
    fun uploadIds(): List<String> = synchronized(uploads) { uploads.map { it.id } }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        when {
            path.startsWith("/youtubei/v1/") && ex.requestMethod == "POST" -> {
                val body = Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject
                // Of the account edits, only delete_privately_owned_entity skips accountEdit, so
                // it removes an upload without an Authorization header, whereas YouTube needs a
                // signed-in request for it.
                val answer: Any? = when (path.removePrefix("/youtubei/v1/")) {
                    "search" -> search(body)
                    "next" -> next(body)
                    "player" -> player(body)
                    "browse" -> libraryPage(ex, body.str("browseId")) ?: browsePage(body)
                    "visitor_id" -> obj("responseContext" to obj("visitorData" to "CgtzdGFuZGluLSR7${synchronized(this) { ++visitors }}"))
                    "like/like", "like/removelike" -> accountEdit(ex) {
                        val videoId = body["target"]?.jsonObject?.str("videoId")
                        song(videoId)?.let { s ->
                            synchronized(liked) { liked.remove(s.id); if (path.endsWith("/like")) liked.add(0, s.id) }
                            obj()
                        }
                    }
                    "browse/edit_playlist" -> accountEdit(ex) {
                        val action = (body["actions"] as? JsonArray)?.firstOrNull()?.jsonObject
                        // Only the saved episodes playlist SE is edited, and only its first
                        // action. Edits of any other playlist answer 404 here, while YouTube
                        // applies every action to any playlist the account owns.
                        if (body.str("playlistId") != "SE" || action == null) return@accountEdit null
                        synchronized(savedEpisodes) {
                            // New entries get setVideoId values SE1, SE2 and so on from the
                            // entries counter, where YouTube hands out opaque ones. A removal by
                            // setVideoId drops that entry; without one, every entry of
                            // removedVideoId goes, with 404 when nothing matched.
                            when (action.str("action")) {
                                "ACTION_ADD_VIDEO" -> action.str("addedVideoId")?.let { v -> savedEpisodes.add(0, "SE${++entries}" to v); obj() }
                                "ACTION_REMOVE_VIDEO" -> savedEpisodes.removeIf { (set, v) -> set == action.str("setVideoId") || (action.str("setVideoId") == null && v == action.str("removedVideoId")) }
                                    .let { if (it) obj() else null }
                                else -> null
                            }
                        }
                    }
                    "music/delete_privately_owned_entity" ->
                        if (synchronized(uploads) { uploads.removeIf { it.id == body.str("entityId") } }) obj() else null
                    else -> null
                }
                if (answer == null) {
                    send(ex, 404, "application/json", """{"error":{"code":404,"message":"Requested entity was not found.","status":"NOT_FOUND"}}""".toByteArray())
                } else {
                    send(ex, 200, "application/json", answer.toString().toByteArray())
                }
            }
            path == "/signin" && ex.requestMethod == "POST" -> signIn(ex)
            path == "/api/stats/playback" && song(query["docid"]) != null -> {
                synchronized(history) { history.add(0, "Today" to query["docid"]!!) }
                send(ex, 204, null, ByteArray(0))
            }
            path == "/videoplayback" && song(query["id"]) != null -> stream(ex, song(query["id"])!!, if (query["itag"] == "9001") RATE / 2 else RATE)
            path.startsWith("/thumb/") -> send(ex, 200, "image/png", thumbnail(path.removePrefix("/thumb/").removeSuffix(".png")))
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    // ---- The account: its sign-in page and its library ----

    /**
     * The sign-in page, a plain stand-in with no real auth: a POSTed form with the account's Email is
     * answered with its name (from the email's local part) and email, and sets its cookies (SAPISID
     * signs the account's requests).
     */
    private fun signIn(ex: HttpExchange) {
        val form = ex.requestBody.readBytes().decodeToString().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val email = form["Email"]?.trim().orEmpty()
        if ("@" !in email) return send(ex, 400, "text/plain", "an email is needed".toByteArray())
        val name = email.substringBefore("@").split('.', '_', '-').filter { it.isNotEmpty() }
            .joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
        // SAPISID is the lowercased email's hashCode in eight hex digits, so the same email in any
        // letter case always gets the same cookie. No request compares it later, while YouTube's
        // cookies come from a real Google sign-in.
        val sapisid = "%08x".format(email.lowercase().hashCode())
        ex.responseHeaders.add("Set-Cookie", "SAPISID=$sapisid; Path=/")
        ex.responseHeaders.add("Set-Cookie", "SID=standin$sapisid; Path=/")
        send(ex, 200, "application/json", obj("name" to name, "email" to email).toString().toByteArray())
    }

    /**
     * The signed-in account's library browses (401 signed out): its playlists (liked music and the
     * catalogue's), the albums and artists of its liked songs, its uploads and its saved episodes
     * (playlist SE, newest first); null for any other browse.
     */
    private fun libraryPage(ex: HttpExchange, id: String?): Any? {
        // All signed-in requests share this one liked list, uploads list and saved-episode list,
        // whatever account signed in, unlike YouTube Music, where each account has its own
        // library.
        val likedSongs = likedIds().mapNotNull(::song)
        val tiles = when (id) {
            "FEmusic_library_privately_owned_tracks" -> return accountEdit(ex) {
                page(listOf(shelf("Songs", synchronized(uploads) { uploads.toList() }.map(::songRow))))
            }
            "VLSE" -> return accountEdit(ex) {
                page(listOf(obj("musicPlaylistShelfRenderer" to obj("contents" to savedEpisodeIds().mapNotNull(::episode).map { (p, e) -> episodeRow(p, e) }))),
                    detailHeader("Episodes for later"))
            }
            "FEmusic_liked_playlists" -> listOf(twoRow("Liked music", browse("VLLM", "MUSIC_PAGE_TYPE_PLAYLIST"), "LM", run("Auto playlist"), dot,
                run("${likedSongs.size} songs"))) + playlists.map(::playlistTile)
            "FEmusic_liked_albums" -> likedSongs.mapNotNull { it.album }.distinct().map(::albumTile)
            "FEmusic_library_corpus_track_artists" -> likedSongs.flatMap { it.artists }.distinct()
                .map { a -> twoRow(a.name, browse(a.id, "MUSIC_PAGE_TYPE_ARTIST"), a.id, run("Artist")) }
            else -> return null
        }
        return accountEdit(ex) { page(listOf(obj("gridRenderer" to obj("items" to tiles)))) }
    }

    /** The song as 8-bit mono WAV at [rate] Hz: a tone whose pitch comes from the id, honouring a byte Range. */
    private fun stream(ex: HttpExchange, s: Song, rate: Int) {
        val wav = wav(s, rate)
        val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        // Only a single start-end range is read. A suffix range such as bytes=-500 becomes bytes 0
        // to 500 here, whereas HTTP reads it as the last 500 bytes. An end below the start makes
        // copyOfRange throw, which the handler in start turns into a 500.
        val start = range?.getOrNull(0)?.toIntOrNull() ?: 0
        val end = (range?.getOrNull(1)?.toIntOrNull() ?: (wav.size - 1)).coerceAtMost(wav.size - 1)
        if (range != null) {
            if (start >= wav.size) return send(ex, 416, null, ByteArray(0))
            ex.responseHeaders.add("Content-Range", "bytes $start-$end/${wav.size}")
        }
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        send(ex, if (range != null) 206 else 200, "audio/wav", wav.copyOfRange(start, end + 1))
    }

    fun wav(s: Song, rate: Int = RATE): ByteArray {
        val samples = s.seconds * rate
        val hz = 220.0 + (s.id.hashCode() and 0xff)
        val out = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
        out.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        for (i in 0 until samples) out.put((128 + 60 * sin(2 * PI * hz * i / rate)).toInt().toByte())
        return out.array()
    }

    private fun thumbnail(id: String): ByteArray {
        val image = BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = java.awt.Color(id.hashCode() or 0x404040)
        g.fillRect(0, 0, 120, 120)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(ex: HttpExchange, status: Int, type: String?, bytes: ByteArray) {
        type?.let { ex.responseHeaders.add("Content-Type", it) }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    companion object {
        const val RATE = 8000
        const val PODCASTS_PAGE = "FEmusic_podcasts"
        const val SONG_FILTER = "EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D"
        const val VIDEO_FILTER = "EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D"

        /** Starts the stand-in on 127.0.0.1 ([port] 0 picks a free one). */
        fun start(port: Int = 0): YouTubeMusicStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val standIn = YouTubeMusicStandIn(server)
            server.createContext("/") { ex ->
                try {
                    standIn.handle(ex)
                } catch (e: SignedOut) {
                    standIn.send(ex, 401, "application/json", """{"error":{"code":401,"status":"UNAUTHENTICATED"}}""".toByteArray())
                } catch (e: Exception) {
                    standIn.send(ex, 500, "text/plain", e.toString().toByteArray())
                }
            }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.firstOrNull()?.toInt() ?: 0)
            println(standIn.baseUrl)
        }
    }
}
