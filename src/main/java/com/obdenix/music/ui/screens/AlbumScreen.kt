package com.obdenix.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.innertube.models.YTItem
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.ui.component.YouTubeListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.AlbumViewModel

/** An album of YouTube Music: its title and its songs, from the graph's [AlbumViewModel] (route album/{albumId}). */
@Composable
fun AlbumScreen(navController: NavController, viewModel: AlbumViewModel = viewModel()) {
    val result by viewModel.albumPage.collectAsState()
    BrowsePage(navController, result)
}

/**
 * A YouTube Music browse page (album or playlist) as a back button, its title and its items; taps
 * on albums, artists and playlists open their pages. [result] is null while it loads.
 */
@Composable
internal fun BrowsePage(navController: NavController, result: Result<BrowseResult>?) {
    val page = result?.getOrNull()
    PageColumn(navController, page?.title.orEmpty(), result, isEmpty = page?.items.isNullOrEmpty()) {
        youTubeItems("item", page?.items.orEmpty(), navController)
    }
}

/** A page with a back button and [title], a spinner while [result] is null and a message when it failed or is empty. */
@Composable
internal fun PageColumn(
    navController: NavController,
    title: String,
    result: Result<*>?,
    isEmpty: Boolean,
    content: LazyListScope.() -> Unit,
) {
    val horizon = LocalHorizon.current
    LazyColumn(Modifier.fillMaxSize()) {
        item(key = "header") {
            Row(Modifier.padding(start = 4.dp, top = 8.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.navigateUp() }) { Icon(painterResource(R.drawable.arrow_back), null) }
                Text(title, style = MaterialTheme.typography.titleLarge, color = horizon.ink, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
        when {
            result == null -> item(key = "loading") {
                Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            result.isFailure -> item(key = "error") {
                Text(stringResource(R.string.page_load_failed), color = horizon.text2, modifier = Modifier.padding(24.dp))
            }
            isEmpty -> item(key = "empty") {
                Text(stringResource(R.string.page_empty), color = horizon.text2, modifier = Modifier.padding(24.dp))
            }
        }
        content()
    }
}

/** Rows of YouTube items under keys starting with [prefix]. */
internal fun LazyListScope.youTubeItems(prefix: String, items: List<YTItem>, navController: NavController) {
    itemsIndexed(items, key = { index, it -> "$prefix:$index:${it.id}" }) { _, item ->
        YouTubeListItem(item, Modifier.clickable { navController.openItem(item) })
    }
}
