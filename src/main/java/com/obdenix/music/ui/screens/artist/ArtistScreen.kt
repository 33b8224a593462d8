package com.obdenix.music.ui.screens.artist

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.youTubeItems
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.ArtistViewModel

/**
 * An artist of YouTube Music: name, description, then each section (songs, albums, videos) with its
 * items, from the graph's [ArtistViewModel] (route artist/{artistId}).
 */
@Composable
fun ArtistScreen(navController: NavController, viewModel: ArtistViewModel = viewModel()) {
    val horizon = LocalHorizon.current
    val page by viewModel.artistPage.collectAsState()
    val error by viewModel.error.collectAsState()
    val result = page?.let { Result.success(it) } ?: error?.let { Result.failure<ArtistPage>(it) }
    PageColumn(navController, page?.artist?.title.orEmpty(), result, isEmpty = page?.sections.isNullOrEmpty()) {
        page?.description?.let { text ->
            item(key = "description") {
                Text(text, style = MaterialTheme.typography.bodyMedium, color = horizon.text2, modifier = Modifier.padding(horizontal = 20.dp))
            }
        }
        page?.sections.orEmpty().forEachIndexed { index, section ->
            item(key = "section:$index") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        section.title,
                        style = MaterialTheme.typography.titleMedium,
                        color = horizon.ink,
                        modifier = Modifier.weight(1f).padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
                    )
                    section.moreEndpoint?.let { more ->
                        TextButton({ viewModel.openMore(navController, more) }) { Text(stringResource(R.string.see_all)) }
                    }
                }
            }
            youTubeItems("s$index", section.items, navController)
        }
    }
}
