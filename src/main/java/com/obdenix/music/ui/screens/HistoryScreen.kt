package com.obdenix.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil3.util.toMediaItem
import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.db.entities.EventWithSong
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.menu.SongMenuLambda33Items3
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.DateAgo
import com.obdenix.music.viewmodels.HistoryViewModel
import java.time.format.DateTimeFormatter

/**
 * The listening history (route history, read by the graph's [HistoryViewModel]): song.db's plays,
 * newest first, under a heading per [DateAgo]; a tap plays that day's songs from the one tapped.
 */
@Composable
fun HistoryScreen(navController: NavHostController, viewModel: HistoryViewModel = viewModel()) {
    val horizon = LocalHorizon.current
    val events by viewModel.events.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val title = stringResource(R.string.history)
    LazyColumn(Modifier.fillMaxSize()) {
        item(key = "header") {
            Row(Modifier.padding(start = 4.dp, top = 8.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.navigateUp() }) { Icon(painterResource(R.drawable.arrow_back), null) }
                Text(title, style = MaterialTheme.typography.titleLarge, color = horizon.ink)
            }
        }
        if (events.isEmpty()) item(key = "empty") {
            Text(stringResource(R.string.history_empty), color = horizon.text2, modifier = Modifier.padding(24.dp))
        }
        events.forEach { (ago, plays) ->
            item(key = "ago:$ago") { RecapHeading(ago.label()) }
            val contentType = SongMenuLambda33Items3(plays, 24)
            itemsIndexed(plays, key = { i, play -> "$ago" + "_" + play.event.id + "_" + i }, contentType = { i, _ -> contentType(i) }) { i, play ->
                SongListItem(play.song, Modifier.clickable {
                    playerConnection?.playQueue(ListQueue(title, plays.map(EventWithSong::song).map { it.toMediaItem() }, i))
                })
            }
        }
    }
}

@Composable
private fun DateAgo.label(): String = when (this) {
    DateAgo.Today -> stringResource(R.string.history_today)
    DateAgo.Yesterday -> stringResource(R.string.history_yesterday)
    DateAgo.ThisWeek -> stringResource(R.string.history_this_week)
    DateAgo.LastWeek -> stringResource(R.string.history_last_week)
    is DateAgo.Other -> month.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
}
