/*
 * Draws an artist page inside PageColumn from three ArtistViewModel flows: the artist page, a load
 * error, and the artist's songs found in the library. The result given to PageColumn prefers a
 * loaded page over an error and is null while neither exists. The list holds the description, then
 * the library songs with their own See all, then each section with a title and its items. A
 * section's See all goes to the albums page when it holds albums, and otherwise through the view
 * model's openMore.
 */
package com.obdenix.music.ui.screens.artist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.util.toMediaItem
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.youTubeItems
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.ArtistViewModel

/**
 * An artist of YouTube Music: name, description, the artist's library songs, then each section
 * (songs, albums, videos) with its items, from the graph's [ArtistViewModel] (route
 * artist/{artistId}?isPodcastChannel={isPodcastChannel}). See all opens the library songs, the
 * albums or a section's whole list.
 */
@Composable
fun ArtistScreen(navController: NavController, viewModel: ArtistViewModel = viewModel()) {
    val horizon = LocalHorizon.current
    val page by viewModel.artistPage.collectAsState()
    val error by viewModel.error.collectAsState()
    val librarySongs by viewModel.librarySongs.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    // A page wins over an error if both are set, and the result is null when neither is set.
    val result = page?.let { Result.success(it) } ?: error?.let { Result.failure<ArtistPage>(it) }
    // Only the sections decide emptiness, so library songs or a description do not count.
    PageColumn(navController, page?.artist?.title.orEmpty(), result, isEmpty = page?.sections.isNullOrEmpty()) {
        page?.description?.let { text ->
            item(key = "description") {
                Text(text, style = MaterialTheme.typography.bodyMedium, color = horizon.text2, modifier = Modifier.padding(horizontal = 20.dp))
            }
        }
        if (librarySongs.isNotEmpty()) {
            item(key = "library") {
                SectionTitle(stringResource(R.string.from_your_library)) { navController.navigate("artist/${viewModel.artistId}/songs") }
            }
            itemsIndexed(librarySongs, key = { _, song -> "library:" + song.id }) { i, song ->
                SongListItem(song, Modifier.clickable { playerConnection?.playQueue(ListQueue(null, librarySongs.map { it.toMediaItem() }, i)) })
            }
        }
        page?.sections.orEmpty().forEachIndexed { index, section ->
            item(key = "section:$index") {
                // A section without a moreEndpoint gets no See all. A section holding any
                // AlbumItem opens the artist's albums page instead of following the endpoint.
                SectionTitle(section.title, section.moreEndpoint?.let { more ->
                    if (section.items.any { it is AlbumItem }) {
                        { navController.navigate("artist/${viewModel.artistId}/albums") }
                    } else {
                        { viewModel.openMore(navController, more) }
                    }
                })
            }
            // The s prefix with the section index keeps the item keys of different sections apart.
            youTubeItems("s$index", section.items, navController)
        }
    }
}

/** A section's title, with a See all button when [onSeeAll] is given. */
@Composable
private fun SectionTitle(title: String, onSeeAll: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The title's weight pushes See all to the end of the row.
        Text(
            title,
            style = MaterialTheme.typography.titleMedium,
            color = LocalHorizon.current.ink,
            modifier = Modifier.weight(1f).padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
        )
        onSeeAll?.let { TextButton(it) { Text(stringResource(R.string.see_all)) } }
    }
}
