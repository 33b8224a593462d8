/*
 * Builds five settings screens and one dialog: privacy, PC sync, playback, storage and the
 * playlist link import. The screens read and write preferences through remembered preference
 * states, and a write recomposes the page that shows it. Database work goes through LocalDatabase.
 * Sync and link import follow their view models' state flows: the UI calls start or close on the
 * model and redraws from each state it emits.
 */
package com.obdenix.music.ui.screens.settings

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.journeyapps.barcodescanner.ScanContract
import com.obdenix.music.constants.AudioQuality
import com.obdenix.music.constants.AudioQualityKey
import com.obdenix.music.constants.AudioTrackPlaybackParamsKey
import com.obdenix.music.constants.AutoplayNoRepeatKey
import com.obdenix.music.constants.DiscordTokenKey
import com.obdenix.music.constants.EnableDiscordRPCKey
import com.obdenix.music.constants.MaxSongCacheSizeKey
import com.obdenix.music.constants.PauseListenHistoryKey
import com.obdenix.music.constants.PerformanceModeKey
import com.obdenix.music.constants.RemoteHistoryMergeKey
import com.obdenix.music.constants.SkipSilenceInstantKey
import com.obdenix.music.constants.SkipSilenceKey
import com.obdenix.music.constants.VideoModeKey
import com.obdenix.music.sync.SyncUiState
import com.obdenix.music.sync.SyncViewModel
import com.obdenix.music.utils.rememberEnumPreference
import com.obdenix.music.utils.rememberPreference
import androidx.compose.runtime.MutableState
import coil3.SingletonImageLoader
import androidx.activity.compose.ManagedActivityResultLauncher
import java.util.Locale
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.music.LocalDatabase
import com.obdenix.music.db.MusicDatabase
import com.obdenix.music.ui.component.Material3SettingsGroup
import com.obdenix.music.ui.component.Material3SettingsItem
import com.obdenix.music.ui.component.painterResource
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.ui.window.Dialog
import com.obdenix.music.utils.PlaylistLinkSource
import com.obdenix.music.viewmodels.LinkImportError
import com.obdenix.music.viewmodels.LinkImportPhase
import com.obdenix.music.viewmodels.LinkImportUiState
import com.obdenix.music.viewmodels.PlaylistLinkImportViewModel

/** A history the privacy page clears: its label, the question asked first, and the clearing. */
private class HistoryClear(@StringRes val title: Int, @StringRes val confirm: Int, val clear: MusicDatabase.() -> Unit)

/**
 * Each entry pairs a label, a confirmation text and a clearing run on the database. The privacy
 * page saves the chosen entry by its index, so the list order also decides which clear a saved
 * index brings back.
 */
private val historyClears = listOf(
    HistoryClear(R.string.clear_search_history, R.string.clear_search_history_confirm) { AiSettingsMapper(29)(this) },
    HistoryClear(R.string.clear_listen_history, R.string.clear_listen_history_confirm) { clearListenHistory() },
    HistoryClear(R.string.clear_recognition_history, R.string.clear_recognition_history_confirm) { AiSettingsMapper(5)(this) },
)

/**
 * Privacy: pausing the listen history (the history merge reads it); clearing the search, listening
 * and recognition histories of song.db, each after a confirmation; the Discord presence and its
 * token, which DiscordRpcManager reads as the player plays.
 */
