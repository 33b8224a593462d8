/*
 * Builds the You tab and several YouTube Music list pages. YouScreen stacks, in one scrolling
 * column, a title, the recap entry, the settings hub driven by a saved search string, and entry
 * cards for stats, history and the account, each card navigating by a route string. The account
 * card works out signed-in state from stored preferences. ChartsScreen, YouTubeBrowseScreen and
 * BrowseScreen each turn a view model's flow into a list of items and pass it to PageColumn with a
 * Result and an empty flag; a tap goes through openItem with the player connection.
 * MoodAndGenresButton draws one button with a coloured stripe.
 */
package com.obdenix.music.ui.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.component.YouTubeListItem
import com.obdenix.music.viewmodels.BrowseViewModel
import com.obdenix.music.viewmodels.ChartsViewModel
import com.obdenix.music.viewmodels.YouTubeBrowseViewModel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.BuildConfig
import com.obdenix.music.constants.AccountEmailKey
import com.obdenix.music.constants.AccountNameKey
import com.obdenix.music.constants.InnerTubeCookieKey
import com.obdenix.music.utils.rememberPreference
import com.obdenix.music.ui.screens.settings.SettingsHubBody
import com.obdenix.music.ui.screens.settings.SettingsTiles
import com.obdenix.music.ui.theme.LocalHorizon

/** The You tab: the settings hub, whose search finds pages and settings and whose tiles open their pages. */
@Composable
fun YouScreen(navController: NavController) {
    val horizon = LocalHorizon.current
    // rememberSaveable keeps the typed query across recreation; the hub reads it and writes
    // changes back through onSearch.
    var search by rememberSaveable { mutableStateOf("") }
    // A plain scrolling Column rather than a lazy list, so every card and the whole hub are
    // composed at once.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 16.dp)) {
        Text(
            stringResource(R.string.you),
            style = MaterialTheme.typography.headlineMedium,
            color = horizon.ink,
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 16.dp),
        )
        // The recap card comes before the hub, and stats, history and the account come after it.
        RecapEntryCard { navController.navigate("recap") }
        // Each tile carries its own route, so adding a tile needs no change here; the recommended
        // slot shows the app name and BuildConfig.VERSION_NAME through one format string.
        SettingsHubBody(
            search = search,
            onSearch = { search = it },
            tiles = SettingsTiles,
            onTileClick = { tile -> navController.navigate(tile.route) },
            recommended = {
                Text(
                    stringResource(R.string.app_version_format, stringResource(R.string.app_name), BuildConfig.VERSION_NAME),
                    style = MaterialTheme.typography.bodyMedium,
                    color = horizon.text2,
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            },
        )
        EntryCard(R.string.stats, R.string.stats_entry_caption) { navController.navigate("stats") }
        EntryCard(R.string.history, R.string.history_entry_caption) { navController.navigate("history") }
        AccountEntryCard(navController)
    }
}

/**
 * The YouTube Music account as the sign-in stored it: signed out, the way to sign in (route login);
 * signed in, its name and email, opening its library (route account).
 */
@Composable
private fun AccountEntryCard(navController: NavController) {
    // Each preference defaults to an empty string, so a missing value reads as signed out, or as a
    // blank name or email.
    val cookie by rememberPreference(InnerTubeCookieKey, "")
    val name by rememberPreference(AccountNameKey, "")
    val email by rememberPreference(AccountEmailKey, "")
    // Signed in depends only on a non-blank cookie; name and email play no part in it.
    val signedIn = cookie.isNotBlank()
    // Worked cases: with a cookie set, a blank name and a stored email, the card shows the
    // connected text over the email. With a blank cookie it shows the login title and the login
    // caption, even if an old name or email is stored. The tap goes to account when signed in and
    // to login otherwise.
    EntryCard(
        if (signedIn) name.ifBlank { stringResource(R.string.ytm_connected) } else stringResource(R.string.ytm_login),
        email.takeIf { signedIn && it.isNotBlank() } ?: stringResource(R.string.ytm_login_desc),
    ) { navController.navigate(if (signedIn) "account" else "login") }
}

/** The way into the listening recap (route recap). */
@Composable
fun RecapEntryCard(onClick: () -> Unit) = EntryCard(R.string.recap_title, R.string.recap_entry_caption, onClick)

