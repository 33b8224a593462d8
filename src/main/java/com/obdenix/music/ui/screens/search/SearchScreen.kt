/*
 * Runs the search screen in two modes chosen by the saved `submitted` query. While it is null, the
 * list shows shortcuts and suggestions for what is typed; once it is set, the list shows the
 * sections of a per-query OnlineSearchViewModel. Typing feeds the suggestion ViewModel through a
 * LaunchedEffect and clears `submitted`. Submitting from the keyboard or a history row goes
 * through search(), which sets both states and hands the query to SearchScreenHandleSearch.
 * onlineSearchViewModel builds the ViewModel with the query as its argument, and SearchItemRow
 * draws each result or suggestion row.
 */
package com.obdenix.music.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.auralyst.app.R
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.LocalDatabase
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.screens.openItem
import com.obdenix.music.ui.screens.subtitleOf
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.viewmodels.OnlineSearchSuggestionViewModel
import com.obdenix.music.viewmodels.OnlineSearchViewModel
import kotlinx.coroutines.launch

/** Marks a query that comes from a recognised song (MainActivityNavControllerLambda case 3). */
private const val SEARCH_QUERY_MARKER = "__obdenix_search_query__"

/** The shortcuts the search screen offers before anything is typed: label, icon and SearchScreenNavAction's id. */
private val searchShortcuts = listOf(
    Triple(R.string.local_songs_title, R.drawable.library_music, 1),
    Triple(R.string.liked_songs, R.drawable.favorite, 4),
    Triple(R.string.downloaded_songs, R.drawable.download, 5),
    Triple(R.string.uploaded_songs, R.drawable.upload, 2),
    Triple(R.string.search_shortcut_cached, R.drawable.cached, 6),
    Triple(R.string.episodes_for_later, R.drawable.media_bookmark, 8),
    Triple(R.string.search_shortcut_new_episodes, R.drawable.media_bookmark, 9),
    Triple(R.string.search_shortcut_recognize, R.drawable.mic, 16),
    Triple(R.string.search_shortcut_recognition_history, R.drawable.history, 14),
    Triple(R.string.theme, R.drawable.palette, 20),
    Triple(R.string.dynamic_island, R.drawable.ic_dynamic_island, 21),
    Triple(R.string.sync_pc_title, R.drawable.sync, 22),
    Triple(R.string.search_shortcut_romanization, R.drawable.translate, 23),
    Triple(R.string.search_shortcut_login, R.drawable.login, 25),
)

/**
 * Search: a field over the shortcuts (while nothing is typed) and the suggestions of the graph's [OnlineSearchSuggestionViewModel] (past
 * searches starting with what is typed, then the top result's items); a submitted query is stored
 * in search_history and its YouTube Music results ([OnlineSearchViewModel]) are shown in sections.
 * [initialQuery] (route search/{query}) is searched at once.
 */
