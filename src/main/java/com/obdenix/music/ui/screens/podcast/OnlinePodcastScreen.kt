/*
 * Shows one podcast show from three ViewModel flows: the browse result, an error and the saved
 * flag. The browse items are filtered down to episodes, which feed both the rows and the play
 * queue, so a row's index is also its queue position. A subscribe button, shown once the show is
 * loaded, calls toggleSaved. Each episode's trailing button calls saveEpisode.
 */
package com.obdenix.music.ui.screens.podcast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.util.toMediaItem
import com.auralyst.app.R
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.pages.BrowseResult
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.YouTubeListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.viewmodels.OnlinePodcastViewModel

/**
 * A podcast show of YouTube Music (route online_podcast/{podcastId}, the graph's [OnlinePodcastViewModel]):
 * subscribing keeps the show in the library; a tap plays the episodes from that one, and each can be
 * saved for later on the account.
 */
@Composable
fun OnlinePodcastScreen(navController: NavController, viewModel: OnlinePodcastViewModel = viewModel()) {
    val podcast by viewModel.podcast.collectAsState()
    val error by viewModel.error.collectAsState()
    val saved by viewModel.isSaved.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    // Items of any other kind are dropped, so the indexes below count episodes only.
    val episodes = podcast?.items.orEmpty().filterIsInstance<EpisodeItem>()
    // A loaded show wins over an error; with neither, result is null and the page has no outcome
    // yet.
    val result = podcast?.let { Result.success(it) } ?: error?.let { Result.failure<BrowseResult>(it) }
    // A loaded show with no episodes counts as empty.
    PageColumn(navController, podcast?.title.orEmpty(), result, isEmpty = episodes.isEmpty()) {
        if (podcast != null) item(key = "subscribe") {
            FilledTonalButton(viewModel::toggleSaved, Modifier.padding(horizontal = 20.dp)) {
                Icon(painterResource(if (saved) R.drawable.subscribed else R.drawable.subscribe), null, Modifier.padding(end = 8.dp))
                Text(stringResource(if (saved) R.string.subscribed else R.string.subscribe_to_podcast))
            }
        }
        // The "episode:" prefix keeps these keys apart from the subscribe item's key.
        itemsIndexed(episodes, key = { _, episode -> "episode:" + episode.id }) { i, episode ->
            YouTubeListItem(
                episode,
                Modifier.clickable {
                    // Every episode is turned into a media item at tap time, and the queue starts
                    // at the tapped one. podcast?.title covers a null show.
                    playerConnection?.playQueue(ListQueue(podcast?.title, episodes.map { it.asSongItem().toMediaItem() }, i))
                },
                trailingContent = {
                    IconButton({ viewModel.saveEpisode(episode.asSongItem(), true) }) {
                        Icon(painterResource(R.drawable.more_time), stringResource(R.string.save_episode_for_later))
                    }
                },
            )
        }
    }
}
