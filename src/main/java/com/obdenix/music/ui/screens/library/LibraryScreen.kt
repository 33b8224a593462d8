/*
 * Builds the library tab and the on-device songs page. LibraryScreen keeps the chosen tab and
 * shows LibraryMixScreen for the first one; otherwise it shows a single list of playlists, songs
 * or albums from their ViewModels. Long-press menus open in dialogs driven by two nullable state
 * holders. LocalSongsScreen reads songs, a count and scan progress from LocalSongsViewModel, asks
 * for the audio permission on first show and keeps its sort choice in preferences. Both screens
 * draw rows through LibraryRow, which makes a row clickable only when it has a handler.
 */
package com.obdenix.music.ui.screens.library

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil3.compose.AsyncImage
import com.auralyst.app.R
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import coil3.util.toMediaItem
import com.obdenix.music.LocalDatabase
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.db.entities.Song
import com.obdenix.music.playback.queues.ListQueue
import com.obdenix.music.ui.menu.SongMenu
import com.obdenix.music.ui.menu.AlbumMenu
import com.obdenix.music.db.entities.Album
import com.obdenix.music.constants.LibraryFilter
import com.obdenix.music.ui.theme.LocalHorizon
import androidx.compose.ui.platform.LocalContext
import com.obdenix.music.App
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.menu.CreatePlaylist
import com.obdenix.music.constants.LocalSongSortKey
import com.obdenix.music.constants.LocalSongsDescKey
import com.obdenix.music.local.LocalMusicScanner
import com.obdenix.music.local.LocalSongSort
import com.obdenix.music.local.LocalSongsViewModel
import com.obdenix.music.utils.rememberPreference
import com.obdenix.music.viewmodels.LibraryAlbumsViewModel
import com.obdenix.music.viewmodels.LibraryMixViewModel
import com.obdenix.music.viewmodels.LibraryPlaylistsViewModel
import com.obdenix.music.viewmodels.LibrarySongsViewModel

/** The tabs this screen has lists for, with their labels. */
private val shownTabs = listOf(
    LibraryFilter.LIBRARY to R.string.lib_tab_all,
    LibraryFilter.PLAYLISTS to R.string.filter_playlists,
    LibraryFilter.SONGS to R.string.filter_songs,
    LibraryFilter.ALBUMS to R.string.filter_albums,
)

/**
 * The library from song.db: saved playlists, library songs and albums (from the graph's library
 * ViewModels), each under its tab; the first tab is the mix of playlists, albums and artists ([LibraryMixScreen]).
 */
