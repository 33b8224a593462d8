package com.obdenix.music.ui.screens

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.viewmodels.MoodAndGenresViewModel

/**
 * The moods and genres of YouTube Music (route mood_and_genres, read by the graph's
 * [MoodAndGenresViewModel]): each section's title over its buttons, two to a row; a button opens
 * its browse page (route youtube_browse).
 */
@Composable
fun MoodAndGenresScreen(navController: NavHostController, viewModel: MoodAndGenresViewModel = viewModel()) {
    val sections by viewModel.moodAndGenres.collectAsState()
    val list = sections.orEmpty()
    PageColumn(navController, stringResource(R.string.mood_and_genres), sections?.let { Result.success(it) }, list.isEmpty()) {
        items(list, key = { "mood:" + it.title }) { section ->
            RecapHeading(section.title)
            section.items.chunked(2).forEach { row ->
                Row(Modifier.padding(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(0.dp)) {
                    row.forEach { item ->
                        MoodAndGenresButton(item.title, item.stripeColor, {
                            val params = item.endpoint.params?.let { "?params=" + Uri.encode(it) }.orEmpty()
                            navController.navigate("youtube_browse/" + item.endpoint.browseId + params)
                        }, Modifier.weight(1f).padding(6.dp))
                    }
                }
            }
        }
    }
}
