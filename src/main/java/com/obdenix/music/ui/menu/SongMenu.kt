/*
 * Shows a song's action menu: the song as a header with a like button, a divider, then a group of
 * entries that is rebuilt on each composition. The song is read from song.db through a flow keyed
 * by its id, and the download state through the download helper, so the header and the set of
 * entries change as those stores change. Entries that act on the player, or that finish an action,
 * call onDismiss. Add to playlist opens a dialog first and closes the menu only when that dialog
 * finishes, while delete runs in the composition's coroutine scope behind a shared flag.
 */
package com.obdenix.music.ui.menu

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.offline.Download
import com.auralyst.app.R
import com.obdenix.music.App
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.DownloadUtil
import com.obdenix.music.ui.component.Material3MenuGroup
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.DownloadExporter
import com.obdenix.music.utils.deleteUploadedSong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The song's menu: the song as a header with its like toggle, then play next and add to queue.
 * The song is followed in [database], so the header shows a like as soon as it is stored.
 * Add to playlist opens [AddToPlaylistDialog]. [onPlayNext] and [onAddToQueue] come from the player (left out when null); each closes the menu.
 * A downloaded song can be saved to the device's music (Android 10 on), then the menu closes.
 * An uploaded song can be deleted from the account and song.db; the menu closes once it is gone
 * (the entry does nothing while a delete runs, and works again after a failed one).
 */
@Composable
fun SongMenu(
    originalSong: Song,
    database: MusicDatabase,
    onDismiss: () -> Unit,
    onPlayNext: ((Song) -> Unit)? = null,
    onAddToQueue: ((Song) -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Remembered per id, so recompositions reuse one query instead of starting a new one; a
    // different song id builds a new flow.
    val flow = remember(originalSong.id) { database.song(originalSong.id) }
    val stored by flow.collectAsState(initial = originalSong)
    // The flow emits null while the song has no row in song.db, and the menu then falls back to
    // the song it was given.
    val song = stored ?: originalSong
    val context = LocalContext.current
    val downloadUtil = remember { (context.applicationContext as App).component.downloadUtilProvider.get() as DownloadUtil }
    // Null until the download flow first emits, which keeps the export entry hidden until the
    // download is known to be complete.
    val download by remember(song.id) { downloadUtil.getDownload(song.id) }.collectAsState(null)
    val scope = rememberCoroutineScope()
    // Raised before a delete launches and handed to deleteUploadedSong, so taps made while a
    // delete runs fall through the check below.
    val deleting = remember { mutableStateOf(false) }
    Column(modifier) {
        SongListItem(
            song = song,
            trailingContent = {
                IconButton(onClick = { database.query { update(song.song.toggleLike()) } }) {
                    // Liked is read from the stored song, so once the toggle above writes to
                    // song.db, the icon and tint follow when the flow emits the new row.
                    Icon(
                        painterResource(if (song.song.liked) R.drawable.favorite else R.drawable.favorite_border),
                        contentDescription = stringResource(R.string.filter_liked),
                        tint = if (song.song.liked) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                    )
                }
            },
        )
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        var addingToPlaylist by remember(calculation = SongMenuLambda1(0)) as MutableState<Boolean>
        if (addingToPlaylist) {
            // Dismissing the dialog from outside only closes the dialog, while finishing
            // AddToPlaylistDialog closes both the dialog and this menu.
            Dialog(onDismissRequest = { addingToPlaylist = false }) {
                Surface(shape = RoundedCornerShape(20.dp)) {
                    // The dialog receives a one-item list holding this song's id.
                    AddToPlaylistDialog(listOf(song.id), database, onDismiss = {
                        addingToPlaylist = false
                        onDismiss()
                    })
                }
            }
        }
        // Entry order: add to playlist always comes first, then play next and add to queue when
        // their callbacks are given, then export and delete when the song qualifies.
        val items = buildList {
            add(
                Material3MenuItemData(
                    title = { Text(stringResource(R.string.add_to_playlist)) },
                    icon = { Icon(painterResource(R.drawable.playlist_add), null) },
                    onClick = { addingToPlaylist = true },
                ),
            )
            // The menu is dismissed before the callback runs, and the callback gets the song as
            // last read from song.db.
            if (onPlayNext != null) {
                add(
                    Material3MenuItemData(
                        title = { SongMenuLambda4(26)() },
                        icon = { SongMenuLambda4(25)() },
                        onClick = {
                            onDismiss()
                            onPlayNext(song)
                        },
                    ),
                )
            }
            if (onAddToQueue != null) {
                add(
                    Material3MenuItemData(
                        title = { SongMenuLambda4(22)() },
                        icon = { SongMenuLambda4(28)() },
                        onClick = {
                            onDismiss()
                            onAddToQueue(song)
                        },
                    ),
                )
            }
            // Export needs both a completed download and Android 10 (API 29, Q) or later; on older
            // versions a downloaded song shows no export entry.
            if (download?.state == Download.STATE_COMPLETED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(
                    Material3MenuItemData(
                        title = { Text(stringResource(R.string.export_song)) },
                        icon = { Icon(painterResource(R.drawable.download), null) },
                        onClick = {
                            scope.launch(Dispatchers.Main) {
                                // Runs on the main dispatcher; the toast reports whether the
                                // export's Result succeeded, and the menu closes either way.
                                val saved = DownloadExporter.export(context, downloadUtil, song.id).isSuccess
                                Toast.makeText(context, if (saved) R.string.export_song_done else R.string.export_song_failed, Toast.LENGTH_SHORT).show()
                                onDismiss()
                            }
                        },
                    ),
                )
            }
            // Only songs flagged as uploaded get the delete entry.
            if (song.song.isUploaded) {
                add(
                    Material3MenuItemData(
                        title = { SongMenuLambda4(5)() },
                        icon = { Icon(painterResource(R.drawable.delete), null) },
                        onClick = {
                            if (!deleting.value) {
                                // The flag is raised before the launch, so a second tap in the
                                // same frame is already ignored.
                                deleting.value = true
                                scope.launch { deleteUploadedSong(song.id, database, song, context, onDismiss, deleting, deleting) }
                            }
                        },
                    ),
                )
            }
        }
        Material3MenuGroup(items)
    }
}
