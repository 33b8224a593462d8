/*
 * Renders the now-playing song's action menu in Compose: a title and artist header, a three-button
 * transport row, and a list of Material3MenuItemData rows handed to Material3MenuGroup. Everything
 * reads from LocalPlayerConnection, whose isEffectivelyPlaying flow picks the play or pause glyph;
 * without a connection nothing is drawn. Rows that open another page share one leave step that
 * dismisses the menu and folds the player sheet before navigating. The small private composables
 * supply the icon and text slots these rows use.
 */
package com.obdenix.music.ui.menu

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.auralyst.app.R
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.Material3MenuGroup
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.component.painterResource

@Composable
private fun replayIcon() {
    Icon(painterResource(R.drawable.replay), null, Modifier.size(24.dp))
}

@Composable
private fun offlineIcon() {
    Icon(painterResource(R.drawable.offline), null, Modifier.size(24.dp))
}

@Composable
private fun offlineIconUnsized() {
    Icon(painterResource(R.drawable.offline), null)
}

@Composable
private fun removeDownloadText() {
    Text(stringResource(R.string.remove_download))
}

@Composable
private fun circularProgressIndicator() {
    VolumeMath.CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        strokeWidth = 2.dp,
    )
}

@Composable
private fun resyncText() {
    Text(stringResource(R.string.resync))
}

/**
 * Sized explicitly to 24dp, which is Material3's default Icon size, so it lines up with the
 * unsized share icon.
 */
@Composable
private fun infoIcon() {
    Icon(painterResource(R.drawable.info), null, Modifier.size(24.dp))
}

@Composable
private fun editIcon() {
    Icon(painterResource(R.drawable.edit), null)
}

@Composable
private fun editPlaylistText() {
    Text(stringResource(R.string.edit_playlist))
}

@Composable
private fun editText() {
    Text(stringResource(R.string.edit))
}

@Composable
private fun editDescText() {
    Text(stringResource(R.string.edit_desc))
}

@Composable
private fun downloadingText() {
    Text(stringResource(R.string.downloading))
}

@Composable
private fun downloadIcon() {
    Icon(painterResource(R.drawable.download), null)
}

@Composable
private fun actionDownloadText() {
    Text(stringResource(R.string.action_download))
}

@Composable
private fun startRadioText() {
    Text(stringResource(R.string.start_radio))
}

@Composable
private fun downloadDescText() {
    Text(stringResource(R.string.download_desc))
}

@Composable
private fun exportPlaylistIcon() {
    Icon(painterResource(R.drawable.export_playlist), null)
}

@Composable
private fun exportPlaylistText() {
    Text(stringResource(R.string.export_playlist))
}

@Composable
private fun deleteIcon() {
    Icon(painterResource(R.drawable.delete), null)
}

@Composable
private fun deleteText() {
    Text(stringResource(R.string.delete))
}

@Composable
private fun deleteDescText() {
    Text(stringResource(R.string.delete_desc))
}

@Composable
private fun shareIcon() {
    Icon(painterResource(R.drawable.share), null)
}

@Composable
private fun shareText() {
    Text(stringResource(R.string.share))
}

@Composable
private fun shareDescText() {
    Text(stringResource(R.string.share_desc))
}

@Composable
private fun startRadioDescText() {
    Text(stringResource(R.string.start_radio_desc))
}