@Composable
fun LibraryScreen(
    navController: NavHostController,
    playlistsViewModel: LibraryPlaylistsViewModel = viewModel(),
    songsViewModel: LibrarySongsViewModel = viewModel(),
    albumsViewModel: LibraryAlbumsViewModel = viewModel(),
    mixViewModel: LibraryMixViewModel = viewModel(),
) {
    // Passed to CreatePlaylist and to both item menus; this screen runs no queries of its own.
    val database = LocalDatabase.current
    val horizon = LocalHorizon.current
    // rememberSaveable keeps the chosen tab across configuration changes and saved state; the
    // screen opens on LIBRARY.
    var filter by rememberSaveable { mutableStateOf(LibraryFilter.LIBRARY) }
    val playlists by playlistsViewModel.allPlaylists.collectAsState()
    val songs by songsViewModel.allSongs.collectAsState()
    val albums by albumsViewModel.allAlbums.collectAsState()
    val all = filter == LibraryFilter.LIBRARY
    val playerConnection = LocalPlayerConnection.current
    // A non-null song or album opens its menu dialog, and dismissing sets it back to null.
    var menuSong by remember { mutableStateOf<Song?>(null) }
    var menuAlbum by remember { mutableStateOf<Album?>(null) }
    // The library's search flag, which LocalPlaylistNavigator turns off as it opens a playlist.
    val searchActive = rememberSaveable { mutableStateOf<Boolean?>(false) }
    // Remembered per NavHostController, so recompositions reuse one navigator that holds the same
    // search flag.
    val openPlaylist = remember(navController) { LocalPlaylistNavigator(navController, searchActive) }
    val showCreate = remember { mutableStateOf(false) }
    // CreatePlaylist is always composed with the showCreate flag, an empty list and a no-op
    // callback; the "new playlist" row only sets the flag to true.
    CreatePlaylist(showCreate, emptyList(), database) {}
    menuAlbum?.let { album ->
        Dialog(onDismissRequest = { menuAlbum = null }) {
            Surface(shape = RoundedCornerShape(20.dp)) { AlbumMenu(album, database, navController, onDismiss = { menuAlbum = null }) }
        }
    }
    // Play next and add to queue each send one media item, and do nothing without a player
    // connection.
    menuSong?.let { song ->
        Dialog(onDismissRequest = { menuSong = null }) {
            Surface(shape = RoundedCornerShape(20.dp)) {
                SongMenu(
                    song, database, onDismiss = { menuSong = null },
                    onPlayNext = { playerConnection?.playNext(listOf(it.toMediaItem())) },
                    onAddToQueue = { playerConnection?.addToQueue(listOf(it.toMediaItem())) },
                )
            }
        }
    }

    Column(Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.library),
            style = MaterialTheme.typography.headlineMedium,
            color = horizon.ink,
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 8.dp),
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keys come from LibraryEditorialLambda6(0), cast to the key function type that items
            // expects.
            items(shownTabs, key = LibraryEditorialLambda6(0) as (Pair<LibraryFilter, Int>) -> Any) { (tab, label) ->
                FilterChip(selected = filter == tab, onClick = { filter = tab }, label = { Text(stringResource(label)) })
            }
        }
        // LIBRARY hands the whole area below the chips to LibraryMixScreen and its own scrolling
        // list. The other three tabs share this LazyColumn and fill it according to the filter.
        if (all) LibraryMixScreen(navController, mixViewModel) else LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 16.dp)) {
            // The "new playlist" row appears only on the playlists tab, above the playlists.
            if (filter == LibraryFilter.PLAYLISTS) item(key = "new") {
                Row(Modifier.fillMaxWidth().clickable { showCreate.value = true }.padding(horizontal = 20.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.add), null, Modifier.size(48.dp).padding(12.dp), tint = horizon.ink)
                    Spacer(Modifier.width(14.dp))
                    Text(stringResource(R.string.lib_new_playlist), color = horizon.ink)
                }
            }
            // The thumbnail is the playlist's own, else its first song's, else null, which leaves
            // LibraryRow's plain background.
            if (filter == LibraryFilter.PLAYLISTS) items(playlists, key = { "p:" + it.id }) { playlist ->
                LibraryRow(playlist.playlist.thumbnailUrl ?: playlist.songThumbnails.firstOrNull(), playlist.playlist.name,
                    stringResource(R.string.lib_song_count, playlist.songCount)) { openPlaylist(playlist.id) }
            }
            // Long press always opens the song menu. The tap handler comes from SongPlayLambda
            // only when a player connection exists; otherwise onClick is null, the tap does
            // nothing, and long press still works.
            if (filter == LibraryFilter.SONGS) items(songs, key = { "s:" + it.id }) { song ->
                LibraryRow(song.song.thumbnailUrl, song.song.title, song.artists.joinToString { it.name }, onLongClick = { menuSong = song },
                    onClick = playerConnection?.let { SongPlayLambda(song, it, songs, stringResource(R.string.library), it.mediaMetadata.collectAsState()) })
            }
            if (filter == LibraryFilter.ALBUMS) items(albums, key = { "a:" + it.id }) { album ->
                LibraryRow(album.album.thumbnailUrl, album.album.title, album.artists.joinToString { it.name }, onLongClick = { menuAlbum = album }) {
                    val route = "album/" + album.id
                    // Navigates only when findNode returns a destination for this route; otherwise
                    // the tap is ignored.
                    if (navController.graph.findNode(route) != null) navController.navigate(route)
                }
            }
            // Checks the list for the current tab. The else branch covers ALBUMS, because LIBRARY
            // never reaches this list.
            if (when (filter) { LibraryFilter.PLAYLISTS -> playlists; LibraryFilter.SONGS -> songs; else -> albums }.isEmpty()) item(key = "empty") {
                Text(stringResource(R.string.lib_empty), color = horizon.text2, modifier = Modifier.padding(24.dp))
            }
        }
    }
}

