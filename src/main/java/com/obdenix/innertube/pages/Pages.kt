package com.obdenix.innertube.pages

import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.BrowseEndpoint
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.WatchEndpoint
import com.obdenix.innertube.models.YTItem

/** One page of a filtered search; continuation fetches the next. */
data class SearchResult(val items: List<YTItem>, val continuation: String?)

enum class SearchSectionKind { TOP, SONGS, VIDEOS, ALBUMS, ARTISTS, PLAYLISTS, EPISODES, PODCASTS, OTHER }

data class SearchSummary(
    val title: String,
    val items: List<YTItem>,
    val isTopResult: Boolean = false,
    val kind: SearchSectionKind = SearchSectionKind.OTHER,
)

data class SearchSummaryPage(val summaries: List<SearchSummary>)

/** The watch queue of a video: its songs, the playing index, and the music-video counterpart of each. */
data class NextResult(
    val title: String?,
    val items: List<SongItem>,
    val currentIndex: Int?,
    val counterparts: Map<String, SongItem>,
    val relatedEndpoint: BrowseEndpoint?,
    val continuation: String?,
    val endpoint: WatchEndpoint,
)

data class HomePage(val chips: List<Chip>, val sections: List<Section>, val continuation: String? = null) {
    data class Chip(val title: String, val endpoint: BrowseEndpoint?)

    data class Section(val title: String, val items: List<YTItem>, val endpoint: BrowseEndpoint?)
}

data class ArtistSection(val title: String, val items: List<YTItem>, val moreEndpoint: BrowseEndpoint?)

data class ArtistPage(val artist: ArtistItem, val sections: List<ArtistSection>, val description: String?)

data class ArtistItemsPage(val title: String, val items: List<YTItem>, val continuation: String?)

data class BrowseResult(val title: String?, val items: List<YTItem>)

data class MoodAndGenres(val title: String, val items: List<Item>) {
    data class Item(val title: String, val stripeColor: Long, val endpoint: BrowseEndpoint)
}

/** Listening history as the server groups it: sections titled by day ("Today", "Yesterday", a date). */
data class HistoryPage(val sections: List<HistorySection>, val continuation: String?) {
    data class HistorySection(val title: String, val songs: List<SongItem>)
}