@Composable
fun PrivacySettings(navController: NavController) {
    val database = LocalDatabase.current
    // Index into historyClears of the clear awaiting confirmation, or null when there is none.
    // rememberSaveable keeps a pending question across configuration changes.
    var asking by rememberSaveable { mutableStateOf<Int?>(null) }
    // Kept as the MutableState itself rather than a delegate, so it can be passed to
    // SyncSettingsLambda3 and written by the dialog's OK.
    val token = rememberPreference(DiscordTokenKey, "")
    // SyncSettingsLambda3: 5 opens the token dialog, 0 closes it.
    val editingToken = remember { mutableStateOf<Any?>(false) }
    SettingsPage(stringResource(R.string.settings_privacy), navController) {
        // The pause switch comes first, then one row per history clear. A row only records its
        // index, and the clear itself runs after confirmation.
        Material3SettingsGroup(
            title = stringResource(R.string.privacy_history),
            items = listOf(switchItem(PauseListenHistoryKey, false, R.string.pause_listen_history, R.string.pause_listen_history_desc)) +
                historyClears.mapIndexed { index, entry ->
                    Material3SettingsItem(
                        icon = painterResource(R.drawable.delete_history),
                        title = { Text(stringResource(entry.title)) },
                        onClick = { asking = index },
                    )
                },
        )
        // The token row never shows the token. A blank token reads as not set, and any other token
        // reads as eight bullets whatever its length.
        Material3SettingsGroup(title = stringResource(R.string.discord), items = listOf(
            switchItem(EnableDiscordRPCKey, false, R.string.discord_presence, R.string.discord_presence_desc),
            Material3SettingsItem(
                title = { Text(stringResource(R.string.discord_token)) },
                description = { Text(if (token.value.isBlank()) stringResource(R.string.not_set) else "•".repeat(8)) },
                onClick = { SyncSettingsLambda3(editingToken, 5)() },
            ),
        ))
    }
    // Composed before the clear dialog, so the early return further down never hides the token
    // dialog.
    if (editingToken.value == true) {
        // SyncSettingsLambda3 11: the field's own state, seeded with the stored token; OK stores it.
        @Suppress("UNCHECKED_CAST")
        val field = remember { SyncSettingsLambda3(token as MutableState<Any?>, 11)() as MutableState<String> }
        // Every edit to the field is trimmed. Dismiss and Cancel close the dialog without writing.
        // Because field is remembered inside this branch, it is discarded on close and seeded
        // again from the token at the next opening.
        AlertDialog(
            onDismissRequest = { SyncSettingsLambda3(editingToken, 0)() },
            title = { Text(stringResource(R.string.discord_token)) },
            text = { OutlinedTextField(field.value, { field.value = it.trim() }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    token.value = field.value
                    SyncSettingsLambda3(editingToken, 0)()
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { SyncSettingsLambda3(editingToken, 0)() }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    // With no question pending the function ends here. Otherwise entry is the clear picked by its
    // saved index.
    val entry = asking?.let(historyClears::get) ?: return
    // OK clears asking before running the clear, so the dialog goes away at once. Dismiss and
    // Cancel only clear asking.
    AlertDialog(
        onDismissRequest = { asking = null },
        text = { Text(stringResource(entry.confirm)) },
        confirmButton = {
            TextButton(onClick = {
                asking = null
                database.query(entry.clear)
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = { TextButton(onClick = { asking = null }) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/**
 * Sync with a PC: scan the QR code the desktop app shows (or paste its invite) and type its
 * 8-character code; then the sync's step while it runs, its result or its error.
 */
@Composable
fun SyncSettings(navController: NavController) {
    // The view model's state flow drives both the Start button's enabled state and the status text
    // below it.
    val viewModel = viewModel<SyncViewModel>()
    val state by viewModel.state.collectAsState()
    // The invite and the code both start empty and survive configuration changes.
    var invite by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    // A result whose contents are null leaves the invite unchanged. Otherwise the scanned text
    // replaces the invite whole.
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result -> result.contents?.let { invite = it } }
    // Read here because stringResource needs the composition, and the button's click runs outside
    // it.
    val prompt = stringResource(R.string.sync_pc_scan_prompt)
    SettingsPage(stringResource(R.string.sync_pc_title), navController) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            listOf(R.string.sync_pc_step_1, R.string.sync_pc_step_2, R.string.sync_pc_step_3).forEach { Text(stringResource(it)) }
            @Suppress("UNCHECKED_CAST")
            OutlinedButton(onClick = SyncSettingsLambda8(scanner as ManagedActivityResultLauncher<Any?, *>, prompt, 0)) {
                Text(stringResource(R.string.sync_pc_scan))
            }
            // Pasted invites are trimmed on every change, so surrounding spaces never reach start.
            OutlinedTextField(invite, { invite = it.trim() }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.sync_pc_paste_label)) })
            // As SyncSettingsLambda23 case 10: upper case, letters and digits, at most 8.
            OutlinedTextField(code, { code = it.uppercase(Locale.ROOT).filter { c -> c.isLetterOrDigit() }.take(8) },
                Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.sync_pc_code)) })
            // The code is appended as &c= only when one was typed and the invite has no c= of its
            // own. Example: invite "…?k=1" with code "AB12CD34" starts "…?k=1&c=AB12CD34", while
            // an invite already holding c= is sent as it is and the typed code is ignored. Start
            // stays disabled while a sync runs or while the invite is blank; the code is optional.
            Button(
                onClick = { viewModel.start(if (code.isEmpty() || "c=" in invite) invite else "$invite&c=$code") },
                enabled = state !is SyncUiState.Running && invite.isNotBlank(),
            ) { Text(stringResource(R.string.sync_pc_start)) }
            // Sits under the form and changes with every state the view model emits.
            SyncStatus(state)
        }
    }
}

/** The sync's state as text: SyncSettingsLambda2 shows a running step or a failure. */
@Composable
private fun SyncStatus(state: SyncUiState) {
    // Idle adds nothing to the page. The finished text fills in the PC's name, then the counts of
    // songs added, liked songs added and playlists created, in that order.
    when (state) {
        SyncUiState.Idle -> Unit
        is SyncUiState.Running -> SyncSettingsLambda2(state, 1).invoke(currentComposer, 0)
        is SyncUiState.Failed -> SyncSettingsLambda2(state, 0).invoke(currentComposer, 0)
        is SyncUiState.Declined -> Text(stringResource(R.string.sync_pc_declined), style = MaterialTheme.typography.bodyLarge)
        is SyncUiState.Finished -> Text(
            stringResource(R.string.sync_pc_done, state.pcName, state.summary.songsAdded, state.summary.likedAdded, state.summary.playlistsCreated),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Playback: skipping silence, audio-track playback parameters, radio without repeats, the history
 * merge, performance mode (read as the player service starts); the audio quality, which the player
 * service follows; then the music alarms.
 */
@Composable
fun PlayerSettings(navController: NavController) {
    val database = LocalDatabase.current
    // remember keeps one flow across recompositions, so collection is not restarted. The list is
    // empty until the flow's first emission.
    val songs by remember { database.searchLibrarySongs("%") }.collectAsState(emptyList())
    // Stored as an enum preference, with AUTO when nothing is stored.
    var quality by rememberEnumPreference(AudioQualityKey, AudioQuality.AUTO)
    SettingsPage(stringResource(R.string.settings_player), navController) {
        // Silence skipping, its instant variant, the history merge and video mode default to off.
        // Playback parameters, no-repeat autoplay and performance mode default to on.
        Material3SettingsGroup(title = stringResource(R.string.settings_player), items = listOf(
            switchItem(SkipSilenceKey, false, { PlayerSettingsComposableLambda(0)() }),
            switchItem(SkipSilenceInstantKey, false, { PlayerSettingsComposableLambda(12)() }, { PlayerSettingsComposableLambda(23)() }),
            switchItem(AudioTrackPlaybackParamsKey, true, R.string.playback_params),
            switchItem(AutoplayNoRepeatKey, true, R.string.autoplay_no_repeat),
            switchItem(RemoteHistoryMergeKey, false, R.string.history_merge_title),
            switchItem(VideoModeKey, false, { PlayerSettingsComposableLambda(29)() }),
            switchItem(PerformanceModeKey, true, R.string.performance_mode, R.string.performance_mode_desc),
        ))
        // A title row is followed by one radio row per quality. The row equal to the stored
        // quality is marked, and a click stores the new quality.
        Material3SettingsGroup(items = listOf(Material3SettingsItem(title = { PlayerSettingsSlotLambda(0)() })) + choiceItems(quality, listOf(
            AudioQuality.AUTO to stringResource(R.string.audio_quality_auto),
            AudioQuality.HIGH to stringResource(R.string.audio_quality_high),
            AudioQuality.LOW to stringResource(R.string.audio_quality_low),
        )) { quality = it })
        // Alarms get a plain label rather than a group title, and their rows come from
        // AlarmSettingsSection together with the songs collected above.
        Text(stringResource(R.string.alarms), style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(start = 24.dp))
        AlarmSettingsSection(showPermissionHint = true, songs = songs)
    }
}

/** Storage: the song cache's size limit (read when the player cache is built) and clearing the image cache. */
@Composable
fun StorageSettings(navController: NavController) {
    val context = LocalContext.current
    // Defaults to 1024. The choices are sizes in MB plus -1 for unlimited. A stored value outside
    // these choices leaves no row marked, because choiceItems compares by equality.
    var maxSongCache by rememberPreference(MaxSongCacheSizeKey, 1024)
    SettingsPage(stringResource(R.string.storage), navController) {
        Material3SettingsGroup(
            title = stringResource(R.string.max_song_cache_size),
            items = choiceItems(maxSongCache, listOf(256, 512, 1024, 2048, 4096).map { it to "$it MB" } +
                (-1 to stringResource(R.string.unlimited))) { maxSongCache = it },
        )
        // Clears the shared image loader's memory cache and then its disk cache, each one only if
        // the loader has it.
        Material3SettingsGroup(items = listOf(Material3SettingsItem(
            icon = painterResource(R.drawable.delete),
            title = { Text(stringResource(R.string.clear_image_cache)) },
            onClick = {
                SingletonImageLoader.get(context).let { loader ->
                    loader.memoryCache?.clear()
                    loader.diskCache?.clear()
                }
            },
        )))
    }
}

/**
 * The playlist link import of backup & restore, while [viewModel] has a source open: the link
 * field, then the run's progress, then its result, whose button hands the saved playlist's id to
 * [onOpenPlaylist].
 */
@Composable
fun PlaylistLinkImportDialog(viewModel: PlaylistLinkImportViewModel, onOpenPlaylist: (String) -> Unit) {
    // Every phase comes from this one state. The dialog only reads it and calls the view model.
    val state by viewModel.state.collectAsState()
    // No source means no import is open, so nothing is drawn.
    val source = state.source ?: return
    // The start action is given the activity, so the dialog is not shown without one.
    val activity = LocalActivity.current ?: return
    // Tapping outside closes the dialog only while it is not busy. During a run, Cancel is the
    // only way out.
    Dialog(onDismissRequest = { if (!state.isBusy) viewModel.close() }) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Any source other than Spotify gets the Apple Music title.
                Text(stringResource(if (source == PlaylistLinkSource.SPOTIFY) R.string.import_from_spotify else R.string.import_from_apple_music), style = MaterialTheme.typography.titleLarge)
                // The branches are checked in order: the input phase wins even while busy, then a
                // running import, otherwise the result.
                when {
                    // Link edits go straight to updateLink. Start runs
                    // PlaylistLinkImportStartAction with the view model and the activity.
                    state.phase == LinkImportPhase.INPUT -> InputContent(state, source, viewModel::updateLink, { PlaylistLinkImportStartAction(viewModel, activity, 0).invoke() }, viewModel::close)
                    state.isBusy -> {
                        Text(stringResource(R.string.link_import_progress, state.processed, state.total, state.matched))
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                        TextButton(onClick = viewModel::close) { Text(stringResource(R.string.cancel)) }
                    }
                    else -> {
                        Text(stringResource(R.string.link_import_done, state.matched, state.total))
                        // Unmatched titles are listed, comma-separated, only when there are any.
                        if (state.unmatched.isNotEmpty()) Text(stringResource(R.string.link_import_unmatched, state.unmatched.joinToString(", ")))
                        // The open button appears only once a playlist id exists, and it hands
                        // that id to the caller.
                        state.playlistId?.let { id -> Button(onClick = { onOpenPlaylist(id) }) { Text(stringResource(R.string.open_playlist)) } }
                        TextButton(onClick = viewModel::close) { Text(stringResource(R.string.close_action)) }
                    }
                }
            }
        }
    }
}

/** The link import's first step: the link field for [source], its last error, Start and Close. */
@Composable
internal fun InputContent(state: LinkImportUiState, source: PlaylistLinkSource, onLinkChange: (String) -> Unit, onStart: () -> Unit, onClose: () -> Unit) {
    // The field is driven by the state: each edit goes to onLinkChange and appears once the state
    // carries it back. The placeholder follows the source.
    OutlinedTextField(state.link, onLinkChange, label = { Text(stringResource(R.string.playlist_link)) }, singleLine = true,
        placeholder = { Text(if (source == PlaylistLinkSource.SPOTIFY) "https://open.spotify.com/playlist/…" else "https://music.apple.com/…/playlist/…") })
    // The last error, if any, sits under the field in the error colour. The when covers all three
    // error kinds.
    state.error?.let { error ->
        Text(stringResource(when (error) {
            LinkImportError.INVALID_LINK -> R.string.link_import_error_invalid
            LinkImportError.NO_MATCHES -> R.string.link_import_error_no_matches
            LinkImportError.SAVE_FAILED -> R.string.link_import_error_save
        }), color = MaterialTheme.colorScheme.error)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
        // Import is disabled while the link is blank.
        Button(onClick = onStart, enabled = state.link.isNotBlank()) { Text(stringResource(R.string.import_action)) }
    }
}
