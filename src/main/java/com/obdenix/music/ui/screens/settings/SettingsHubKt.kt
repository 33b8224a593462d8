package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.Material3SettingsGroup
import java.text.Normalizer

/**
 * Body of the Settings Hub.
 *
 * Layout (when search is blank):
 *   1. [SettingsSearchField].
 *   2. The [recommended] content.
 *   3. Shelf groups: two curated route groups followed by a trailing group with every tile
 *      whose route is in neither curated group.
 *
 * Layout (when search is non-blank):
 *   - The [SettingsSearchIndex] entries plus the tiles are ranked against the query with
 *     [normalizeForSettingsSearch] applied to both sides.
 *   - Title hits rank above section hits, which rank above category and description hits; the
 *     source order breaks ties.
 *   - An empty result shows a headline plus a one-line hint underneath.
 */
@Composable
internal fun SettingsHubBody(
    search: String,
    onSearch: (String) -> Unit,
    tiles: List<SettingsTile>,
    onTileClick: (SettingsTile) -> Unit,
    recommended: @Composable () -> Unit,
) {
    // 1. Search field
    SettingsSearchField(
        value = search,
        onValueChange = onSearch,
    )
    Spacer(Modifier.height(16.dp))

    if (search.isBlank()) {
        // 2. Recommended content + 3. Shelf
        recommended()
        Spacer(Modifier.height(24.dp))
        SettingsShelf(
            tiles = tiles,
            onTileClick = onTileClick,
        )
    } else {
        // Search-mode results — ranking lives in [rankSettings].
        SettingsSearchResults(
            search = search,
            tiles = tiles,
            onTileClick = onTileClick,
        )
    }
}

@Composable
private fun SettingsSearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme
    val focusManager = LocalFocusManager.current
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.bodyLarge.copy(color = cs.onSurface),
        cursorBrush = SolidColor(cs.primary),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
        decorationBox = { innerTextField ->
            PlayerSearchField(
                value = value,
                onValueChange = onValueChange,
                innerTextField = innerTextField,
            )
        },
    )
}

@Composable
private fun SettingsSearchResults(
    search: String,
    tiles: List<SettingsTile>,
    onTileClick: (SettingsTile) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Merge curated [SettingsSearchIndex] entries with the live tile catalog so every visible
    // shelf row is searchable.
    val searchEntries = remember(configuration, tiles) {
        val curated = SettingsSearchIndex.map { entry ->
            SearchableSetting(
                title = context.getString(entry.title),
                description = entry.description?.let { context.getString(it) },
                section = entry.section?.let { context.getString(it) },
                category = context.getString(entry.category),
                route = entry.route,
            )
        }
        val tilesAsFlat = tiles.map { tile ->
            val title = context.getString(tile.title)
            SearchableSetting(
                title = title,
                description = context.getString(tile.caption),
                section = null,
                category = title,
                route = tile.route,
            )
        }
        curated + tilesAsFlat
    }
    val ranked = remember(search, searchEntries) {
        rankSettings(search, searchEntries)
    }
    val cs = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    if (ranked.isEmpty()) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 48.dp, end = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.hub_search_empty),
                style = typography.titleMedium,
                color = cs.onSurface,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.hub_search_empty_hint),
                style = typography.bodyMedium,
                color = cs.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        Material3SettingsGroup(
            items = ranked.map { setting ->
                Material3SettingsItem(
                    title = { SearchHighlightedText(setting.title, search) },
                    description = { Text(settingSubtitle(setting)) },
                    onClick = {
                        // Only rows that map to a settings route navigate.
                        if (setting.route.startsWith("settings/")) onTileClick(
                            SettingsTile(setting.route, 0, 0, 0, 0, 0),
                        )
                    },
                )
            },
        )
    }
}

@Composable
internal fun SettingsShelf(
    tiles: List<SettingsTile>,
    onTileClick: (SettingsTile) -> Unit,
    modifier: Modifier = Modifier,
) {
    val when_You_Listen = setOf(
        "settings/player",
        "settings/appearance",
        "settings/content",
        "settings/ai",
    )
    val privacy = setOf(
        "settings/privacy",
        "settings/storage",
        "settings/backup_restore",
    )
    val remainingTiles = tiles
        .filter { it.route !in when_You_Listen && it.route !in privacy }

    val groups = listOf(
        tiles.filter { it.route in when_You_Listen },
        tiles.filter { it.route in privacy },
        remainingTiles,
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        groups.filter { it.isNotEmpty() }.forEach { group ->
            Material3SettingsGroup(
                items = group.map { tile ->
                    Material3SettingsItem(
                        icon = painterResource(tile.icon),
                        title = { Text(stringResource(tile.title)) },
                        onClick = { onTileClick(tile) },
                    )
                },
            )
        }
    }
}

