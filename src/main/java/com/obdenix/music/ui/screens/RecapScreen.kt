/*
 * Draws the listening recap as one lazy list: a header with the back arrow and the period's total
 * minutes, a row of period chips, then a spinner, an empty message, or the action buttons with
 * ranked song and artist rows. It reads recap and period from RecapViewModel as state and sends
 * chip taps, share and save back to it, so choosing a period re-renders from what those flows
 * emit. A story overlay is composed over the list while the local story flag is set and data has
 * loaded. RecapHeading and RecapRow are also used by the stats screen's lists.
 */
package com.obdenix.music.ui.screens

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.auralyst.app.R
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.RecapPeriod
import com.obdenix.music.viewmodels.RecapViewModel
import java.text.NumberFormat
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * The listening recap (route recap, read by the graph's [RecapViewModel]): the chosen period's
 * minutes, top songs and top artists from song.db's play events, its story, and its poster to
 * share or save.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun RecapScreen(navController: NavHostController, viewModel: RecapViewModel = viewModel()) {
    val horizon = LocalHorizon.current
    val context = LocalContext.current
    // recap stays null until the view model has a result, and the list below treats null as
    // loading.
    val recap by viewModel.recap.collectAsState()
    val period by viewModel.period.collectAsState()
    val label = period.label()
    // Created once and reused by every row; it formats with the default locale and drops any
    // fraction, e.g. 12345 shows as 12,345 in an English locale.
    val numberFormat = remember { NumberFormat.getIntegerInstance() }
    // Whether the story overlay is open; it is held with remember, so it is not restored if the
    // screen is recreated.
    var story by remember { mutableStateOf(false) }
    // The back arrow goes up; held, it goes back to the navigation bar's screens.
    val back = remember(navController) {
        // Keyed on the controller, so the handler is rebuilt only when a different controller
        // arrives.
        RecapScreenKtRecapScreenLambda1(0, navController, NavHostController::class.java, "navigateUp", "navigateUp()Z", 8, 0)
    }
    val toMain = remember(navController) {
        RecapScreenKtRecapScreenLambda2(0, navController, Class.forName("com.obdenix.music.ui.utils.AppBarKt"), "backToMain",
            "backToMain(Landroidx/navigation/NavController;)V", 1, 0)
    }
    // Copied into a plain local because the delegated recap cannot be smart-cast; the null and
    // empty checks below then let data be used as non-null.
    val data = recap
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
        item(key = "hero") {
            Column(Modifier.padding(start = 4.dp, top = 8.dp, end = 20.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.arrow_back), null, Modifier.clip(CircleShape)
                        .combinedClickable(onClick = { back() }, onLongClick = { toMain() }).padding(12.dp))
                    Text(stringResource(R.string.recap_title), style = MaterialTheme.typography.titleLarge, color = horizon.ink)
                }
                Column(Modifier.padding(start = 16.dp, top = 12.dp)) {
                    Text(label, style = MaterialTheme.typography.labelLarge, color = horizon.text2)
                    // Shows 0 until the recap has loaded.
                    Text(numberFormat.format(data?.totalMinutes ?: 0), style = MaterialTheme.typography.displayMedium,
                        fontWeight = FontWeight.Black, color = horizon.ink)
                    Text(stringResource(R.string.auralys_recap_minutes_listened), color = horizon.text2)
                }
            }
        }
        item(key = "periods") {
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The key selector is cast to the type items expects, and that cast is what the
                // UNCHECKED_CAST suppression covers. A chip counts as selected when its period
                // equals the collected one, and a tap only asks the view model to select; the chip
                // changes once period emits.
                items(viewModel.periods, key = RecapStoryTransitionLambda(26) as (RecapPeriod) -> Any) { p ->
                    FilterChip(selected = p == period, onClick = { viewModel.select(p) }, label = { Text(p.label()) })
                }
            }
        }
        when {
            // Only one of the three branches is emitted: a spinner while data is null, a message
            // when it has no songs, and otherwise the buttons and both rankings. With no songs the
            // artists are not shown either.
            data == null -> item(key = "loading") {
                Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            data.songs.isEmpty() -> item(key = "empty") {
                Text(stringResource(R.string.recap_empty), color = horizon.text2, modifier = Modifier.padding(24.dp))
            }
            else -> {
                item(key = "actions") {
                    FlowRow(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { story = true }) { Text(stringResource(R.string.recap_story)) }
                        // Share and save get the same label the header shows, so their output
                        // names the period on screen.
                        OutlinedButton(onClick = { viewModel.share(label) }) { Text(stringResource(R.string.auralys_recap_share)) }
                        // save reports back through the callback: true shows the saved toast and
                        // false the failure toast, using the context read at composition.
                        OutlinedButton(onClick = {
                            viewModel.save(label) { saved ->
                                Toast.makeText(context, if (saved) R.string.recap_saved else R.string.recap_save_failed, Toast.LENGTH_SHORT).show()
                            }
                        }) { Text(stringResource(R.string.recap_save)) }
                    }
                }
                item(key = "songs") { RecapHeading(stringResource(R.string.auralys_recap_top_songs)) }
                // The song: and artist: prefixes keep the two lists from clashing inside this one
                // lazy column. Each list must still not repeat an id, since lazy keys must be
                // unique. Index 0 is shown as rank 1.
                itemsIndexed(data.songs, key = { _, song -> "song:${song.id}" }) { i, song ->
                    RecapRow(i + 1, song.title, song.artist + " · " + stringResource(R.string.auralys_recap_story_plays, numberFormat.format(song.plays)))
                }
                item(key = "artists") { RecapHeading(stringResource(R.string.auralys_recap_top_artists)) }
                // Artist rows are the only tappable rows; a tap opens the artist's page by its id,
                // e.g. artist/abc.
                itemsIndexed(data.artists, key = { _, artist -> "artist:${artist.artist.id}" }) { i, artist ->
                    RecapRow(i + 1, artist.name, stringResource(R.string.auralys_recap_minutes_short, numberFormat.format(artist.minutes)),
                        Modifier.clickable { navController.navigate("artist/${artist.artist.id}") })
                }
            }
        }
    }
    // Needs loaded data as well as the flag, so while recap is null the story is not composed even
    // if the flag is set. Its close callback clears the flag, and its share callback shares with
    // the current label.
    if (story && data != null) {
        RecapStoryContent(data, label, { story = false }, { viewModel.share(label) }, 1)()
    }
}

/**
 * Section heading used by both the recap and the stats lists, in the theme's ink colour, with a
 * 20dp start that lines up with RecapRow.
 */
@Composable
internal fun RecapHeading(text: String) =
    Text(text, style = MaterialTheme.typography.titleMedium, color = LocalHorizon.current.ink,
        modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 4.dp))

/**
 * One ranked line: the rank sits in a fixed 32dp box so titles line up whatever the number's
 * width, then the title and subtitle are each cut to one line with an ellipsis. The caller's
 * modifier is applied before the row's padding, so a click it adds covers the whole padded row.
 */
@Composable
internal fun RecapRow(rank: Int, title: String, subtitle: String, modifier: Modifier = Modifier) {
    val horizon = LocalHorizon.current
    Row(modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(rank.toString(), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Black, color = horizon.text2,
            modifier = Modifier.size(width = 32.dp, height = 24.dp))
        // Takes the width left after the rank, so long text is ellipsized instead of widening the
        // row.
        Column(Modifier.weight(1f)) {
            Text(title, color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = horizon.text2, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** "March 2025" for a month, "2025" for a year. */
internal fun RecapPeriod.label(): String =
    if (kind == RecapPeriod.Kind.YEAR) year.toString()
    else Month.of(month).getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + year
