/*
 * Renders the mixed library list from LibraryMixViewModel: a filter field bound to the ViewModel's
 * searchQuery, then one row per entry of allItems, chosen by the entry's runtime type. The field
 * only reports edits through updateSearchQuery and the list draws whatever allItems emits, so any
 * narrowing happens in the ViewModel. LibraryScreen embeds this under its first tab and passes in
 * its own mixViewModel.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.ui.component.AlbumListItem
import com.obdenix.music.ui.component.ArtistListItem
import com.obdenix.music.ui.component.PlaylistListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.LibraryMixViewModel

/**
 * The library's playlists, albums and artists in one list (the graph's [LibraryMixViewModel]), narrowed
 * by the filter field; a tap opens the item's page.
 */
@Composable
fun LibraryMixScreen(navController: NavHostController, viewModel: LibraryMixViewModel = viewModel()) {
    // Mixed Playlist, Album and Artist entries in the order the ViewModel emits them.
    val items by viewModel.allItems.collectAsState()
    val query by viewModel.searchQuery.collectAsState()
    LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 16.dp)) {
        // The fixed key keeps the text field as the same item while the rows below change, so it
        // keeps focus as the user types.
        item(key = "filter") {
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text(stringResource(R.string.filter_library)) },
                leadingIcon = { Icon(painterResource(R.drawable.search), null) },
                singleLine = true,
                shape = RoundedCornerShape(24.dp),
            )
        }
        // The key joins the class name and the id, so a playlist and an album that share an id do
        // not collide. For example, "Album:42" and "Playlist:42" stay distinct. Any other type
        // renders nothing.
        items(items, key = { it::class.simpleName + ":" + it.id }) { item ->
            when (item) {
                is Playlist -> PlaylistListItem(item, Modifier.clickable { navController.navigate("local_playlist/" + item.id) })
                is Album -> AlbumListItem(item, Modifier.clickable { navController.navigate("album/" + item.id) })
                is Artist -> ArtistListItem(item, Modifier.clickable { navController.navigate("artist/" + item.id) })
                else -> {}
            }
        }
        // Shown only when allItems is empty, below the filter field.
        if (items.isEmpty()) item(key = "empty") {
            Text(stringResource(R.string.lib_empty), color = LocalHorizon.current.text2, modifier = Modifier.padding(24.dp))
        }
    }
}
