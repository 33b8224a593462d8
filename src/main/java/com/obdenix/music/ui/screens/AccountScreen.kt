/*
 * Shows the account's playlists, albums and artists from AccountViewModel's three flows as titled
 * sections of one PageColumn list. The page counts as loaded once any flow is non-null. It counts
 * as empty only when all three are null or empty.
 */
package com.obdenix.music.ui.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.AccountViewModel

/**
 * The signed-in account's library on YouTube Music (route account, the graph's [AccountViewModel]):
 * its playlists, albums and artists, each opening its page.
 */
@Composable
fun AccountScreen(navController: NavController, viewModel: AccountViewModel = viewModel()) {
    val playlists by viewModel.playlists.collectAsState()
    val albums by viewModel.albums.collectAsState()
    val artists by viewModel.artists.collectAsState()
    val loaded = playlists != null || albums != null || artists != null
    val isEmpty = playlists.isNullOrEmpty() && albums.isNullOrEmpty() && artists.isNullOrEmpty()
    // A success result is passed only once loaded. Until the first list arrives PageColumn shows
    // its spinner, and since no failure is ever passed, its error row never shows.
    PageColumn(navController, stringResource(R.string.account), Result.success(Unit).takeIf { loaded }, isEmpty) {
        librarySection(R.string.filter_playlists, "playlist", playlists, navController)
        librarySection(R.string.filter_albums, "album", albums, navController)
        librarySection(R.string.filter_artists, "artist", artists, navController)
    }
}

/** A titled section of the library's [items], when it has any. */
private fun LazyListScope.librarySection(@StringRes title: Int, prefix: String, items: List<YTItem>?, navController: NavController) {
    // Null or empty sections add no rows, so no title is left without items.
    if (items.isNullOrEmpty()) return
    // Prefix-based keys keep the three sections' titles and rows from clashing, as in title:album
    // next to album:0:id.
    item(key = "title:$prefix") {
        Text(stringResource(title), style = MaterialTheme.typography.titleMedium, color = LocalHorizon.current.ink,
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 4.dp))
    }
    youTubeItems(prefix, items, navController)
}
