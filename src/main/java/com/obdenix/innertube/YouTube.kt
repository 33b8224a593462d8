package com.obdenix.innertube

import com.obdenix.innertube.Renderers.at
import com.obdenix.innertube.Renderers.browseEndpoint
import com.obdenix.innertube.Renderers.continuation
import com.obdenix.innertube.Renderers.list
import com.obdenix.innertube.Renderers.str
import com.obdenix.innertube.Renderers.text
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.BrowseEndpoint
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.innertube.pages.ArtistItemsPage
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.innertube.pages.ArtistSection
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.innertube.pages.HistoryPage
import com.obdenix.innertube.pages.HomePage
import com.obdenix.innertube.pages.MoodAndGenres
import com.obdenix.innertube.pages.NextResult
import com.obdenix.innertube.pages.SearchRanking
import com.obdenix.innertube.pages.SearchResult
import com.obdenix.innertube.pages.SearchSectionKind
import com.obdenix.innertube.pages.SearchSummary
import com.obdenix.innertube.pages.SearchSummaryPage
import com.obdenix.innertubex.InnerTube
import com.obdenix.innertubex.extraction.PlayerClientDirector
import com.obdenix.innertubex.extraction.strategy.ClientSelectionRequest
import com.obdenix.innertubex.models.YouTubeClient.Companion.WEB_REMIX
import com.obdenix.innertubex.models.YouTubeLocale
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * YouTube Music for the app: each call asks music.youtube.com through [innerTube] and reads the
 * answer into the models. Every call returns a [Result]; a failure holds the request's error
 * ([com.obdenix.innertubex.InnerTubeHttpException] for an HTTP error status, an IOException for
 * the network, [com.obdenix.innertubex.extraction.StreamResolveException] from [player]).
 */
object YouTube {
    val innerTube = InnerTube()
    val director = PlayerClientDirector(innerTube)

    var cookie: String?
        get() = innerTube.cookie
        set(value) { innerTube.cookie = value }

    var visitorData: String?
        get() = innerTube.visitorData
        set(value) { innerTube.visitorData = value }

    var locale: YouTubeLocale
        get() = innerTube.locale
        set(value) { innerTube.locale = value }

    /** The params of a filtered search. */
    @JvmInline
    value class SearchFilter(val value: String) {
        companion object {
            val FILTER_SONG = SearchFilter("EgWKAQIIAWoKEAkQBRAKEAMQBA%3D%3D")
            val FILTER_VIDEO = SearchFilter("EgWKAQIQAWoKEAkQChAFEAMQBA%3D%3D")
        }
    }

    private suspend fun HttpResponse.json(): JsonElement = InnerTube.json.parseToJsonElement(bodyAsText())

    private fun JsonElement.sectionList(): JsonElement? =
        at("contents", "singleColumnBrowseResultsRenderer", "tabs", 0, "tabRenderer", "content", "sectionListRenderer")
            ?: at("contents", "tabbedSearchResultsRenderer", "tabs", 0, "tabRenderer", "content", "sectionListRenderer")

    /** One page of results of a filtered search; [continuation] fetches the next page of the same search. */
    suspend fun search(query: String, filter: SearchFilter, continuation: String? = null): Result<SearchResult> = runCatching {
        val root = innerTube.search(WEB_REMIX, query.takeIf { continuation == null }, filter.value, continuation).json()
        val shelf = root.at("continuationContents", "musicShelfContinuation")
            ?: root.sectionList().list("contents").firstNotNullOfOrNull { it["musicShelfRenderer"] }
        SearchResult(Renderers.shelfItems(shelf), shelf.continuation())
    }

    /**
     * The unfiltered search: a top result and one section per kind, arranged by
     * [SearchRanking.arrange] (with [stripVideos], video rows leave the page).
     */
    suspend fun searchSummary(query: String, stripVideos: Boolean): Result<SearchSummaryPage> = runCatching {
        val root = innerTube.search(WEB_REMIX, query, null, null).json()
        val summaries = root.sectionList().list("contents").mapNotNull { section ->
            section["musicCardShelfRenderer"]?.let { card ->
                val items = listOfNotNull(Renderers.item(JsonObject(mapOf("musicResponsiveListItemRenderer" to card)))) +
                    Renderers.shelfItems(card)
                SearchSummary(card.text("header", "musicCardShelfHeaderBasicRenderer", "title") ?: "Top result", items, true, SearchSectionKind.TOP)
            } ?: section["musicShelfRenderer"]?.let { shelf ->
                val title = shelf.text("title").orEmpty()
                SearchSummary(title, Renderers.shelfItems(shelf), false, kindOf(title))
            }
        }.filter { it.items.isNotEmpty() }
        SearchRanking.arrange(SearchSummaryPage(summaries), query, stripVideos, null, null)
    }