private data class SearchableSetting(
    val title: String,
    val description: String?,
    val section: String?,
    val category: String,
    val route: String,
)

/**
 * Subtitle for a search-result row, most specific first: the section, then the description,
 * then the category. Always returns the category when the other two are missing or blank.
 */
private fun settingSubtitle(setting: SearchableSetting): String =
    setting.section?.takeIf { it.isNotBlank() }
        ?: setting.description?.takeIf { it.isNotBlank() }
        ?: setting.category

/**
 * Maximum number of search results rendered.
 */
private const val MAX_SEARCH_RESULTS: Int = 40

private val combiningMarks = Regex("\\p{Mn}+")
private val notLettersOrDigits = Regex("[^\\p{L}\\p{N}]+")

/**
 * NFD-normalizes [value], removes [combiningMarks] matches, lower-cases, replaces
 * [notLettersOrDigits] matches with a space, and trims.
 */
internal fun normalizeForSettingsSearch(value: String): String =
    Normalizer.normalize(value, Normalizer.Form.NFD)
        .replace(combiningMarks, "")
        .lowercase()
        .replace(notLettersOrDigits, " ")
        .trim()

/**
 * Ranks [entries] against [search]. A query with no tokens after normalization yields an
 * empty result.
 *
 * Scoring is per-token: the query is normalized with [normalizeForSettingsSearch] and split into
 * tokens. Each token is matched against, strongest first: the title as a whole; any title word;
 * the section / category / description. Every token has to land somewhere for a row to show
 * (so "foo bar" requires both), and the points accumulate across tokens.
 */
private fun rankSettings(
    search: String,
    entries: List<SearchableSetting>,
): List<SearchableSetting> {
    /**
     * A ranked search hit. [score] drives ordering; [index] is the entry's position in the source
     * so two hits with the same score keep their source order.
     */
    data class Hit(
        /** Higher = better match. */
        val score: Int,
        /** Index in the source list — stable tiebreaker. */
        val index: Int,
        val entry: SearchableSetting,
    )

    val tokens = normalizeForSettingsSearch(search).split(*charArrayOf(' ')).filter { it.isNotEmpty() }
    if (tokens.isEmpty()) return emptyList()
    // Normalized whole query — a row whose title is exactly this string gets a bonus above a
    // same-score partial match.
    val wholeQuery = tokens.joinToString(" ")
    return entries
        .mapIndexedNotNull { index, entry -> scoreEntry(entry, tokens, wholeQuery)?.let { Hit(it, index, entry) } }
        .sortedWith(compareByDescending<Hit> { it.score }.thenBy { it.index })
        .take(MAX_SEARCH_RESULTS)
        .map { it.entry }
}

/**
 * Cumulative relevance of [entry] against [tokens], or null if any token misses entirely.
 * Title matches dominate, and section / category / description matches are weaker.
 * [wholeQuery] is the normalized full query; a title reading exactly that gets a bonus.
 */
private fun scoreEntry(
    entry: SearchableSetting,
    tokens: List<String>,
    wholeQuery: String,
): Int? {
    val title = normalizeForSettingsSearch(entry.title)
    val section = entry.section?.let(::normalizeForSettingsSearch).orEmpty()
    val category = normalizeForSettingsSearch(entry.category)
    val description = entry.description?.let(::normalizeForSettingsSearch).orEmpty()
    val titleWords = title.split(*charArrayOf(' '))
    var total = 0
    for (token in tokens) {
        val part = when {
            title.startsWith(token) -> 120 // title starts with the token
            titleWords.any { it.startsWith(token) } -> 100 // a title word starts with the token
            title.contains(token) -> 80 // token appears mid-title
            section.contains(token) -> 40
            category.contains(token) -> 35
            description.contains(token) -> 30
            else -> return null // any token missing ⇒ no match (AND semantics)
        }
        total += part
    }
    // The row's whole title is exactly what was typed.
    if (title == wholeQuery) total += 50
    return total
}
