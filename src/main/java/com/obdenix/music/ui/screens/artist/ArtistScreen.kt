package com.obdenix.music.ui.screens.artist

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obdenix.innertube.YouTube
import com.obdenix.innertube.pages.ArtistPage
import com.obdenix.music.ui.screens.PageColumn
import com.obdenix.music.ui.screens.youTubeItems
import com.obdenix.music.ui.theme.LocalHorizon

/** An artist of YouTube Music: name, description, then each section (songs, albums, videos) with its items. */
@Composable
fun ArtistScreen(navController: NavController, artistId: String) {
    val horizon = LocalHorizon.current
    var result by remember(artistId) { mutableStateOf<Result<ArtistPage>?>(null) }
    LaunchedEffect(artistId) { result = YouTube.artist(artistId) }
    val page = result?.getOrNull()
    PageColumn(navController, page?.artist?.title.orEmpty(), result, isEmpty = page?.sections.isNullOrEmpty()) {
        page?.description?.let { text ->
            item(key = "description") {
                Text(text, style = MaterialTheme.typography.bodyMedium, color = horizon.text2, modifier = Modifier.padding(horizontal = 20.dp))
            }
        }
        page?.sections.orEmpty().forEachIndexed { index, section ->
            item(key = "section:$index") {
                Text(
                    section.title,
                    style = MaterialTheme.typography.titleMedium,
                    color = horizon.ink,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
                )
            }
            youTubeItems("s$index", section.items, navController)
        }
    }
}
