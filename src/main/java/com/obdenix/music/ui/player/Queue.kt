/*
 * Draws the player as a bottom sheet that blends from a mini player into the full player as the
 * sheet's progress goes from 0 to 1. BottomSheetPlayer owns the drag and the fade, while
 * MiniPlayer and Player read the shared player connection's flows. Player polls the media3 player
 * for position and hosts the cover area, transport controls, queue header and QueueList. QueueList
 * mirrors the media3 playlist into Compose state through a listener and edits it by index with
 * move, remove and seek calls. Listeners are added in DisposableEffects and removed when their
 * composables leave.
 */
package com.obdenix.music.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.navigation.NavHostController
import coil3.util.metadata
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.LocalPlayerConnection
import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.BottomSheetState
import com.obdenix.music.ui.component.ItemThumbnail
import com.obdenix.music.ui.component.formatDuration
import com.obdenix.music.ui.component.glass
import com.obdenix.music.ui.component.painterResource
import com.obdenix.music.ui.menu.PlayerMenu
import com.obdenix.music.ui.theme.LocalHorizon
import com.obdenix.music.video.VideoMode
import com.obdenix.music.video.VideoModeController
import com.obdenix.music.video.VideoModePill
import com.obdenix.music.video.rememberVideoModeController
import kotlinx.coroutines.delay

/** The mini player's height: the sheet's collapsed bound. */
val MiniPlayerHeight = 64.dp

/**
 * The player sheet: [state] runs it from dismissed through the mini player (collapsed) to the
 * full player with its queue (expanded). Dragging moves it, a tap on the mini player expands it.
 */
@Composable
fun BottomSheetPlayer(state: BottomSheetState, navController: NavHostController, modifier: Modifier = Modifier, compact: Boolean = false) {
    val playerConnection = LocalPlayerConnection.current ?: return
    val metadata by playerConnection.mediaMetadata.collectAsState()
    // Keyed on whether metadata exists, so it runs when a song first arrives, or when metadata
    // goes from null to set again. A dismissed sheet then moves to the mini player, while a sheet
    // that is already open stays where it is.
    LaunchedEffect(metadata != null) {
        if (metadata != null && state.isDismissed) state.collapseSoft()
    }
    // Outlives the expanded player, so a collapsed sheet keeps the video alive for its grace period.
    val video = rememberVideoModeController(playerConnection) { state.isExpanded }
    // Nothing is drawn while the sheet is dismissed, but the effect and the video controller above
    // stay in composition.
    if (state.isDismissed) return
    // Clamped to 0..1 because the alphas and the slide offset below assume that range.
    val progress = state.progress.coerceIn(0f, 1f)
    // Drag deltas go straight to the sheet state; on release, settle receives the velocity and
    // decides where the sheet rests.
    val drag = rememberDraggableState { state.dispatchRawDelta(it) }
    Box(
        modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The sheet's height follows state.value, and its background fades from clear when
        // collapsed to the theme background when expanded.
        Box(
            Modifier
                .fillMaxWidth()
                .height(state.value)
                .background(LocalHorizon.current.bg.copy(alpha = progress))
                .draggable(drag, Orientation.Vertical, onDragStopped = { state.settle(it) }),
        ) {
            // Between the bounds both layers are drawn. At progress 0.25 the mini player has alpha
            // 0.75, and the full player has alpha 0.25 and sits (1 - 0.25) x 200 = 150 px lower.
            // Each layer leaves composition at the bound where it would be invisible.
            if (progress < 1f) {
                MiniPlayer(Modifier.alpha(1f - progress).padding(horizontal = 8.dp), onExpand = state::expandSoft)
            }
            if (progress > 0f) {
                Player(state, navController, compact, video, Modifier.alpha(progress).graphicsLayer { translationY = (1f - progress) * 200f })
            }
        }
    }
}

