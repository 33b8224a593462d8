/*
 * Turns InnerTube JSON answers into the app's YTItem models. The path helpers (at, str, list,
 * runs, text) answer null or an empty list at any missing or wrongly typed step, so callers can
 * chain them without checks. item takes one of three renderer layouts apart into a common Raw, and
 * toItem then picks the model by the page type of Raw's browse endpoint. The shelf helpers find a
 * section's shelf, its title and its items, and YouTube builds every page from these.
 */
package com.obdenix.innertube

import com.obdenix.innertube.models.Album
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.Artist
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.BrowseEndpoint
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.PodcastItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.innertube.models.YTItem
import com.obdenix.innertube.utils.parseTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Reads the renderers of InnerTube answers: only the paths the app uses, each missing step giving
 * null instead of an error.
 */
internal object Renderers {
    /** Follows object keys (String) and array indices (Int). */
    fun JsonElement?.at(vararg path: Any): JsonElement? {
        // Each step narrows cur by one level, and a wrong container type fails the as? cast. For
        // example, at("a", 0) on {"a":[{"b":1}]} gives {"b":1}, but on {"a":{}} it gives null.
        var cur = this
        for (step in path) {
            cur = when (step) {
                is Int -> (cur as? JsonArray)?.getOrNull(step)
                else -> (cur as? JsonObject)?.get(step as String)
            } ?: return null
        }
        return cur
    }

    /**
     * Objects and arrays fail the primitive cast, and a JSON null becomes a Kotlin null through
     * contentOrNull.
     */
    fun JsonElement?.str(vararg path: Any): String? = (at(*path) as? JsonPrimitive)?.contentOrNull