    private fun kindOf(title: String): SearchSectionKind {
        val t = title.lowercase()
        return when {
            "song" in t -> SearchSectionKind.SONGS
            "video" in t -> SearchSectionKind.VIDEOS
            "album" in t -> SearchSectionKind.ALBUMS
            "artist" in t -> SearchSectionKind.ARTISTS
            "playlist" in t -> SearchSectionKind.PLAYLISTS
            "episode" in t -> SearchSectionKind.EPISODES
            "podcast" in t -> SearchSectionKind.PODCASTS
            else -> SearchSectionKind.OTHER
        }
    }

    /**
     * The watch queue of [endpoint]: its songs, the current index, each song's counterpart (the
     * music video of a song, the song of a video), and the related-content endpoint.
     */
    suspend fun next(endpoint: WatchEndpoint, continuation: String? = null): Result<NextResult> = runCatching {
        val root = innerTube.next(WEB_REMIX, endpoint.videoId, endpoint.playlistId, endpoint.playlistSetVideoId, endpoint.index, endpoint.params, continuation).json()
        val tabs = root.at("contents", "singleColumnMusicWatchNextResultsRenderer", "tabbedRenderer", "watchNextTabbedResultsRenderer", "tabs")
        val panel = root.at("continuationContents", "playlistPanelContinuation")
            ?: tabs.at(0, "tabRenderer", "content", "musicQueueRenderer", "content", "playlistPanelRenderer")
        val counterparts = HashMap<String, SongItem>()
        val songs = ArrayList<SongItem>()
        var current: Int? = null
        for (entry in panel.list("contents")) {
            val wrapper = entry["playlistPanelVideoWrapperRenderer"]
            val primary = wrapper?.at("primaryRenderer", "playlistPanelVideoRenderer") ?: entry["playlistPanelVideoRenderer"]
            val song = Renderers.panelSong(primary) ?: continue
            Renderers.panelSong(wrapper.at("counterpart", 0, "counterpartRenderer", "playlistPanelVideoRenderer"))
                ?.let { counterparts[song.id] = it }
            if (primary.str("selected") == "true") current = songs.size
            songs += song
        }
        NextResult(
            title = panel.str("title"),
            items = songs,
            currentIndex = current,
            counterparts = counterparts,
            relatedEndpoint = tabs.browseEndpoint(2, "tabRenderer", "endpoint"),
            continuation = panel.continuation(),
            endpoint = endpoint,
        )
    }

    /** Resolves a playable stream of [videoId]: the player answer, the chosen format and its URL. */
    suspend fun player(videoId: String, request: ClientSelectionRequest = ClientSelectionRequest()): Result<PlayerClientDirector.ResolvedStream> =
        runCatching { director.resolve(videoId, request) }

    /** The home feed, or the feed of one of its chips ([params] of the chip's endpoint). */
    suspend fun home(params: String? = null): Result<HomePage> = runCatching {
        val list = innerTube.browse(WEB_REMIX, "FEmusic_home", params, null).json().sectionList()
        HomePage(
            chips = list.list("header", "chipCloudRenderer", "chips").mapNotNull { chip ->
                val c = chip["chipCloudChipRenderer"]
                HomePage.Chip(c.text("text") ?: return@mapNotNull null, c.browseEndpoint("navigationEndpoint"))
            },
            sections = list.list("contents").mapNotNull { section ->
                val shelf = section["musicCarouselShelfRenderer"] ?: return@mapNotNull null
                val header = shelf.at("header", "musicCarouselShelfBasicHeaderRenderer")
                HomePage.Section(header.text("title").orEmpty(), Renderers.shelfItems(shelf), header.browseEndpoint("title", "runs", 0, "navigationEndpoint"))
            },
            continuation = list.continuation(),
        )
    }

    suspend fun artist(browseId: String): Result<ArtistPage> = runCatching {
        val root = innerTube.browse(WEB_REMIX, browseId, null, null).json()
        val header = root.at("header", "musicImmersiveHeaderRenderer")
        ArtistPage(
            artist = ArtistItem(
                id = browseId,
                title = header.text("title").orEmpty(),
                thumbnail = header.list("thumbnail", "musicThumbnailRenderer", "thumbnail", "thumbnails").lastOrNull().str("url").orEmpty(),
                shuffleEndpoint = WatchEndpoint(playlistId = "RDAMPL$browseId", params = "wAEB"),
                radioEndpoint = WatchEndpoint(playlistId = "RDAMPL$browseId"),
            ),
            sections = root.sectionList().list("contents").mapNotNull { section ->
                val (_, shelf) = Renderers.shelfOf(section) ?: return@mapNotNull null
                val more = shelf.browseEndpoint("bottomEndpoint")
                    ?: shelf.browseEndpoint("header", "musicCarouselShelfBasicHeaderRenderer", "title", "runs", 0, "navigationEndpoint")
                ArtistSection(Renderers.shelfTitle(shelf).orEmpty(), Renderers.shelfItems(shelf), more)
            },
            description = header.text("description"),
        )
    }