/** The collapsed player: cover, title and artists, play/pause and next. A tap calls [onExpand]. */
@Composable
fun MiniPlayer(modifier: Modifier = Modifier, onExpand: () -> Unit = {}) {
    val playerConnection = LocalPlayerConnection.current ?: return
    val metadata by playerConnection.mediaMetadata.collectAsState()
    val playing by playerConnection.isEffectivelyPlaying.collectAsState()
    val canSkipNext by playerConnection.canSkipNext.collectAsState()
    Row(
        modifier
            .fillMaxWidth()
            .height(MiniPlayerHeight)
            .padding(vertical = 4.dp)
            .glass(RoundedCornerShape(16.dp))
            .clickable(onClick = onExpand)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ItemThumbnail(metadata?.thumbnailUrl, isActive = false, isPlaying = playing, shape = RoundedCornerShape(8.dp), modifier = Modifier.size(44.dp))
        Spacer(Modifier.width(12.dp))
        TitleAndArtists(metadata, Modifier.weight(1f))
        PlayPauseButton(playing) { playerConnection.togglePlayPause() }
        IconButton(onClick = playerConnection::seekToNext, enabled = canSkipNext) {
            Icon(painterResource(R.drawable.skip_next), stringResource(R.string.next))
        }
    }
}

/**
 * One title line and one artist line, each cut with an ellipsis; large switches both lines to the
 * bigger type scale used in the expanded player.
 */
