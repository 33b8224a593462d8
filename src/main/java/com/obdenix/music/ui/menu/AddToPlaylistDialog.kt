package com.obdenix.music.ui.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.auralyst.app.R
import com.obdenix.music.App
import com.obdenix.music.constants.AddToPlaylistPosition
import com.obdenix.music.constants.PlaylistSortType
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.PlaylistEntity
import com.obdenix.music.ui.component.ItemThumbnail
import com.obdenix.music.ui.component.ListItem
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.utils.SyncUtils
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

private val sortLabels = mapOf(
    PlaylistSortType.CUSTOM to R.string.sort_by_custom,
    PlaylistSortType.CREATE_DATE to R.string.sort_by_create_date,
    PlaylistSortType.NAME to R.string.sort_by_name,
    PlaylistSortType.SONG_COUNT to R.string.sort_by_song_count,
    PlaylistSortType.LAST_UPDATED to R.string.sort_by_date_modified,
)

/** [playlists] in the order [sortType] names; CUSTOM keeps the stored order. */
internal fun sortPlaylists(playlists: List<Playlist>, sortType: PlaylistSortType): List<Playlist> = when (sortType) {
    PlaylistSortType.CUSTOM -> playlists
    PlaylistSortType.CREATE_DATE -> playlists.sortedByDescending { it.playlist.createdAt }
    PlaylistSortType.NAME -> playlists.sortedBy { it.playlist.name.lowercase() }
    PlaylistSortType.SONG_COUNT -> playlists.sortedByDescending { it.songCount }
    PlaylistSortType.LAST_UPDATED -> playlists.sortedByDescending { it.playlist.lastUpdateTime }
}

/**
 * Creates the playlist [name] (trimmed) in song.db with [songIds] in it at [position], while
 * [isCreating] is up; then runs [afterAction] on the main thread. A blank name is refused:
 * [createError] is set and nothing is made. [syncUtils] is not used: it sends likes and saved
 * episodes to the account, no playlists.
 */
suspend fun AddToPlaylistWithAutoScroll(
    name: String,
    songIds: List<String>,
    isCreating: MutableState<Boolean>,
    createError: MutableState<Boolean>,
    database: MusicDatabase,
    position: AddToPlaylistPosition,
    syncUtils: SyncUtils,
    afterAction: () -> Unit,
) {
    createError.value = name.isBlank()
    if (createError.value) return
    isCreating.value = true
    val entity = PlaylistEntity(name = name.trim(), bookmarkedAt = LocalDateTime.now())
    database.insert(entity)
    addSongs(database, entity.id, songIds, position)
    isCreating.value = false
    withContext(Dispatchers.Main) { afterAction() }
}

/**
 * Adds the song [songId] to the playlist [playlistId] at [position] while [isAdding] is up, then
 * runs [onDone].
 */
suspend fun QueueMenuCoroutine(
    database: MusicDatabase,
    position: AddToPlaylistPosition,
    onDone: () -> Unit,
    isAdding: MutableState<Boolean>,
    playlistId: MutableState<String>,
    songId: MutableState<String>,
) {
    isAdding.value = true
    withContext(Dispatchers.IO) { addSongs(database, playlistId.value, listOf(songId.value), position) }
    isAdding.value = false
    onDone()
}

/** Adds [songIds] to the stored playlist [playlistId] (none if it is gone) at [position]. */
private suspend fun addSongs(database: MusicDatabase, playlistId: String, songIds: List<String>, position: AddToPlaylistPosition) {
    database.playlist(playlistId).first()?.let { database.addSongsToPlaylist(it, songIds.map { id -> id to null }, position == AddToPlaylistPosition.BEGINNING) }
}

/**
 * While [show] is up, the create dialog; its Create makes the playlist with [songIds] through
 * [AddToPlaylistDialogLambda]'s handler 0, which closes it, then runs [afterAction].
 */
@Composable
fun CreatePlaylist(show: MutableState<Boolean>, songIds: List<String>, database: MusicDatabase, afterAction: () -> Unit) {
    // Remembered whether shown or not: the create runs on after the dialog has closed.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val syncUtils = remember { (context.applicationContext as App).component.syncUtilsProvider.get() as SyncUtils }
    val isCreating = remember { mutableStateOf(false) }
    val createError = remember { mutableStateOf(false) }
    if (show.value) {
        VolumeMath.CreatePlaylistDialog({ show.value = false }, "", { name ->
            AddToPlaylistDialogLambda(scope, show, isCreating, createError, database, AddToPlaylistPosition.END, syncUtils, afterAction, name, songIds)()
        }, isCreating.value)
    }
}

/**
 * Adds the songs [songIds] to a saved playlist of song.db: the editable playlists, ordered by the
 * sort chips; a tap on one appends the songs to it and closes through [onDismiss]. Its first row
 * opens the create dialog, which makes a new playlist with the songs and closes the same way.
 */
@Composable
fun AddToPlaylistDialog(songIds: List<String>, database: MusicDatabase, onDismiss: () -> Unit) {
    var sortType by rememberSaveable { mutableStateOf(PlaylistSortType.LAST_UPDATED) }
    val stored by remember { database.playlistsByLastUpdateTime() }.collectAsState(emptyList())
    val playlists = sortPlaylists(stored.filter { it.playlist.isEditable }, sortType)
    val showCreate = remember { mutableStateOf(false) }
    CreatePlaylist(showCreate, songIds, database, onDismiss)
    Column(Modifier.padding(vertical = 16.dp)) {
        Text(stringResource(R.string.add_to_playlist), style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(horizontal = 24.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(PlaylistSortType.entries) { type ->
                FilterChip(
                    selected = sortType == type,
                    onClick = AddToPlaylistDialogLambda19(0, type) { sortType = it },
                    label = { Text(stringResource(sortLabels.getValue(type))) },
                )
            }
        }
        LazyColumn(Modifier.heightIn(max = 420.dp)) {
            item(key = "create") {
                ListItem(
                    title = stringResource(R.string.create_playlist), subtitle = null,
                    thumbnailContent = { Icon(painterResource(R.drawable.add), null, Modifier.size(48.dp).padding(12.dp)) },
                    modifier = Modifier.clickable { showCreate.value = true },
                )
            }
            items(playlists, key = { it.id }) { playlist ->
                ListItem(
                    title = playlist.playlist.name,
                    subtitle = pluralStringResource(R.plurals.n_song, playlist.songCount, playlist.songCount),
                    thumbnailContent = {
                        ItemThumbnail(
                            playlist.playlist.thumbnailUrl ?: playlist.songThumbnails.firstOrNull(), isActive = false, isPlaying = false,
                            shape = RoundedCornerShape(6.dp), modifier = Modifier.size(48.dp),
                        )
                    },
                    modifier = Modifier.clickable {
                        database.query {
                            addSongsToPlaylist(playlist, songIds.map { it to null }, atTop = false)
                            updatePlaylistLastUpdated(playlist.id, LocalDateTime.now())
                        }
                        onDismiss()
                    },
                )
            }
        }
    }
}
