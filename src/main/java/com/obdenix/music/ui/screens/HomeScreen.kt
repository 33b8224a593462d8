package com.obdenix.music.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.auralyst.app.R
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.PodcastItem
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.models.toMediaMetadata
import com.obdenix.music.playback.PlayerConnection
import com.obdenix.music.playback.queues.YouTubeQueue
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.HomeViewModel

/** The YouTube Music home feed: the chip row, then each section as a titled row of items. */
@Composable
fun HomeScreen(navController: NavController, viewModel: HomeViewModel = viewModel()) {
    val page by viewModel.homePage.collectAsState()
    val selectedChip by viewModel.selectedChip.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val horizon = LocalHorizon.current
    val playerConnection = LocalPlayerConnection.current

    LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item(key = "title") {
            Text(
                stringResource(R.string.home),
                style = MaterialTheme.typography.headlineMedium,
                color = horizon.ink,
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 8.dp),
            )
        }
        item(key = "explore") {
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(ExplorePages, key = { it.second }) { (title, route) ->
                    AssistChip(onClick = { navController.navigate(route) }, label = { Text(stringResource(title)) })
                }
            }
        }
        val chips = page?.chips.orEmpty()
        if (chips.isNotEmpty()) item(key = "chips") {
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(chips, key = { it.title }) { chip ->
                    FilterChip(
                        selected = chip == selectedChip,
                        onClick = { viewModel.onChip(chip) },
                        label = { Text(chip.title) },
                    )
                }
            }
        }
        when {
            page == null && loading -> item(key = "loading") {
                Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            page == null && error != null -> item(key = "error") {
                Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.home_load_failed), color = horizon.text2)
                    TextButton(onClick = viewModel::refresh) { Text(stringResource(R.string.retry)) }
                }
            }
        }
        page?.sections.orEmpty().forEach { section ->
            item(key = "section:" + section.title) {
                Text(
                    section.title,
                    style = MaterialTheme.typography.titleLarge,
                    color = horizon.ink,
                    modifier = Modifier.then(section.endpoint?.let { more -> Modifier.clickable { navController.navigate("browse/" + more.browseId) } } ?: Modifier)
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
                )
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(section.items, key = { it.id }) { item ->
                        HomeItemCard(item) { navController.openItem(item, playerConnection) }
                    }
                }
            }
        }
    }
}

/** The YouTube Music pages the home feed links to: title and route. */
private val ExplorePages = listOf(R.string.charts to "charts", R.string.new_releases to "new_release", R.string.mood_and_genres to "mood_and_genres")

/** A square thumbnail (round for artists) over the item's title and subtitle. */
@Composable
private fun HomeItemCard(item: YTItem, onClick: () -> Unit) {
    val horizon = LocalHorizon.current
    val shape = if (item is ArtistItem) CircleShape else RoundedCornerShape(12.dp)
    Column(Modifier.width(144.dp).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick)) {
        AsyncImage(
            model = item.thumbnail,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(144.dp).clip(shape).background(horizon.surface2),
        )
        Text(
            item.title,
            style = MaterialTheme.typography.titleSmall,
            color = horizon.ink,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp),
        )
        subtitleOf(item)?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = horizon.text2, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

internal fun subtitleOf(item: YTItem): String? = when (item) {
    is SongItem -> item.artists.joinToString { it.name }
    is AlbumItem -> listOfNotNull(item.artists?.joinToString { it.name }, item.year?.toString()).joinToString(" • ")
    is PlaylistItem -> item.author?.name
    is PodcastItem -> item.author?.name
    else -> null
}

/**
 * Opens the page of an album, artist, playlist or podcast (an episode's too), when the app's graph
 * has that destination; a song plays with its radio after it.
 */
internal fun NavController.openItem(item: YTItem, playerConnection: PlayerConnection? = null) {
    val route = when (item) {
        is SongItem -> return playerConnection?.playQueue(YouTubeQueue.radio(item.toMediaMetadata())) ?: Unit
        is AlbumItem -> "album/${item.browseId}"
        is ArtistItem -> "artist/${item.id}"
        is PlaylistItem -> "online_playlist/${item.id}"
        is PodcastItem -> "online_podcast/${item.id}"
        is EpisodeItem -> item.podcast?.let { "online_podcast/${it.id}" } ?: return
        else -> return
    }
    if (graph.findNode(route) != null) navigate(route)
}
