/*
 * Shows the changelog as a lazy list: a header row with a back button and title, then one
 * ReleaseItem per release in the list. The list holds only InstalledRelease.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.utils.ReleaseInfo

/** The changelog: each release known to the app with its notes; [onDismiss] closes it. */
@Composable
fun ChangelogScreen(onDismiss: () -> Unit) {
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(Modifier.padding(start = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDismiss) { Icon(painterResource(R.drawable.arrow_back), null) }
                Text(stringResource(R.string.changelog), style = MaterialTheme.typography.titleLarge, color = LocalHorizon.current.ink)
            }
        }
        // tagName is the item key, so a release keeps its place and state across recomposition.
        items(listOf(InstalledRelease), key = { it.tagName }) { ReleaseItem(it) }
    }
}

/** One release of the changelog: its version, its date when known, and its notes. */
@Composable
fun ReleaseItem(release: ReleaseInfo) {
    // Colours come from LocalHorizon: ink for the headings and text2 for the date and notes.
    val horizon = LocalHorizon.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp)) {
        Text(stringResource(R.string.version_format, release.versionName), style = MaterialTheme.typography.titleMedium, color = horizon.ink)
        // The date line is left out when the date is an empty string.
        if (release.releaseDate.isNotEmpty()) Text(release.releaseDate, style = MaterialTheme.typography.bodySmall, color = horizon.text2)
        // Blank notes are replaced by the changelog_empty text, so a release never shows an empty
        // body.
        Text(release.description.ifBlank { stringResource(R.string.changelog_empty) }, style = MaterialTheme.typography.bodyMedium, color = horizon.text2)
    }
}