    /** The full list behind an artist section's "more" endpoint. */
    suspend fun artistItems(endpoint: BrowseEndpoint): Result<ArtistItemsPage> = runCatching {
        val root = innerTube.browse(WEB_REMIX, endpoint.browseId, endpoint.params, null).json()
        val shelf = root.sectionList().list("contents").firstNotNullOfOrNull { Renderers.shelfOf(it)?.second }
        ArtistItemsPage(headerTitle(root) ?: shelf?.let(Renderers::shelfTitle).orEmpty(), Renderers.shelfItems(shelf), shelf.continuation())
    }

    /** Any browse page (album, playlist, genre) as its title and all the items of its shelves. */
    suspend fun browse(browseId: String, params: String? = null): Result<BrowseResult> = runCatching {
        val root = innerTube.browse(WEB_REMIX, browseId, params, null).json()
        BrowseResult(
            headerTitle(root),
            root.sectionList().list("contents").flatMap { Renderers.shelfItems(Renderers.shelfOf(it)?.second) },
        )
    }

    /** The moods and genres page: per section, its buttons with their stripe colour and browse endpoint. */
    suspend fun moodAndGenres(): Result<List<MoodAndGenres>> = runCatching {
        innerTube.browse(WEB_REMIX, "FEmusic_moods_and_genres", null, null).json().sectionList().list("contents").mapNotNull { section ->
            val grid = section["gridRenderer"] ?: return@mapNotNull null
            MoodAndGenres(
                grid.text("header", "gridHeaderRenderer", "title").orEmpty(),
                grid.list("items").mapNotNull { item ->
                    val button = item["musicNavigationButtonRenderer"]
                    MoodAndGenres.Item(
                        button.text("buttonText") ?: return@mapNotNull null,
                        button.str("solid", "leftStripeColor")?.toLongOrNull() ?: 0L,
                        button.browseEndpoint("clickCommand") ?: return@mapNotNull null,
                    )
                },
            )
        }
    }

    private fun headerTitle(root: JsonElement): String? =
        (root.at("header") as? JsonObject)?.values?.firstNotNullOfOrNull { it.text("title") }

    /**
     * One chunk of the signed-in listening history, its sections titled by day in language [hl];
     * a null [continuation] asks for the newest chunk.
     */
    suspend fun musicHistoryChunk(continuation: String?, hl: String): Result<HistoryPage> = runCatching {
        val snapshot = innerTube.snapshot().let { InnerTube.SessionSnapshot(it.authUser, it.locale.copy(hl = hl), it.visitorData, it.cookie) }
        val root = innerTube.browse(WEB_REMIX, "FEmusic_history".takeIf { continuation == null }, null, continuation, snapshot).json()
        val list = root.at("continuationContents", "sectionListContinuation") ?: root.sectionList()
        HistoryPage(
            sections = list.list("contents").mapNotNull { section ->
                val shelf = section["musicShelfRenderer"] ?: return@mapNotNull null
                HistoryPage.HistorySection(shelf.text("title").orEmpty(), Renderers.shelfItems(shelf).filterIsInstance<SongItem>())
            },
            continuation = list.continuation(),
        )
    }

    /** Counts a play in the account's history by pinging the playback-tracking URL of the player answer. */
    suspend fun registerPlayback(playbackTrackingUrl: String): Result<Unit> = runCatching {
        val cpn = (1..16).map { CPN_ALPHABET.random() }.joinToString("")
        innerTube.registerPlayback(WEB_REMIX, playbackTrackingUrl, cpn)
        Unit
    }

    /** Deletes one of the account's uploaded songs. */
    suspend fun deleteUploadedSong(videoId: String): Result<Unit> = runCatching {
        innerTube.deletePrivatelyOwnedEntity(WEB_REMIX, videoId)
        Unit
    }

    /** Likes [videoId] for the signed-in account ([like]), or takes the like back. */
    suspend fun likeVideo(videoId: String, like: Boolean): Result<Unit> = runCatching {
        innerTube.like(WEB_REMIX, videoId, like)
        Unit
    }

    /** The songs the signed-in account likes: its playlist "LM". */
    suspend fun likedSongs(): Result<List<SongItem>> = browse("VLLM").map { page -> page.items.filterIsInstance<SongItem>() }

    /** The songs the signed-in account uploaded: its library's privately owned tracks. */
    suspend fun uploadedSongs(): Result<List<SongItem>> =
        browse("FEmusic_library_privately_owned_tracks").map { page -> page.items.filterIsInstance<SongItem>() }

    /**
     * Saves a podcast episode to the account's episodes for later (playlist "SE"), or takes it out
     * again: by its entry [setVideoId] when known, else by the episode's id.
     */
    suspend fun saveEpisode(episodeId: String, save: Boolean, setVideoId: String?): Result<Unit> = runCatching {
        if (save) innerTube.editPlaylist(WEB_REMIX, "SE", episodeId, null, null)
        else innerTube.editPlaylist(WEB_REMIX, "SE", null, episodeId, setVideoId)
        Unit
    }

    private const val CPN_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
}