@Composable
private fun TitleAndArtists(metadata: MediaMetadata?, modifier: Modifier = Modifier, large: Boolean = false) {
    val horizon = LocalHorizon.current
    Column(modifier) {
        Text(
            metadata?.title.orEmpty(),
            style = if (large) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
            color = horizon.ink, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // Artists are joined with joinToString's default comma separator after each is mapped
        // through QueueKtExternalSyntheticLambda54.
        Text(
            metadata?.artists.orEmpty().joinToString { QueueKtExternalSyntheticLambda54(emptyMap(), 0)(it) as String },
            style = if (large) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.bodySmall,
            color = horizon.text2, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun PlayPauseButton(playing: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painterResource(if (playing) R.drawable.pause else R.drawable.play),
            stringResource(if (playing) R.string.pause else R.string.play),
        )
    }
}

/** The expanded player: collapse handle, cover, title, seek bar, transport and the queue. */
@Composable
private fun Player(state: BottomSheetState, navController: NavHostController, compact: Boolean, video: VideoModeController, modifier: Modifier) {
    val playerConnection = LocalPlayerConnection.current ?: return
    val player = playerConnection.playerSafe
    val metadata by playerConnection.mediaMetadata.collectAsState()
    val playing by playerConnection.isEffectivelyPlaying.collectAsState()
    val canSkipPrevious by playerConnection.canSkipPrevious.collectAsState()
    val canSkipNext by playerConnection.canSkipNext.collectAsState()
    // position and duration are a polling snapshot. seeking holds the slider fraction during a
    // drag, so the poll cannot move the thumb under the finger.
    var position by remember { mutableStateOf(0L) }
    var duration by remember { mutableStateOf(0L) }
    var seeking by remember { mutableStateOf<Float?>(null) }
    // Polls every 500 ms while the expanded player is composed, and restarts when the player
    // object changes. Duration is clamped to zero because media3 reports an unknown duration as
    // C.TIME_UNSET, a negative value.
    LaunchedEffect(player) {
        while (true) {
            position = player.currentPosition
            duration = player.duration.coerceAtLeast(0L)
            delay(500)
        }
    }
    val horizon = LocalHorizon.current
    Column(modifier.fillMaxSize().padding(horizontal = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        var menuOpen by remember { mutableStateOf(false) }
        val database = LocalDatabase.current
        // The like state comes from song.db rather than from metadata, so a like made in a menu
        // shows here once the row updates; with no stored row, liked is false.
        val stored by remember(metadata?.id) { database.song(metadata?.id) }.collectAsState(null)
        val liked = stored?.song?.liked == true
        var details by remember { mutableStateOf(false) }
        Box(Modifier.fillMaxWidth()) {
            IconButton(onClick = state::collapseSoft, modifier = Modifier.align(Alignment.Center)) {
                Icon(painterResource(R.drawable.expand_more), stringResource(R.string.player_collapse), tint = horizon.text2)
            }
            // The menu button stays disabled until metadata exists, which keeps the menu dialog
            // from opening with nothing to show.
            IconButton(onClick = { menuOpen = true }, enabled = metadata != null, modifier = Modifier.align(Alignment.CenterEnd)) {
                Icon(painterResource(R.drawable.more_vert), stringResource(R.string.more_options), tint = horizon.text2)
            }
        }
        // A local copy of the delegated metadata, so the null check also covers its use inside the
        // dialogs.
        val shown = metadata
        if (menuOpen && shown != null) {
            Dialog(onDismissRequest = { menuOpen = false }) {
                Surface(shape = RoundedCornerShape(20.dp)) {
                    // The details callback raises the details flag. The dialog below then lists
                    // the artists, the album title when there is an album, and the media id, one
                    // per line.
                    PlayerMenu(shown, navController, state, false, onShowDetailsDialog = { details = true }, onDismiss = { menuOpen = false })
                }
            }
        }
        var showLyrics by remember { mutableStateOf(false) }
        // One playhead source per player object. It listens only while this composable lives, so
        // seeks made while the expanded player is gone are not counted.
        val playhead = remember(player) { PlayerPlayheadSource(player) }
        DisposableEffect(playhead) {
            player.addListener(playhead)
            onDispose { player.removeListener(playhead) }
        }
        if (details && shown != null) {
            AlertDialog(
                onDismissRequest = { details = false },
                confirmButton = { TextButton(onClick = { details = false }) { Text(stringResource(android.R.string.ok)) } },
                title = { Text(shown.title) },
                text = { Text(listOfNotNull(shown.artists.joinToString { it.name }, shown.album?.title, shown.id).joinToString("\n")) },
            )
        }
        // The cover area shows exactly one of three things: lyrics when toggled on, the video
        // surface when the video pill is visible in video mode, or else the cover thumbnail, where
        // a tap toggles play and a long press opens the menu. All three are 200 dp in compact
        // layouts and 280 dp otherwise.
        val videoUi by video.state.collectAsState()
        if (showLyrics) Box(Modifier.size(if (compact) 200.dp else 280.dp).glass(RoundedCornerShape(20.dp))) {
            PlayerLyricsContent(metadata, true, {}, playhead)()
        } else if (videoUi.pillVisible && videoUi.mode == VideoMode.VIDEO) Box(Modifier.size(if (compact) 200.dp else 280.dp).clip(RoundedCornerShape(20.dp))) {
            VideoSurfaceContent(video, remember(metadata) { mutableStateOf(metadata) })()
        } else ThumbnailContent(
            onClick = playerConnection::togglePlayPause,
            modifier = Modifier.size(if (compact) 200.dp else 280.dp),
            onLongClick = { menuOpen = true },
            isPlaying = playing,
            isLiked = liked,
            showCover = true,
        )()
        // Flips showLyrics; the icon is tinted with ink while lyrics are shown and with text2
        // otherwise.
        IconButton(onClick = { showLyrics = !showLyrics }) {
            Icon(painterResource(R.drawable.lyrics), stringResource(R.string.lyrics), tint = if (showLyrics) horizon.ink else horizon.text2)
        }
        VideoModePill(video, canSwitch = true)
        Spacer(Modifier.height(16.dp))
        TitleAndArtists(metadata, Modifier.fillMaxWidth(), large = true)
        // The slider works in fractions of the duration. At 30 s of 120 s it shows 0.25, and
        // releasing a drag at 0.5 seeks to 60000 ms. With duration 0 it sits at 0, and a release
        // seeks to 0. seeking is cleared after the seek, so the poll drives the thumb again.
        Slider(
            value = seeking ?: if (duration > 0) position.toFloat() / duration else 0f,
            onValueChange = { seeking = it },
            onValueChangeFinished = {
                seeking?.let { playerConnection.seekTo((it * duration).toLong()) }
                seeking = null
            },
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Times are shown in whole seconds, truncated by the integer division; a null result
            // from formatDuration shows as empty text.
            Text(formatDuration((position / 1000).toInt()).orEmpty(), style = MaterialTheme.typography.labelSmall, color = horizon.text2)
            Text(formatDuration((duration / 1000).toInt()).orEmpty(), style = MaterialTheme.typography.labelSmall, color = horizon.text2)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            IconButton(onClick = playerConnection::seekToPrevious, enabled = canSkipPrevious) {
                Icon(painterResource(R.drawable.skip_previous), stringResource(R.string.previous))
            }
            PlayPauseButton(playing, Modifier.size(64.dp)) { playerConnection.togglePlayPause() }
            IconButton(onClick = playerConnection::seekToNext, enabled = canSkipNext) {
                Icon(painterResource(R.drawable.skip_next), stringResource(R.string.next))
            }
        }
        // Flag for the clear-queue confirmation. Confirming runs QueueKtExternalSyntheticLambda51
        // with the connection and this flag, while cancel or an outside tap just lowers the flag.
        val clearing = remember { mutableStateOf(false) }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.player_queue), style = MaterialTheme.typography.titleMedium, color = horizon.ink, modifier = Modifier.weight(1f))
            IconButton(onClick = { clearing.value = true }) {
                Icon(painterResource(R.drawable.clear_all), stringResource(R.string.auralys_queue_clear), tint = horizon.text2)
            }
        }
        if (clearing.value) {
            AlertDialog(
                onDismissRequest = { clearing.value = false },
                text = { Text(stringResource(R.string.auralys_queue_clear_message)) },
                confirmButton = { TextButton(onClick = QueueKtExternalSyntheticLambda51(playerConnection, clearing, 2)) { Text(stringResource(R.string.auralys_queue_clear)) } },
                dismissButton = { TextButton(onClick = { clearing.value = false }) { Text(stringResource(R.string.cancel)) } },
            )
        }
        // Takes the column's remaining height, so the queue scrolls within whatever space the
        // controls above leave.
        QueueList(state, Modifier.weight(1f))
    }
}

