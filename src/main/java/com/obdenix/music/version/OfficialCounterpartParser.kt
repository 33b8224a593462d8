/*
 * Finds, in a watch-next JSON response, the playlist panel wrapper whose primary or counterpart
 * renderer carries the given video id, and turns the other renderer into a SongItem. It walks the
 * JSON with the small obj, array, str and path helpers, which return null instead of throwing on
 * any missing key or wrong type. The first matching wrapper decides the result: its song, a signed
 * offset from its first segment, and its segment count. Broken JSON, a missing panel list or no
 * matching pair all give null.
 */
package com.obdenix.music.version

import com.obdenix.innertube.models.Artist
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.utils.parseTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Parses a YouTube Music "watch next" response for an official counterpart.
 * Each panel wrapper pairs a primaryRenderer with counterpart[0].counterpartRenderer;
 * for the first pair containing the given video id, the other side becomes the
 * version. The offset comes from the first segment of the counterpart's segment map
 * and is dropped when it exceeds 3 minutes.
 */
internal object OfficialCounterpartParser {
    /**
     * The cap is 180 000 ms, which is three minutes.
     */
    private const val OFFSET_CAP_MS = 180_000L

    private val json = Json { ignoreUnknownKeys = true }

    private fun obj(e: JsonElement?): JsonObject? = e as? JsonObject

    private fun array(e: JsonElement?): JsonArray? = e as? JsonArray

    private fun str(e: JsonElement?): String? = (e as? JsonPrimitive)?.contentOrNull

    /**
     * Accepts numbers and numeric strings alike, since contentOrNull yields the text either way: "
     * 1500 " gives 1500, and "abc" gives null.
     */
    private fun parseLong(e: JsonElement?): Long? =
        (e as? JsonPrimitive)?.contentOrNull?.trim()?.toLongOrNull()

    /**
     * Returns null as soon as a key is missing or an intermediate value is not an object. With no
     * keys, it returns the receiver itself.
     */
    private fun JsonObject.path(vararg keys: String): JsonElement? {
        var cur: JsonElement = this
        for (k in keys) cur = (cur as? JsonObject)?.get(k) ?: return null
        return cur
    }

    /**
     * Prefers the top-level videoId and falls back to the watch endpoint. A blank id counts as
     * missing in both places.
     */
    private fun JsonObject.videoId(): String? =
        (get("videoId") as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
            ?: str(path("navigationEndpoint", "watchEndpoint", "videoId"))?.takeIf { it.isNotBlank() }

    fun parse(raw: String, mediaVideoId: String): OfficialCounterpart? {
        // A parse failure or a non-object root returns null rather than throwing.
        val root = runCatching { json.parseToJsonElement(raw) }.getOrNull() as? JsonObject ?: return null
        val tabs = root.path(
            "contents", "singleColumnMusicWatchNextResultsRenderer", "tabbedRenderer",
            "watchNextTabbedResultsRenderer", "tabs",
        ) as? JsonArray
        // Only the first tab is searched for queue items.
        val content = tabs?.firstOrNull()?.let { obj(it) }
        val items = (content?.path(
            "tabRenderer", "content", "musicQueueRenderer", "content",
            "playlistPanelRenderer", "contents",
        ) as? JsonArray) ?: return null

        for (item in items) {
            val wrapper = obj(item)?.get("playlistPanelVideoWrapperRenderer") as? JsonObject ?: continue
            val main = obj(wrapper.path("primaryRenderer", "playlistPanelVideoRenderer")) ?: continue
            // Only the first counterpart entry is used, and its segmentMap later supplies the
            // offset.
            val cpEntry = obj((wrapper.get("counterpart") as? JsonArray)?.firstOrNull()) ?: continue
            val cp = obj(cpEntry.path("counterpartRenderer", "playlistPanelVideoRenderer")) ?: continue

            val mainId = main.videoId() ?: continue
            val cpId = cp.videoId() ?: continue
            // Pairs that do not involve the given media are skipped. The first pair that does ends
            // the loop at the return below.
            if (mainId != mediaVideoId && cpId != mediaVideoId) continue

            // The side that is not the given media becomes the version.
            val version = if (mainId == mediaVideoId) cp else main
            val vid = version.videoId() ?: continue
            // A missing or blank first title run skips this pair and moves to the next item,
            // rather than ending the search.
            val title = (version.get("title") as? JsonObject)
                ?.get("runs")?.let { array(it) }?.firstOrNull()?.let { obj(it) }
                ?.get("text")?.let { str(it) }?.takeIf { it.isNotBlank() } ?: continue

            val dur = (version.get("lengthText") as? JsonObject)
                ?.get("runs")?.let { array(it) }?.firstOrNull()?.let { obj(it) }
                ?.get("text")?.let { str(it) }?.let { it.parseTime() }
            // Keeps byline runs up to the first run whose trimmed text is "•". Without such a run,
            // every run is kept.
            val runs = (version.get("longBylineText") as? JsonObject)
                ?.get("runs")?.let { array(it) }.orEmpty()
                .mapNotNull { obj(it) }
                .takeWhile { pRun ->
                    str(pRun["text"])?.trim() != "•"
                }
            val artists = runs
                .mapNotNull { r ->
                    val artist = str(r["text"])?.trim().orEmpty()
                    val browseId = str(r.path("navigationEndpoint", "browseEndpoint", "browseId"))
                    // Only browse ids starting with "UC" yield an artist with an id.
                    if (artist.isNotEmpty() && browseId != null && browseId.startsWith("UC")) {
                        Artist(artist, browseId)
                    } else {
                        null
                    }
                }
                .ifEmpty {
                    // Without browse ids, split the joined byline text on "," | "&" | "and"
                    // and resolve artists by name only (id = null).
                    runs.joinToString("") { str(it["text"]).orEmpty() }
                        .split(Regex("""\s*(?:,|&|\band\b)\s*"""))
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .map { name -> Artist(name, null) }
                }

            val song = SongItem(
                id = vid,
                title = title,
                artists = artists,
                album = null,
                duration = dur,
                musicVideoType = str(
                    version.path(
                        "navigationEndpoint", "watchEndpoint",
                        "watchEndpointMusicSupportedConfigs", "watchEndpointMusicConfig",
                        "musicVideoType",
                    ),
                ),
                thumbnail = (version.get("thumbnail") as? JsonObject)
                    ?.get("thumbnails")?.let { array(it) }?.lastOrNull()?.let { obj(it) }
                    ?.get("url")?.let { str(it) }.orEmpty(),
            )

            // Offset from the given media to the version, taken from the first segment.
            val segments = cpEntry.path("segmentMap", "segment") as? JsonArray
            val seg = obj(segments?.firstOrNull())
            val offset = run {
                val mainStart = parseLong(seg?.get("primaryVideoStartTimeMilliseconds")) ?: return@run null
                val cpStart = parseLong(seg?.get("counterpartVideoStartTimeMilliseconds")) ?: return@run null
                // The sign follows which side is the media. With primary start 1000 and
                // counterpart start 4000, the offset is 3000 when the media is primary and -3000
                // when it is the counterpart.
                val magnitude = if (mainId == mediaVideoId) {
                    cpStart - mainStart
                } else {
                    mainStart - cpStart
                }
                // Only an absolute value above the cap is dropped, so exactly 180000 is kept.
                if (kotlin.math.abs(magnitude) > OFFSET_CAP_MS) null else magnitude
            }
            // Missing segments give a count of 0 and a null offset, while the song is still
            // returned.
            return OfficialCounterpart(song, offset, segments.orEmpty().size)
        }
        return null
    }
}