/** A card with a title and a caption that opens a page of the You tab. */
@Composable
private fun EntryCard(@StringRes title: Int, @StringRes caption: Int, onClick: () -> Unit) =
    EntryCard(stringResource(title), stringResource(caption), onClick)

/**
 * A full-width card with the title over a smaller caption; the whole card is the click target
 * through Card's onClick.
 */
@Composable
private fun EntryCard(title: String, caption: String, onClick: () -> Unit) {
    val horizon = LocalHorizon.current
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, color = horizon.ink)
            Text(caption, style = MaterialTheme.typography.bodySmall, color = horizon.text2)
        }
    }
}

/** The charts of YouTube Music (route charts, read by the graph's [ChartsViewModel]); a song plays with its radio. */
@Composable
fun ChartsScreen(navController: NavHostController, viewModel: ChartsViewModel = viewModel()) {
    val charts by viewModel.charts.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    // charts is a nullable Result. A null, a failure, and a success without items all give an
    // empty list here, while the Result itself goes to PageColumn.
    val items = charts?.getOrNull()?.items.orEmpty()
    PageColumn(navController, stringResource(R.string.charts), charts, items.isEmpty()) {
        // The index is part of the key, so the same id appearing twice still gets distinct keys,
        // e.g. charts_song_3 followed by the id.
        itemsIndexed(items, key = { index, it -> "charts_song_$index" + it.id }) { _, item ->
            YouTubeListItem(item, Modifier.clickable { navController.openItem(item, playerConnection) })
        }
    }
}

/** A YouTube Music browse page with its params (route youtube_browse/{browseId}?params={params}), e.g. a mood's songs. */
@Composable
fun YouTubeBrowseScreen(navController: NavHostController, viewModel: YouTubeBrowseViewModel = viewModel()) {
    val page by viewModel.result.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val items = page?.items.orEmpty()
    // This view model's page carries no failure, so it is wrapped as a success and null stays
    // null; the title stays empty until the page arrives.
    PageColumn(navController, page?.title.orEmpty(), page?.let { Result.success(it) }, items.isEmpty()) {
        itemsIndexed(items, key = { index, it -> "browse:$index:" + it.id }) { _, item ->
            YouTubeListItem(item, Modifier.clickable { navController.openItem(item, playerConnection) })
        }
    }
}

/**
 * A YouTube Music browse page by its id alone (route browse/{browseId}, whose [browseId] the graph's
 * [BrowseViewModel] loads), e.g. the whole of a home section: its title and items; a song plays with its radio.
 */
@Composable
fun BrowseScreen(navController: NavHostController, browseId: String?, viewModel: BrowseViewModel = viewModel()) {
    val result by viewModel.result.collectAsState()
    val playerConnection = LocalPlayerConnection.current
    val items = result?.getOrNull()?.items.orEmpty()
    // Unlike the charts and browse-with-params pages, this one passes the Result on unchanged, so
    // a failure reaches PageColumn.
    PageColumn(navController, result?.getOrNull()?.title.orEmpty(), result, items.isEmpty()) {
        // browseId goes into each key. When it is null, the key reads browse:null: followed by the
        // index and id, which is still unique within the list.
        itemsIndexed(items, key = { index, it -> "browse:$browseId:$index:" + it.id }) { _, item ->
            YouTubeListItem(item, Modifier.clickable { navController.openItem(item, playerConnection) })
        }
    }
}

/** One mood or genre: its title over its stripe's colour; a tap opens its page. */
@Composable
fun MoodAndGenresButton(title: String, stripeColor: Long, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val horizon = LocalHorizon.current
    // Clipping comes before background and clickable, so the surface2 fill and the touch ripple
    // both keep the 8dp rounded corners.
    Row(modifier.height(48.dp).clip(RoundedCornerShape(8.dp)).background(horizon.surface2).clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically) {
        // A 6dp stripe that fills the 48dp row's height; Color(Long) reads stripeColor as a packed
        // ARGB value.
        Box(Modifier.fillMaxHeight().width(6.dp).background(Color(stripeColor)))
        // Cut to one line with an ellipsis when the title is too long.
        Text(title, color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(horizontal = 12.dp))
    }
}