/**
 * The player's queue: a tap plays the row, a swipe right plays it next (moves it after the
 * current one), a swipe left removes it. The current row cannot be removed.
 */
@Composable
private fun QueueList(state: BottomSheetState, modifier: Modifier) {
    val playerConnection = LocalPlayerConnection.current ?: return
    val player = playerConnection.playerSafe
    // A snapshot of the playlist and the current index, replaced on every batch of player events
    // so the list follows moves, removals and item changes made anywhere.
    var items by remember { mutableStateOf(queueOf(player)) }
    var current by remember { mutableStateOf(player.currentMediaItemIndex) }
    // The listener is removed when the composable leaves or the player object changes. A new
    // player gets a fresh listener, but items and current keep their last values until its first
    // event.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                items = queueOf(player)
                current = player.currentMediaItemIndex
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    val playing by playerConnection.isEffectivelyPlaying.collectAsState()
    LazyColumn(modifier.fillMaxWidth().nestedScroll(state.preUpPostDownNestedScrollConnection)) {
        // Keys pair the index with the media id, so a song queued twice still gets distinct keys.
        // Play next moves a row to just after the current one: with current at 3, row 7 goes to 4,
        // and row 1 goes to 3 because removing it shifts the current item to 2. Removal is blocked
        // only for the current row.
        itemsIndexed(items, key = { index, item -> "$index:${item.mediaId}" }) { index, item ->
            QueueSwipeRow(
                action = QueueSwipeLogic.RightAction.PlayNext,
                removeEnabled = index != current,
                onPlayNext = {
                    val to = if (index > current) current + 1 else current
                    if (index != current) player.moveMediaItem(index, to)
                },
                onRemove = { player.removeMediaItem(index) },
            ) {
                // When item.metadata is null, the row falls back to the media item's own title
                // with no artists, so every row still has a title line.
                val metadata = item.metadata
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(LocalHorizon.current.bg)
                        .clickable { player.seekToDefaultPosition(index) }
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the current row's thumbnail is marked active, paired with the shared
                    // playing state.
                    ItemThumbnail(metadata?.thumbnailUrl, isActive = index == current, isPlaying = playing, shape = RoundedCornerShape(6.dp), modifier = Modifier.size(44.dp))
                    Spacer(Modifier.width(12.dp))
                    TitleAndArtists(metadata ?: MediaMetadata(item.mediaId, item.mediaMetadata.title?.toString().orEmpty(), emptyList(), -1), Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Copies the player's items by index into a list; an empty playlist gives an empty list.
 */
private fun queueOf(player: Player): List<MediaItem> = List(player.mediaItemCount) { player.getMediaItemAt(it) }
