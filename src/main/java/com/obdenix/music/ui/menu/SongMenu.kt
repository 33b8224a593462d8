package com.obdenix.music.ui.menu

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
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.component.Material3MenuGroup
import com.obdenix.music.ui.component.Material3MenuItemData
import com.obdenix.music.ui.component.SongListItem
import com.obdenix.music.ui.component.painterResource

/**
 * The song's menu: the song as a header with its like toggle, then play next and add to queue.
 * The song is followed in [database], so the header shows a like as soon as it is stored.
 * Add to playlist opens [AddToPlaylistDialog]. [onPlayNext] and [onAddToQueue] come from the player (left out when null); each closes the menu.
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
    val flow = remember(originalSong.id) { database.song(originalSong.id) }
    val stored by flow.collectAsState(initial = originalSong)
    val song = stored ?: originalSong
    Column(modifier) {
        SongListItem(
            song = song,
            trailingContent = {
                IconButton(onClick = { database.query { update(song.song.toggleLike()) } }) {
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
            Dialog(onDismissRequest = { addingToPlaylist = false }) {
                Surface(shape = RoundedCornerShape(20.dp)) {
                    AddToPlaylistDialog(listOf(song.id), database, onDismiss = {
                        addingToPlaylist = false
                        onDismiss()
                    })
                }
            }
        }
        val items = buildList {
            add(
                Material3MenuItemData(
                    title = { Text(stringResource(R.string.add_to_playlist)) },
                    icon = { Icon(painterResource(R.drawable.playlist_add), null) },
                    onClick = { addingToPlaylist = true },
                ),
            )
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
        }
        Material3MenuGroup(items)
    }
}
