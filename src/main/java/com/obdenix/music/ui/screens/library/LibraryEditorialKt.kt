/*
 * Renders the library screen's editorial pieces: a titled list of collection rows, a horizontal
 * strip of filter tabs, and a new-playlist floating button. The tabs are built from the fixed
 * libraryTabs list, where each entry pairs a LibraryFilter with a label resource. The selected tab
 * is marked by text color and an underline bar. LibraryTabsFromScope reads the current filter and
 * the select callback from LocalLibraryTabs, so it draws tabs only when an ancestor provides a
 * LibraryTabState.
 */
package com.obdenix.music.ui.screens.library

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.constants.LibraryFilter
import com.obdenix.music.ui.component.NeutralFab
import com.obdenix.music.ui.component.followNavFold
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.component.pressScale

/**
 * Defaults to null, so code outside a provider sees no tab state. Because it is a static local,
 * changing the provided value recomposes everything under the provider, not just the readers.
 */
val LocalLibraryTabs = staticCompositionLocalOf<LibraryTabState?> { null }

/**
 * The list order is the on-screen tab order. Each filter's enum name is also used as its LazyRow
 * item key, so a filter may appear only once here.
 */
val libraryTabs = listOf(
    LibraryFilter.LIBRARY to R.string.lib_tab_all,
    LibraryFilter.PLAYLISTS to R.string.filter_playlists,
    LibraryFilter.SONGS to R.string.filter_songs,
    LibraryFilter.ALBUMS to R.string.filter_albums,
    LibraryFilter.ARTISTS to R.string.filter_artists,
    LibraryFilter.PODCASTS to R.string.filter_podcasts,
)

val NewPlaylistFabClearance = 88.dp

@Composable
fun CollectionIndex(entries: List<CollectionEntry>, modifier: Modifier = Modifier) {
    // An empty list renders nothing, not even the heading.
    if (entries.isEmpty()) return
    val c = MaterialTheme.colorScheme
    Column(modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp)) {
        Text(
            stringResource(R.string.lib_collections),
            style = MaterialTheme.typography.headlineSmall,
            color = c.onSurface,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        // Each row is a fixed 56 dp tap target. The 0.99 press scale gives a slight shrink while
        // the entry's own click handler handles the tap.
        entries.forEach { entry ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .pressScale(0.99f)
                    .clickable(onClick = entry.onClick)
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(entry.icon),
                    null,
                    tint = c.onSurface,
                    modifier = Modifier.size(22.dp),
                )
                Spacer(Modifier.width(16.dp))
                // The suffix is joined to the resource string with no separator, so any spacing
                // must be part of the suffix. Weight 1 gives the title the row's leftover width,
                // which keeps the chevron at the end; long titles are cut to one line with an
                // ellipsis.
                Text(
                    stringResource(entry.title) + entry.titleSuffix,
                    style = MaterialTheme.typography.titleMedium,
                    color = c.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                Icon(
                    painterResource(R.drawable.navigate_next),
                    null,
                    tint = c.onSurfaceVariant,
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    }
}

@Composable
fun LibraryTabs(current: LibraryFilter, onSelect: (LibraryFilter) -> Unit) {
    val c = MaterialTheme.colorScheme
    LazyRow(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(22.dp),
    ) {
        // Keying by enum name keeps each tab's identity stable across recompositions.
        items(libraryTabs, key = { it.first.name }) { (filter, label) ->
            val on = current == filter
            Column(
                Modifier
                    .pressScale(0.96f)
                    .clickable { onSelect(filter) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(label),
                    style = MaterialTheme.typography.titleMedium,
                    color = if (on) c.onSurface else c.onSurfaceVariant,
                )
                Spacer(Modifier.height(6.dp))
                // The 24 by 2 dp bar is always laid out, and is only transparent when the tab is
                // unselected, so tab height does not change on selection. RoundedCornerShape(50)
                // means 50 percent, which gives the bar pill-shaped ends.
                Box(
                    Modifier
                        .width(24.dp)
                        .height(2.dp)
                        .clip(RoundedCornerShape(50))
                        .background(if (on) c.onSurface else Color.Transparent)
                )
            }
        }
    }
}

@Composable
fun LibraryTabsFromScope(modifier: Modifier = Modifier) {
    // If no LibraryTabState is provided, it returns without drawing anything.
    val tabs = LocalLibraryTabs.current ?: return
    LibraryTabs(tabs.current, tabs.onSelect)
}

@Composable
fun NewPlaylistFab(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // followNavFold is chained after whatever modifier the caller passed in.
    NeutralFab(
        onClick = onClick,
        icon = R.drawable.add,
        description = stringResource(R.string.lib_new_playlist),
        modifier = modifier.followNavFold(),
    )
}
