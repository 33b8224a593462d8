/*
 * Builds the content settings page: a switch for each lyrics source, switches for the library
 * jobs, and a row whose click hands the dialog flag to ContentSettingsLambda5. The provider order
 * is kept as one string preference, where an empty value means the registry's default order. Each
 * arrow in the dialog rewrites the whole list as one comma-joined string. That write recomposes
 * the page, so the row's caption and the dialog are both rebuilt from the new value.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.constants.AlbumForYouKey
import com.obdenix.music.constants.ContentTagsKey
import com.obdenix.music.constants.EnableLrcLibKey
import com.obdenix.music.constants.EnableLrcRedKey
import com.obdenix.music.constants.EnableSimpMusicKey
import com.obdenix.music.constants.EnableUnisonKey
import com.obdenix.music.constants.LyricsProviderOrderKey
import com.obdenix.music.constants.SmartDownloadKey
import com.obdenix.music.lyrics.LyricsProviderRegistry
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.rememberPreference
import java.util.Collections

/**
 * Content: the lyrics sources the app asks (each read by its provider as enabled or not) and the
 * order LyricsHelper asks them in; the library's daily jobs, which App's start-up observers
 * schedule or cancel as their switches change.
 */
@Composable
fun ContentSettings(navController: NavController) {
    // The empty default means no order has been stored yet. The first move stores the full list,
    // and from then on the stored order is used instead of the registry's default.
    var order by rememberPreference(LyricsProviderOrderKey, "")
    // Recomputed on every composition from order, so writing order is all a move has to do for the
    // caption and the dialog rows to show the new sequence.
    val names = if (order.isBlank()) LyricsProviderRegistry.getDefaultProviderOrder() else LyricsProviderRegistry.deserializeProviderOrder(order)
    // ContentSettingsLambda5: 1 opens the order dialog, 0 closes it.
    val ordering = remember { mutableStateOf<Any?>(false) }
    SettingsPage(stringResource(R.string.settings_content), navController) {
        // The four source switches default to on, and each one writes its own Boolean key through
        // switchItem.
        Material3SettingsGroup(title = stringResource(R.string.lyrics_sources), items = listOf(
            switchItem(EnableLrcRedKey, true, R.string.enable_lrcred, R.string.enable_lrcred_caption),
            switchItem(EnableLrcLibKey, true, R.string.enable_lrclib, R.string.enable_lrclib_caption),
            switchItem(EnableSimpMusicKey, true, R.string.enable_simpmusic, R.string.enable_simpmusic_caption),
            switchItem(EnableUnisonKey, true, R.string.enable_unison, R.string.enable_unison_caption),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.lyrics_provider_order)) },
                description = { Text(names.joinToString()) },
                onClick = ContentSettingsLambda5(1, ordering),
            ),
        ))
        // The library switches default to off.
        Material3SettingsGroup(title = stringResource(R.string.library), items = listOf(
            switchItem(SmartDownloadKey, false, R.string.smart_download, R.string.smart_download_desc),
            switchItem(AlbumForYouKey, false, R.string.album_for_you, R.string.album_for_you_desc),
            switchItem(ContentTagsKey, false, R.string.content_tags, R.string.content_tags_desc),
        ))
    }
    // The order dialog is composed only while the flag holds exactly true. Any other value ends
    // the function after the page has been drawn.
    if (ordering.value != true) return
    AlertDialog(
        onDismissRequest = ContentSettingsLambda5(0, ordering),
        title = { Text(stringResource(R.string.lyrics_provider_order)) },
        text = {
            Column {
                // One row per source in the current order. The row's index is also the position
                // its arrows swap.
                names.forEachIndexed { index, name ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The weighted name takes the free width, which pushes both arrows to the
                        // end of the row.
                        Text(name, Modifier.weight(1f))
                        // Up is disabled on the first row, so index - 1 is never -1. Example: with
                        // names A,B,C, Up on index 2 swaps positions 2 and 1 and stores "A,C,B".
                        IconButton(onClick = { order = names.swapped(index, index - 1) }, enabled = index > 0) {
                            Icon(painterResource(R.drawable.arrow_upward), stringResource(R.string.move_up))
                        }
                        // Down is disabled on the last row, so index + 1 never passes lastIndex.
                        // Down on index 0 of A,B,C stores "B,A,C".
                        IconButton(onClick = { order = names.swapped(index, index + 1) }, enabled = index < names.lastIndex) {
                            Icon(painterResource(R.drawable.arrow_downward), stringResource(R.string.move_down))
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = ContentSettingsLambda5(0, ordering)) { Text(stringResource(android.R.string.ok)) } },
    )
}

/** The order with the sources at [i] and [j] swapped, in the form LyricsProviderRegistry reads (names, comma-separated). */
private fun List<String>.swapped(i: Int, j: Int) = toMutableList().also { Collections.swap(it, i, j) }.joinToString(",")
