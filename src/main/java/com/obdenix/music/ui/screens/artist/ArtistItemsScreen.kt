/*
 * Shows the whole item list of an artist section through PageColumn. It passes the page title, the
 * page wrapped as a success (or null while loading), an empty flag, and the items under the items
 * key prefix.
 */
package com.obdenix.music.ui.screens.artist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.youTubeItems
import com.obdenix.music.viewmodels.ArtistItemsViewModel

/**
 * The whole list behind an artist section's "see all" (route
 * artist/{artistId}/items?browseId={browseId}&params={params}, read by the graph's [ArtistItemsViewModel]).
 */
@Composable
fun ArtistItemsScreen(navController: NavHostController, viewModel: ArtistItemsViewModel = viewModel()) {
    val page by viewModel.itemsPage.collectAsState()
    // A page whose items are null or empty counts as empty.
    PageColumn(navController, page?.title.orEmpty(), page?.let { Result.success(it) }, page?.items.isNullOrEmpty()) {
        youTubeItems("items", page?.items.orEmpty(), navController)
    }
}