/** The songs on the device (route `local_songs`): their count, the order chips, a rescan, and the list, which plays from the tapped song. */
@Composable
fun LocalSongsScreen(navController: NavHostController, viewModel: LocalSongsViewModel = localSongsViewModel()) {
    val horizon = LocalHorizon.current
    val songs by viewModel.songs.collectAsState()
    val count by viewModel.count.collectAsState()
    val scan by viewModel.scanState.collectAsState()
    // The order is stored as a LocalSongSort name, defaulting to TITLE, and the direction defaults
    // to descending. This screen uses them only to draw and switch the chips.
    var sort by rememberPreference(LocalSongSortKey, LocalSongSort.TITLE.name)
    var descending by rememberPreference(LocalSongsDescKey, true)
    val playerConnection = LocalPlayerConnection.current
    // Asks for the audio permission the scanner needs, and scans once it is given.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { if (it) viewModel.scanner.scan() }
    // Runs once when the screen enters composition. If the permission is already held, nothing
    // scans from here; the list shows what the ViewModel already has, and the rescan chip starts a
    // new scan.
    LaunchedEffect(Unit) { if (!viewModel.scanner.hasPermission()) permission.launch(viewModel.scanner.permission) }
    LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(bottom = 16.dp)) {
        item(key = "title") {
            Text(
                stringResource(R.string.local_songs_title),
                style = MaterialTheme.typography.headlineMedium,
                color = horizon.ink,
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
            )
            // While a scan runs, shows progress against total; otherwise shows the song count.
            Text(
                if (scan.scanning) stringResource(R.string.local_songs_scanning, scan.progress, scan.total)
                else stringResource(R.string.lib_song_count, count),
                color = horizon.text2,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            )
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // getValue throws for any LocalSongSort entry missing from localSortLabels, so
                // every entry needs a label there.
                items(LocalSongSort.entries, key = { it.name }) { order ->
                    FilterChip(
                        selected = sort == order.name,
                        // A second tap on the chosen order turns the direction round.
                        onClick = { if (sort == order.name) descending = !descending else sort = order.name },
                        label = { Text(stringResource(localSortLabels.getValue(order))) },
                    )
                }
                item(key = "rescan") {
                    // Disabled while a scan runs, so this chip cannot start a second scan.
                    FilterChip(selected = false, enabled = !scan.scanning, onClick = { viewModel.scanner.scan() },
                        label = { Text(stringResource(R.string.local_songs_rescan)) })
                }
            }
        }
        items(songs, key = { it.id }) { song ->
            LibraryRow(song.song.thumbnailUrl, song.song.title, song.artists.joinToString { it.name }) {
                // Plays the whole list as an untitled queue. indexOf returns the first equal song,
                // which is the tapped row unless two entries are equal.
                playerConnection?.playQueue(ListQueue(null, songs.map { it.toMediaItem() }, songs.indexOf(song)))
            }
        }
        // The empty note waits until scanning stops, and it shows the permission text when the
        // scan state reports a denial.
        if (songs.isEmpty() && !scan.scanning) item(key = "empty") {
            Text(
                stringResource(if (scan.permissionDenied) R.string.local_songs_permission else R.string.local_songs_empty),
                color = horizon.text2, modifier = Modifier.padding(24.dp),
            )
        }
    }
}

/**
 * The label for each order chip; LocalSongsScreen looks these up with getValue.
 */
private val localSortLabels = mapOf(
    LocalSongSort.TITLE to R.string.local_sort_title,
    LocalSongSort.ARTIST to R.string.local_sort_artist,
    LocalSongSort.DATE_ADDED to R.string.local_sort_date_added,
)

/** The local songs ViewModel with the app's song.db and its one scanner. */
@Composable
private fun localSongsViewModel(): LocalSongsViewModel {
    // Assumes the application object is App.
    val app = LocalContext.current.applicationContext as App
    // The factory runs only when no LocalSongsViewModel exists yet for this owner, so later calls
    // reuse the instance built with the database and the scanner.
    return viewModel { LocalSongsViewModel(app, app.component.database(), app.component.localMusicScannerProvider.get() as LocalMusicScanner) }
}

/**
 * A thumbnail, a title and an optional subtitle. The row is clickable only when it has a tap or
 * long-press handler, and with a long press but no tap, a tap does nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LibraryRow(thumbnail: String?, title: String, subtitle: String, onLongClick: (() -> Unit)? = null, onClick: (() -> Unit)?) {
    val horizon = LocalHorizon.current
    Row(
        Modifier.fillMaxWidth().let { if (onClick != null || onLongClick != null) it.combinedClickable(onLongClick = onLongClick, onClick = onClick ?: {}) else it }
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or unloaded thumbnail leaves the surface2 background in a 48 dp rounded square;
        // images are cropped to fill it.
        AsyncImage(thumbnail, null, Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(horizon.surface2),
            contentScale = ContentScale.Crop)
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A blank subtitle is left out; for example, a song with no artists joins to "".
            if (subtitle.isNotBlank()) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = horizon.text2, maxLines = 1,
                overflow = TextOverflow.Ellipsis)
        }
    }
}