@Composable
fun SearchScreen(
    navController: NavHostController,
    initialQuery: String? = null,
    suggestionViewModel: OnlineSearchSuggestionViewModel = viewModel(),
) {
    val database = LocalDatabase.current
    val horizon = LocalHorizon.current
    val playerConnection = LocalPlayerConnection.current
    val scope = rememberCoroutineScope()
    // A query that begins with SEARCH_QUERY_MARKER loses the marker, so SEARCH_QUERY_MARKER +
    // "abc" becomes "abc". Other text is kept as it is, and a null query becomes empty.
    val start = initialQuery?.removePrefix(SEARCH_QUERY_MARKER).orEmpty()
    // Both states are saveable, so the typed text and the submitted query survive activity
    // recreation.
    var query by rememberSaveable { mutableStateOf(start) }
    // A non-blank start opens straight into results. This path bypasses search(), so the query is
    // not passed to SearchScreenHandleSearch.
    var submitted by rememberSaveable { mutableStateOf(start.ifBlank { null }) }
    // The effect restarts on each change of query and pushes the trimmed text, so padded input
    // gives the same suggestions as the bare text.
    LaunchedEffect(query) { suggestionViewModel.query.value = query.trim() }
    val suggestions by suggestionViewModel.viewState.collectAsState()
    // Only a submitted query creates or fetches a results ViewModel. While it is null, summary and
    // failure stay null and the results branch is not drawn.
    val online = submitted?.let { onlineSearchViewModel(it) }
    val summary = online?.summaryPage?.collectAsState()?.value
    val failure = online?.error?.collectAsState()?.value

    // Trims the text and ignores it when nothing is left. Otherwise it sets both states, which
    // switches to results, and runs SearchScreenHandleSearch in a coroutine of this screen.
    fun search(text: String) {
        val q = text.trim()
        if (q.isEmpty()) return
        query = q
        submitted = q
        scope.launch { SearchScreenHandleSearch(database, q, 0).run() }
    }

    Column(Modifier.fillMaxWidth()) {
        // Any edit clears submitted, so the list falls back to suggestions until the next search.
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                submitted = null
            },
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            placeholder = { Text(stringResource(R.string.search_hint)) },
            leadingIcon = { Icon(painterResource(R.drawable.search), null) },
            singleLine = true,
            shape = RoundedCornerShape(24.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search(query) }),
        )
        LazyColumn(Modifier.fillMaxWidth()) {
            // Null means suggestion mode, set by typing; non-null means result mode, set by
            // search() or the route.
            if (submitted == null) {
                // Shortcuts show only while the field is empty or holds nothing but whitespace.
                if (query.isBlank()) item(key = "shortcuts") {
                    Text(
                        stringResource(R.string.search_shortcuts),
                        style = MaterialTheme.typography.titleMedium,
                        color = horizon.ink,
                        modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp),
                    )
                    FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Ids are stored as Int and narrowed to Byte for SearchScreenNavAction.
                        searchShortcuts.forEach { (label, icon, id) ->
                            AssistChip(
                                onClick = SearchScreenNavAction(navController, id.toByte()),
                                label = { Text(stringResource(label)) },
                                leadingIcon = { Icon(painterResource(icon), null, Modifier.size(18.dp)) },
                            )
                        }
                    }
                }
                // Prefixed keys keep history rows and suggestion rows apart even when their ids
                // match. Tapping a past query goes through search() again.
                items(suggestions.history, key = { "history:" + it.id }) { entry ->
                    Row(
                        Modifier.fillMaxWidth().clickable { search(entry.query) }.padding(horizontal = 20.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(painterResource(R.drawable.history), null, Modifier.size(20.dp), tint = horizon.text2)
                        Spacer(Modifier.width(16.dp))
                        Text(entry.query, color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                items(suggestions.items, key = { "suggestion:" + it.id }) { item ->
                    SearchItemRow(item) { navController.openItem(item, playerConnection) }
                }
            } else {
                // The order of these branches matters. With neither summary nor failure, the
                // screen shows loading. With summary null and failure set, it shows search_failed.
                // With an empty summary and no failure, it shows no_results_found. Only a summary
                // with sections reaches the last branch.
                when {
                    summary == null && failure == null -> item(key = "loading") {
                        CircularProgressIndicator(Modifier.padding(32.dp).size(32.dp))
                    }
                    summary == null || summary.summaries.isEmpty() -> item(key = "empty") {
                        Text(
                            stringResource(if (failure != null) R.string.search_failed else R.string.no_results_found),
                            color = horizon.text2,
                            modifier = Modifier.padding(24.dp),
                        )
                    }
                    else -> summary.summaries.forEach { section ->
                        item(key = "title:" + section.title) {
                            Text(
                                section.title,
                                style = MaterialTheme.typography.titleMedium,
                                color = horizon.ink,
                                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 4.dp),
                            )
                        }
                        // Keys join the section title and the item id, so one item may appear in
                        // two sections. Section titles must differ, though, because the header
                        // keys are built from them too.
                        items(section.items, key = { section.title + ":" + it.id }) { item ->
                            SearchItemRow(item) { navController.openItem(item, playerConnection) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The graph's [OnlineSearchViewModel] for [query], one per query in this destination: the field
 * searches in place, so the query goes to the ViewModel's SavedStateHandle as its `query` argument.
 */
@Composable
private fun onlineSearchViewModel(query: String): OnlineSearchViewModel {
    // Throws IllegalStateException when no ViewModelStoreOwner is provided.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    // Starts from the owner's default extras when it has them, so whatever those extras carry is
    // kept and only the arguments bundle is added.
    val defaults = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    val extras = MutableCreationExtras(defaults).apply { set(DEFAULT_ARGS_KEY, bundleOf("query" to query)) }
    // The key is built from the query, so each distinct query gets its own ViewModel in the
    // owner's store, and searching a query again reuses the one already made.
    return viewModel(owner, key = "online_search:$query", extras = extras)
}

/**
 * Draws one tappable row for a search result or suggestion: thumbnail, title, and a subtitle when
 * there is one.
 */
@Composable
private fun SearchItemRow(item: YTItem, onClick: () -> Unit) {
    val horizon = LocalHorizon.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Artists get a round thumbnail and other items a rounded square; the surface2 background
        // is drawn behind the image.
        AsyncImage(
            model = item.thumbnail,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(48.dp).clip(if (item is ArtistItem) CircleShape else RoundedCornerShape(8.dp)).background(horizon.surface2),
        )
        Spacer(Modifier.width(14.dp))
        // Weight 1 gives the text the width left after the thumbnail and spacer.
        Column(Modifier.weight(1f)) {
            Text(item.title, color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The subtitle is skipped when subtitleOf returns null or only whitespace, leaving the
            // title alone.
            subtitleOf(item)?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = horizon.text2, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
