/*
 * Draws listening statistics as one lazy list: a header whose back arrow goes up, period chips, an
 * optional streak row, then a spinner, the three totals, and ranked song and artist rows. It
 * collects stats, period and streak from StatsViewModel. A chip writes the new period straight
 * into the view model's period value, and the lists follow from the stats the view model then
 * emits. The builder stops early with return@LazyColumn, so loading hides everything below the
 * spinner and an empty period shows the totals but no rankings.
 */
package com.obdenix.music.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.StatsPeriod
import com.obdenix.music.viewmodels.StatsViewModel
import java.text.NumberFormat

/**
 * The listening stats (route stats, read by the graph's [StatsViewModel]): the chosen period's
 * minutes, song and artist counts, the listening streak with its share, then the most played songs
 * and artists of song.db's play events.
 */
@Composable
fun StatsScreen(navController: NavHostController, viewModel: StatsViewModel = viewModel()) {
    val horizon = LocalHorizon.current
    // stats is null until the view model has a result for the chosen period, and the list treats
    // null as loading.
    val stats by viewModel.stats.collectAsState()
    val period by viewModel.period.collectAsState()
    // When streak is null, its row is left out of the list.
    val streak by viewModel.streak.collectAsState()
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    // The page has no search, so held, the back arrow always goes back to the navigation bar's screens.
    val isSearching = remember { mutableStateOf<Any?>(false) }
    // Keyed on the controller and passed straight in as the long-click handler.
    val toMain = remember(navController) { StatsScreenLambda38(navController, isSearching, 0) }
    // See all: the most played songs of all time, as many as there are (top_playlist/null).
    val top = remember { mutableStateOf<Any?>(null) }
    val seeAll = remember(navController) { StatsScreenLambda38(navController, top, 3) }
    // Read once into a plain local, so the early returns below leave data smart-cast to non-null.
    val data = stats
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item(key = "header") {
            Row(Modifier.padding(start = 4.dp, top = 8.dp, end = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.arrow_back), null, Modifier.clip(CircleShape)
                    .combinedClickable(onClick = { navController.navigateUp() }, onLongClick = toMain).padding(12.dp))
                Text(stringResource(R.string.stats), style = MaterialTheme.typography.titleLarge, color = horizon.ink)
            }
        }
        item(key = "periods") {
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Every StatsPeriod entry gets a chip, in declaration order. Setting period.value
                // feeds the period collected above, so the selected chip moves on the next
                // recomposition.
                items(StatsPeriod.entries) { p ->
                    FilterChip(selected = p == period, onClick = { viewModel.period.value = p }, label = { Text(stringResource(p.label)) })
                }
            }
        }
        // Placed before the loading check, so the streak appears even while the stats are still
        // null.
        streak?.let { s ->
            item(key = "streak") {
                Row(Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(numberFormat.format(s.days) + " " + stringResource(R.string.auralys_streak_days),
                        style = MaterialTheme.typography.titleMedium, color = horizon.ink, modifier = Modifier.weight(1f))
                    // Passed as a method reference, so a tap calls shareStreak with no arguments.
                    OutlinedButton(onClick = viewModel::shareStreak) { Text(stringResource(R.string.auralys_streak_share)) }
                }
            }
        }
        if (data == null) {
            item(key = "loading") {
                Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            // Ends the builder here, so nothing after the spinner is emitted while loading.
            return@LazyColumn
        }
        item(key = "totals") {
            // SpaceBetween spreads the three totals across the width: minutes, song count and
            // artist count.
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                StatsTotal(numberFormat.format(data.totalMinutes), stringResource(R.string.auralys_recap_minutes_listened))
                StatsTotal(numberFormat.format(data.songCount), stringResource(R.string.stats_songs))
                StatsTotal(numberFormat.format(data.artistCount), stringResource(R.string.stats_artists))
            }
        }
        if (data.songs.isEmpty()) {
            item(key = "empty") { Text(stringResource(R.string.recap_empty), color = horizon.text2, modifier = Modifier.padding(24.dp)) }
            // With no songs the totals stay, but both rankings and See all are skipped.
            return@LazyColumn
        }
        item(key = "songs") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The heading box takes the free width, which pushes See all to the end of the
                // row.
                Box(Modifier.weight(1f)) { RecapHeading(stringResource(R.string.auralys_recap_top_songs)) }
                TextButton(onClick = seeAll, Modifier.padding(top = 16.dp, end = 12.dp)) { Text(stringResource(R.string.see_all)) }
            }
        }
        itemsIndexed(data.songs, key = { _, song -> "song:${song.id}" }) { i, song ->
            RecapRow(i + 1, song.title, song.artist + " · " + stringResource(R.string.auralys_recap_minutes_short, numberFormat.format(song.minutes)))
        }
        item(key = "artists") { RecapHeading(stringResource(R.string.auralys_recap_top_artists)) }
        // Tapping an artist opens its page by id.
        itemsIndexed(data.artists, key = { _, artist -> "artist:${artist.artist.id}" }) { i, artist ->
            RecapRow(i + 1, artist.name, stringResource(R.string.auralys_recap_minutes_short, numberFormat.format(artist.minutes)),
                Modifier.clickable { navController.navigate("artist/${artist.artist.id}") })
        }
    }
}

/**
 * A large number over its small caption; the value arrives already formatted.
 */
@Composable
private fun StatsTotal(value: String, label: String) {
    val horizon = LocalHorizon.current
    Column {
        Text(value, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Black, color = horizon.ink)
        Text(label, style = MaterialTheme.typography.bodySmall, color = horizon.text2)
    }
}

/**
 * Maps each period to its chip text resource. The when has no else, so a new StatsPeriod entry
 * fails to compile until it gets a string here.
 */
private val StatsPeriod.label: Int
    get() = when (this) {
        StatsPeriod.WEEK -> R.string.stats_week
        StatsPeriod.MONTH -> R.string.stats_month
        StatsPeriod.YEAR -> R.string.stats_year
        StatsPeriod.ALL -> R.string.stats_all_time
    }