@Composable
private fun playIcon() {
    Icon(
        painterResource(R.drawable.play),
        null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
private fun shuffleIcon() {
    Icon(
        painterResource(R.drawable.shuffle),
        null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The now-playing song's menu, opened from the player: the song as a header, previous,
 * play/pause and next, then start radio (not from a queue row, [isQueueTrigger]), details,
 * share, Listen Together, the equalizer and ambient mode. Each row but the transport closes the
 * menu through [onDismiss]; the rows that open a page also fold the player down to its mini bar.
 */
@Composable
fun PlayerMenu(
    mediaMetadata: MediaMetadata,
    navController: NavHostController,
    playerBottomSheetState: BottomSheetState,
    isQueueTrigger: Boolean? = false,
    onShowDetailsDialog: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning early when no connection is provided leaves the sheet empty instead of failing on
    // a missing player.
    val playerConnection = LocalPlayerConnection.current ?: return
    // Collecting the flow as state makes this composable recompose whenever playback starts or
    // stops, so the icon and its content description at 215 always switch together.
    val playing by playerConnection.isEffectivelyPlaying.collectAsState()
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current
    // One haptic lambda is rebuilt on each recomposition and shared by all three transport
    // buttons; TextHandleMove gives a light tick rather than a long-press buzz.
    val tick = { haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove) }
    Column {
        // The title is cut to one line with an ellipsis so long names don't push the transport row
        // down.
        Text(mediaMetadata.title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 24.dp))
        // joinToString uses its default ", " separator, so artists named A and B show as "A, B";
        // maxLines keeps it to one line, but with no overflow setting the excess is clipped rather
        // than ellipsized.
        Text(mediaMetadata.artists.joinToString { it.name }, style = MaterialTheme.typography.bodyMedium, maxLines = 1,
            color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(horizontal = 24.dp))
        // SpaceEvenly gives the three buttons equal gaps across the full width, and
        // CenterVertically keeps the larger play/pause glyph aligned with the skip icons.
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), Arrangement.SpaceEvenly, Alignment.CenterVertically) {
            // The same factory builds all three transport handlers from the shared tick and
            // connection, differing only in the integer passed: 1 here, 2 and 3 below.
            IconButton(onClick = PlayerMenuLambda92(tick, playerConnection, 1)) {
                Icon(painterResource(R.drawable.skip_previous), stringResource(R.string.previous))
            }
            IconButton(onClick = PlayerMenuLambda92(tick, playerConnection, 2)) {
                // This glyph is 28dp while the skip icons keep the 24dp default, so the play/pause
                // control stands out.
                Icon(painterResource(if (playing) R.drawable.pause else R.drawable.play),
                    stringResource(if (playing) R.string.pause else R.string.play), Modifier.size(28.dp))
            }
            IconButton(onClick = PlayerMenuLambda92(tick, playerConnection, 3)) {
                Icon(painterResource(R.drawable.skip_next), stringResource(R.string.next))
            }
        }
        Material3MenuGroup(
            buildList {
                // isQueueTrigger is nullable and compared with != true, so both null and false
                // show the radio row; only an explicit true hides it.
                if (isQueueTrigger != true) {
                    add(Material3MenuItemData(
                        title = { startRadioText() },
                        icon = { Icon(painterResource(R.drawable.radio), null) },
                        description = { startRadioDescText() },
                        onClick = PlayerMenuLambda92(playerConnection, onDismiss),
                    ))
                }
                // The details callback runs before onDismiss, so the caller can open its dialog
                // while the menu is still composed.
                add(Material3MenuItemData(
                    title = { Text(stringResource(R.string.details)) },
                    icon = { infoIcon() },
                    onClick = {
                        onShowDetailsDialog()
                        onDismiss()
                    },
                ))
                // Share sends the song as plain text to a system chooser rather than to a fixed
                // target app.
                add(Material3MenuItemData(
                    title = { shareText() },
                    icon = { shareIcon() },
                    description = { shareDescText() },
                    onClick = {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, "https://music.youtube.com/watch?v=${mediaMetadata.id}")
                        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        onDismiss()
                    },
                ))
                // Rows that open another page call leave; the menu is dismissed first, then
                // collapseSoft folds the player down to its mini bar so the new page is visible.
                val leave = {
                    onDismiss()
                    playerBottomSheetState.collapseSoft()
                }
                // The listen_together route string must match the route registered in the app's
                // navigation graph, or navigate will throw.
                add(Material3MenuItemData(
                    title = { Text(stringResource(R.string.listen_together)) },
                    icon = { Icon(painterResource(R.drawable.group), null) },
                    onClick = {
                        leave()
                        navController.navigate("listen_together")
                    },
                ))
                // The factory takes the same navController and leave lambda as the Listen Together
                // row.
                add(Material3MenuItemData(
                    title = { Text(stringResource(R.string.equalizer)) },
                    icon = { Icon(painterResource(R.drawable.equalizer), null) },
                    onClick = PlayerMenuLambda95(navController, leave),
                ))
                // The same two values are passed in the reverse order from the equalizer row.
                add(Material3MenuItemData(
                    title = { Text(stringResource(R.string.entry_ambient_mode)) },
                    icon = { Icon(painterResource(R.drawable.fullscreen), null) },
                    onClick = PlayerMenuLambda95(leave, navController),
                ))
            },
        )
    }
}