    /**
     * Elements of the array that are not objects are dropped. A missing or non-array path gives an
     * empty list, never null.
     */
    fun JsonElement?.list(vararg path: Any): List<JsonObject> =
        (at(*path) as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()

    /**
     * The path leads to the text object, and "runs" is read beneath it.
     */
    fun JsonElement?.runs(vararg path: Any): List<JsonObject> = at(*path).list("runs")

    /**
     * Run texts are joined with no separator, so [{"text":"Foo"},{"text":" & Bar"}] gives "Foo &
     * Bar". An empty join becomes null, so callers can fall back with ?:.
     */
    fun JsonElement?.text(vararg path: Any): String? =
        runs(*path).joinToString("") { it.str("text").orEmpty() }.takeIf { it.isNotEmpty() }

    /**
     * "browseEndpoint" is appended to the path. A browseId is required, while params may be null.
     */
    fun JsonElement?.browseEndpoint(vararg path: Any): BrowseEndpoint? =
        at(*path, "browseEndpoint")?.let { e -> e.str("browseId")?.let { BrowseEndpoint(it, e.str("params")) } }

    /**
     * A non-numeric index string gives a null index instead of an error.
     */
    private fun JsonElement?.watchEndpoint(): WatchEndpoint? =
        (this as? JsonObject)?.let { WatchEndpoint(it.str("videoId"), it.str("playlistId"), it.str("playlistSetVideoId"), it.str("params"), it.str("index")?.toIntOrNull()) }

    /**
     * The last entry of the thumbnails list is taken. The result is an empty string when there is
     * none.
     */
    private fun JsonElement?.thumbnail(): String =
        list("thumbnails").lastOrNull().str("url").orEmpty()

    /**
     * This is null when there is no browse endpoint, and toItem reads that as a playable video.
     */
    private fun JsonElement?.pageType(): String? =
        str("browseEndpointContextSupportedConfigs", "browseEndpointContextMusicConfig", "pageType")

    /** The continuation token of a shelf or list ("continuations[0].*ContinuationData.continuation"). */
    fun JsonElement?.continuation(): String? =
        (list("continuations").firstOrNull()?.values?.firstOrNull() as? JsonObject).str("continuation")

    /** The fields every list renderer shares once its own layout is taken apart. */
    private class Raw(
        val title: String,
        val subtitle: List<JsonObject>,
        val thumbnail: String,
        val videoId: String?,
        val watch: JsonObject?,
        val browse: JsonObject?,
        val explicit: Boolean,
        val setVideoId: String? = null,
    )

    /** Any item renderer of a shelf, carousel, grid or queue; null for renderers that aren't items. */
    fun item(wrapper: JsonObject): YTItem? {
        // A responsive list row takes its watch endpoint from the first run of its first flex
        // column, or failing that from the play button in its thumbnail overlay.
        val raw = wrapper["musicResponsiveListItemRenderer"]?.let { r ->
            val columns = r.list("flexColumns").map { it.at("musicResponsiveListItemFlexColumnRenderer", "text") }
            val watch = columns.firstOrNull().runs().firstOrNull().at("navigationEndpoint", "watchEndpoint")
                ?: r.at("overlay", "musicItemThumbnailOverlayRenderer", "content", "musicPlayButtonRenderer", "playNavigationEndpoint", "watchEndpoint")
            // A missing title returns null from item itself, not just from the lambda. The
            // subtitle gathers the runs of every later flex column and then of the fixed columns.
            // The playlist video id takes precedence over the watch endpoint's.
            Raw(
                title = columns.firstOrNull().text() ?: return null,
                subtitle = columns.drop(1).flatMap { it.runs() } +
                    r.list("fixedColumns").flatMap { it.runs("musicResponsiveListItemFixedColumnRenderer", "text") },
                thumbnail = r.at("thumbnail", "musicThumbnailRenderer", "thumbnail").thumbnail(),
                videoId = r.str("playlistItemData", "videoId") ?: watch.str("videoId"),
                watch = watch as? JsonObject,
                browse = r.at("navigationEndpoint", "browseEndpoint") as? JsonObject,
                explicit = r.explicit(),
                setVideoId = r.str("playlistItemData", "playlistSetVideoId"),
            )
        } ?: wrapper["musicTwoRowItemRenderer"]?.let { r ->
            val watch = r.at("navigationEndpoint", "watchEndpoint")
            // A two-row carousel item reads title and subtitle runs directly and carries no
            // setVideoId.
            Raw(
                title = r.text("title") ?: return null,
                subtitle = r.runs("subtitle"),
                thumbnail = r.at("thumbnailRenderer", "musicThumbnailRenderer", "thumbnail").thumbnail(),
                videoId = watch.str("videoId"),
                watch = watch as? JsonObject,
                browse = r.at("navigationEndpoint", "browseEndpoint") as? JsonObject,
                explicit = r.explicit(),
            )
        } ?: wrapper["playlistPanelVideoRenderer"]?.let { panel(it) }
        // When none of the three renderer keys is present, raw is null and the wrapper yields no
        // item.
        return raw?.let(::toItem)
    }

    /**
     * item and panelSong share this. With browse fixed to null, toItem can only produce a song or
     * an episode here.
     */
    private fun panel(r: JsonElement): Raw? {
        val watch = r.at("navigationEndpoint", "watchEndpoint")
        return Raw(
            title = r.text("title") ?: return null,
            subtitle = r.runs("longBylineText") + r.runs("lengthText"),
            thumbnail = r.at("thumbnail").thumbnail(),
            videoId = r.str("videoId") ?: watch.str("videoId"),
            watch = watch as? JsonObject,
            browse = null,
            explicit = r.explicit(),
            setVideoId = r.str("playlistSetVideoId"),
        )
    }

    /** The song of a playlistPanelVideoRenderer (the watch queue). */
    fun panelSong(r: JsonElement?): SongItem? = r?.let(::panel)?.let(::toItem) as? SongItem

    /**
     * A row is explicit if either badges or subtitleBadges holds the explicit icon.
     */
    private fun JsonElement.explicit() =
        list("badges").any { it.str("musicInlineBadgeRenderer", "icon", "iconType") == "MUSIC_EXPLICIT_BADGE" } ||
            list("subtitleBadges").any { it.str("musicInlineBadgeRenderer", "icon", "iconType") == "MUSIC_EXPLICIT_BADGE" }

    private fun artistsOf(runs: List<JsonObject>): List<Artist> =
        runs.mapNotNull { run ->
            val id = run.str("navigationEndpoint", "browseEndpoint", "browseId")
            // Only runs linking to a browse id beginning "UC" become artists. Separator and plain
            // text runs are dropped.
            if (id != null && id.startsWith("UC")) Artist(run.str("text").orEmpty(), id) else null
        }

    private fun toItem(raw: Raw): YTItem? {
        // Both values are computed once for all branches, and author is the first artist credit or
        // null.
        val browseId = raw.browse.str("browseId")
        val author = artistsOf(raw.subtitle).firstOrNull()
        // In the album branch, the year is the first subtitle text of exactly four characters that
        // parses as an Int, such as "2019". An unknown page type yields null.
        return when (raw.browse.pageType()) {
            null -> {
                // A playable row without a video id is skipped.
                val id = raw.videoId ?: return null
                val videoType = raw.watch.str("watchEndpointMusicSupportedConfigs", "watchEndpointMusicConfig", "musicVideoType")
                // The duration comes from the first subtitle run whose text parseTime accepts. It
                // stays null if none does.
                val duration = raw.subtitle.firstNotNullOfOrNull { it.str("text")?.parseTime() }
                // The album is the first run linking to a browse id starting "MPRE" or "MPSP",
                // named by that run's text.
                val album = raw.subtitle.firstNotNullOfOrNull { run ->
                    run.str("navigationEndpoint", "browseEndpoint", "browseId")?.takeIf { it.startsWith("MPRE") || it.startsWith("MPSP") }
                        ?.let { Album(run.str("text").orEmpty(), it) }
                }
                // A podcast episode reuses the album as its podcast and the first artist as its
                // author. The explicit flag, endpoint and setVideoId are not kept.
                if (videoType == "MUSIC_VIDEO_TYPE_PODCAST_EPISODE") {
                    EpisodeItem(id, raw.title, author, album, duration, raw.thumbnail)
                } else {
                    // Every other video type, null included, becomes a song carrying the full
                    // artist list and the watch endpoint.
                    SongItem(
                        id = id,
                        title = raw.title,
                        artists = artistsOf(raw.subtitle),
                        album = album,
                        duration = duration,
                        musicVideoType = videoType,
                        thumbnail = raw.thumbnail,
                        explicit = raw.explicit,
                        endpoint = raw.watch.watchEndpoint(),
                        setVideoId = raw.setVideoId,
                    )
                }
            }
            "MUSIC_PAGE_TYPE_ALBUM" -> AlbumItem(
                browseId = browseId ?: return null,
                playlistId = null,
                title = raw.title,
                artists = artistsOf(raw.subtitle),
                year = raw.subtitle.firstNotNullOfOrNull { it.str("text")?.takeIf { t -> t.length == 4 }?.toIntOrNull() },
                thumbnail = raw.thumbnail,
                explicit = raw.explicit,
            )
            "MUSIC_PAGE_TYPE_ARTIST" -> ArtistItem(
                id = browseId ?: return null,
                title = raw.title,
                thumbnail = raw.thumbnail,
                radioEndpoint = WatchEndpoint(playlistId = "RDAMPL$browseId"),
            )
            "MUSIC_PAGE_TYPE_PLAYLIST" -> {
                // The "VL" prefix is removed, so "VLPL1" becomes "PL1". This id is used both as
                // the item id and as the play endpoint's playlist.
                val id = browseId?.removePrefix("VL") ?: return null
                // songCountText is the first subtitle text containing "song", case-sensitive.
                PlaylistItem(
                    id = id,
                    title = raw.title,
                    author = author,
                    songCountText = raw.subtitle.firstNotNullOfOrNull { it.str("text")?.takeIf { t -> "song" in t } },
                    thumbnail = raw.thumbnail,
                    playEndpoint = WatchEndpoint(playlistId = id),
                )
            }
            "MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE" -> PodcastItem(browseId ?: return null, raw.title, author, raw.thumbnail)
            else -> null
        }
    }

    /** The items of a shelf, carousel or grid renderer. */
    fun shelfItems(shelf: JsonElement?): List<YTItem> =
        (shelf.list("contents").ifEmpty { shelf.list("items") }).mapNotNull(::item)

    /** The first shelf-like renderer of a section list entry, by name. */
    fun shelfOf(section: JsonObject): Pair<String, JsonObject>? =
        SHELVES.firstNotNullOfOrNull { name -> (section[name] as? JsonObject)?.let { name to it } }

    /**
     * The title is tried on the shelf itself first, then under three header layouts in turn, and
     * the first non-null one wins.
     */
    fun shelfTitle(shelf: JsonObject): String? =
        shelf.text("title") ?: shelf.text("header", "musicCarouselShelfBasicHeaderRenderer", "title")
            ?: shelf.text("header", "musicCardShelfHeaderBasicRenderer", "title")
            ?: shelf.text("header", "gridHeaderRenderer", "title")

    /**
     * The order matters because shelfOf returns the first name present. A section holding both a
     * card shelf and a music shelf yields the card.
     */
    private val SHELVES = listOf(
        "musicCardShelfRenderer", "musicShelfRenderer", "musicCarouselShelfRenderer",
        "gridRenderer", "musicPlaylistShelfRenderer",
    )
}
